/*
 * Builds the activity under Robolectric, selects each tab in turn and prints the tab title,
 * followed by the texts its content shows, so the app's screens can be read from a console.
 */
package com.sysalor.bginnovation;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the host does and prints the texts that each tab shows:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start()
    {
        InnovationTour tour = Robolectric.buildActivity(InnovationTour.class).setup().get();
        ActionBar bar = tour.getActionBar();
        for (int i = 0; i < bar.getTabCount(); i++)
        {
            bar.getTabAt(i).select();
            // Idling lets the tab's fragment transaction run before its views are printed.
            shadowOf(getMainLooper()).idle();
            System.out.println("== " + bar.getTabAt(i).getText() + " ==");
            print(tour.findViewById(R.id.current_content));
        }
    }

    // An empty field shows its hint, an image its description
    private static void print(View view)
    {
        // A hidden view is skipped together with its children.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // Any view starts from its content description; a text view replaces that with its text,
        // or with its hint when the text is empty.
        CharSequence text = view.getContentDescription();
        if (view instanceof TextView)
        {
            TextView textView = (TextView) view;
            text = textView.length() > 0 ? textView.getText() : textView.getHint();
        }
        if (!TextUtils.isEmpty(text))
        {
            System.out.println(text);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                // Children print depth-first in their layout order.
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
