/*
 * Builds a one-month calendar of 42 buttons in six rows under a row of weekday headers,
 * highlighting today's date and marking a single event day. Selecting a date moves the red
 * highlight and fills or clears the event text below. When the event day is selected, that text
 * becomes clickable and opens EventsDetail on the back stack. The back key sends the hosting
 * InnovationTour activity to its first tab.
 */
package com.sysalor.bginnovation.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysalor.bginnovation.InnovationTour;
import com.sysalor.bginnovation.R;

import java.util.Date;

public class Events extends Fragment implements View.OnClickListener, View.OnKeyListener
{
    private InnovationTour app;
    private Button lastClicked = null;
    /**
     * Grid index of the "29:e" cell: after the four leading disabled cells, each date n of the
     * enabled run sits at index n + 3, so 29 lands at 32.
     */
    private final int EVENT_DAY_ID = 32;

    private TextView eventContainer;

    @SuppressLint("NewApi") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        app = (InnovationTour) getActivity();
        Date today = new Date();

        View v = inflater.inflate(R.layout.events_layout, container, false);

        // Width 0 with equal weight gives every cell in a row the same share; this one params
        // object is shared by all headers and buttons.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 14.27f);
        lp.setMargins(1, 1, 0, 0);

        LinearLayout cc = v.findViewById(R.id.calendar_holder_week);
        eventContainer = v.findViewById(R.id.evt_list);

        int x = 0;

        String wdays[] = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        TextView header[] = new TextView[7];
        for (String wday : wdays)
        {
            header[x] = new TextView(v.getContext());
            header[x].setText(wday);
            header[x].setTextSize(15);
            header[x].setLayoutParams(lp);
            header[x].setPadding(0, 0, 0, 0);
            header[x].setBackgroundColor(Color.BLACK);
            header[x].setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            header[x].setGravity(Gravity.CENTER);
            cc.addView(header[x]);
            x++;
        }

        x = 0;

          /* The calendar structure.
             The part before the colon is the date.
             The part after it is: d = disabled, n = enabled, e = special event*/
        String days[] = {"28:d", "29:d", "30:d", "31:d", " 1:n", " 2:n", " 3:n", " 4:n", " 5:n", " 6:n", " 7:n", " 8:n", " 9:n", "10:n", "11:n", "12:n", "13:n", "14:n", "15:n", "16:n", "17:n", "18:n", "19:n", "20:n", "21:n", "22:n", "23:n", "24:n", "25:n", "26:n", "27:n", "28:n", "29:e", "30:n", "31:n", " 1:d", " 2:d", "3:d", "4:d", "5:d", " 6:d", "7:d"};
        Button buttons[] = new Button[42];
        for (String day : days)
        {
            // Cells fill the rows seven at a time: index 32 falls in 28..34, so it goes to
            // calendar_holder_l5.
            if (x < 7) //Row 1
            {
                cc = v.findViewById(R.id.calendar_holder_l1);
            }
            else if (x >= 7 && x < 14) //Row 2
            {
                cc = v.findViewById(R.id.calendar_holder_l2);
            }
            else if (x >= 14 && x < 21) //Row 3
            {
                cc = v.findViewById(R.id.calendar_holder_l3);
            }
            else if (x >= 21 && x < 28) //Row 4
            {
                cc = v.findViewById(R.id.calendar_holder_l4);
            }
            else if (x >= 28 && x < 35) //Row 5
            {
                cc = v.findViewById(R.id.calendar_holder_l5);
            }
            else if (x >= 35) //Row 6
            {
                cc = v.findViewById(R.id.calendar_holder_l6);
            }

            buttons[x] = new Button(v.getContext());
            String info[] = day.split(":");
            // The id equals the grid index (0..41). onClick uses it to recognise date cells, and
            // displayEvent compares it with EVENT_DAY_ID.
            buttons[x].setId(x);
            buttons[x].setText(info[0]);
            buttons[x].setTextSize(17);
            buttons[x].setLayoutParams(lp);
            buttons[x].setPadding(0, 0, 0, 0);
            buttons[x].setBackgroundColor(Color.BLACK);

            // getDate gives the day of the month, and only enabled or event cells qualify. On the
            // 28th the disabled "28" at index 0 is skipped and index 31 is highlighted; on the
            // 29th the event text is shown at once.
            if ((info[1].equals("n") || info[1].equals("e")) && info[0].trim().equals(today.getDate() + ""))
            {
                lastClicked = buttons[x];
                buttons[x].setBackgroundColor(Color.parseColor("#FF0000"));
                if (info[1].equals("e"))
                {
                    displayEvent(x);
                }
            }
            else if (info[1].equals("d"))
            {
                buttons[x].setTextColor(Color.parseColor("#80AAAAAA"));
            }
            else if (info[1].equals("e"))
            {
                buttons[x].setTextColor(Color.parseColor("#FFFFFF"));
                buttons[x].setBackgroundColor(Color.parseColor("#FF9000"));
            }
            else
            {
                buttons[x].setTextColor(Color.parseColor("#FFFFFF"));
            }

            buttons[x].setOnClickListener(this);
            cc.addView(buttons[x]);

            x++;
        }

        // The root view must be focusable and hold focus to receive key events; otherwise onKey
        // would never see the back key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(this);

        return v;
    }

    private void displayEvent(int cell)
    {
        // Only the event cell fills the text, from an HTML string resource, and makes it clickable
        // with this fragment as listener. Every other cell clears the text and disables clicks.
        if (cell == EVENT_DAY_ID)
        {
            eventContainer.setText(Html.fromHtml(getResources().getString(R.string.event_29)));
            eventContainer.setClickable(true);
            eventContainer.setOnClickListener(this);
        }
        else
        {
            eventContainer.setText("");
            eventContainer.setClickable(false);
        }
    }

    // Handle button clicks and display appropriate information
    @Override
    public void onClick(View v)
    {
        // Date buttons carry ids 0..41. The only other view registered with this listener is the
        // event text, which the else branch handles.
        if (v.getId() >= 0 && v.getId() <= 42) // If user selected a date
        {
            displayEvent(v.getId());

            if (lastClicked != null)
            {
                // Restores the previous cell's look before the clicked one turns red: orange if it
                // was the event day, black otherwise.
                lastClicked.setBackgroundColor(lastClicked.getId() == EVENT_DAY_ID ? Color.parseColor("#FF9000") : Color.BLACK);
            }
            lastClicked = (Button) v;
            lastClicked.setBackgroundColor(Color.parseColor("#FF0000"));
        }
        else    // If user clicked an event
        {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.current_content, new EventsDetail());
            // Adding to the back stack lets the back key return from EventsDetail to this
            // calendar.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            app.setTabFromExternal(0);
            handled = true;
        }
        return handled;
    }
}
