/*
 * Collects contest entry details and sends them as a message body through SendEmailTask, or lets
 * the user decline with a maybe-later button. Every way out (send, maybe later or the back key)
 * ends by setting a message status on the hosting InnovationTour activity and switching it to its
 * first tab. After a send or back, the status is picked from the activity's bar_visited and
 * drink_ordered flags; maybe later also counts a refusal.
 */
package com.sysalor.bginnovation.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sysalor.bginnovation.InnovationTour;
import com.sysalor.bginnovation.R;
import com.sysalor.bginnovation.utils.UI;
import com.sysalor.bginnovation.utils.mail.SendEmailTask;

public class Form extends Fragment implements View.OnClickListener, View.OnKeyListener
{
    private InnovationTour app;

    private View container_v; //The root view of this fragment, holding the form fields

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        app = (InnovationTour) getActivity();

        View v = inflater.inflate(R.layout.form_layout, container, false);

        Button btn_send = v.findViewById(R.id.frm_btn_send);
        Button btn_maybe_later = v.findViewById(R.id.frm_btn_maybe_later);

        btn_send.setOnClickListener(this);
        btn_maybe_later.setOnClickListener(this);

        v.setFocusableInTouchMode(true);  // Intercept the back button
        v.requestFocus();
        v.setOnKeyListener(this);

        // Kept so that onClick can read the form fields, since the view it receives is the clicked
        // button.
        container_v = v;
        return v;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.frm_btn_maybe_later:
                // Declining counts a refusal and always uses status 0, without looking at the
                // visit flags.
                app.increaseContestRefuse();
                app.setMessageStatus(0);
                app.setTabFromExternal(0);
                break;
            case R.id.frm_btn_send:
                EditText name = container_v.findViewById(R.id.frm_name);
                EditText email = container_v.findViewById(R.id.frm_email);
                EditText phone = container_v.findViewById(R.id.frm_phone);
                EditText address = container_v.findViewById(R.id.frm_address);
                EditText address_app = container_v.findViewById(R.id.frm_address_app);
                EditText city = container_v.findViewById(R.id.frm_city);
                EditText province = container_v.findViewById(R.id.frm_province);
                EditText postal = container_v.findViewById(R.id.frm_postal_code);

                // Seven fields are required and address_app is the only optional one.
                // Whitespace-only text passes, because isEmpty does not trim.
                if (!name.getText().toString().isEmpty() && !email.getText().toString().isEmpty() && !phone.getText().toString().isEmpty() && !address.getText().toString().isEmpty() && !city.getText().toString().isEmpty() && !province.getText().toString().isEmpty() && !postal.getText().toString().isEmpty())
                {
                    // address_app is appended in parentheses only when filled: address "12 Main"
                    // with address_app "4" gives "Address: 12 Main (4)", and without it just
                    // "Address: 12 Main".
                    String body = "Name: " + name.getText() + "\n" + "Email: " + email.getText() + "\n" + "Phone: " + phone.getText() + "\n\n" + "Address: " + address.getText() + (!address_app.getText().toString().isEmpty() ? " (" + address_app.getText() + ")" : "") + "\n" + "\n" + "City: " + city.getText() + "\n" + "Province: " + province.getText() + "\n" + "Postal Code: " + postal.getText();

                    new SendEmailTask().execute(body, "", "");

                    name.setText("");
                    email.setText("");
                    phone.setText("");
                    address.setText("");
                    address_app.setText("");
                    city.setText("");
                    province.setText("");
                    postal.setText("");

                    UI.showSimpleAlert("Your message was sent sucessfully", v.getContext());
                    app.logOrder("contest_form");

                    // Both flags set gives status 0, and drink_ordered alone gives 2. Every other
                    // case gives 1, including bar_visited without a drink order. The cancel button
                    // in Drinks sets both flags, so declining a drink leads to 0 here.
                    if (app.bar_visited && app.drink_ordered)
                    {
                        app.setMessageStatus(0);
                    }
                    else if (app.drink_ordered)
                    {
                        app.setMessageStatus(2);
                    }
                    else
                    {
                        app.setMessageStatus(1);
                    }
                    app.setTabFromExternal(0);
                }
                else
                {
                    UI.showSimpleAlert("Please fill out all the fields", v.getContext());
                }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Same status choice as after a successful send, so leaving with back sets the status
            // without sending anything.
            if (app.bar_visited && app.drink_ordered)
            {
                app.setMessageStatus(0);
            }
            else if (app.drink_ordered)
            {
                app.setMessageStatus(2);
            }
            else
            {
                app.setMessageStatus(1);
            }

            app.setTabFromExternal(0);
            // Returning true marks the back key event as consumed by this listener.
            handled = true;
        }
        return handled;
    }
}
