/*
 * Shows a contact screen with two actions: tapping the call text starts a phone call, and the send
 * button turns three required fields into a message body handed to SendEmailTask. After a send the
 * fields are emptied, an alert is shown, the event is logged through the hosting InnovationTour
 * activity, and that activity is switched to its first tab.
 */
package com.sysalor.bginnovation.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sysalor.bginnovation.InnovationTour;
import com.sysalor.bginnovation.R;
import com.sysalor.bginnovation.utils.UI;
import com.sysalor.bginnovation.utils.mail.SendEmailTask;

public class Contact extends Fragment implements View.OnClickListener
{
    private InnovationTour app;

    private View container_v; //The root view of this fragment, holding the form fields

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The host is cast to InnovationTour, so this fragment can only be attached to that
        // activity; onClick relies on app for logging and tab changes.
        app = (InnovationTour) getActivity();

        View v = inflater.inflate(R.layout.contact_layout, container, false);

        TextView tv = v.findViewById(R.id.ctt_call_us_text);
        Button btn_send = v.findViewById(R.id.ctt_btn_send);

        tv.setClickable(true);
        tv.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        // Kept so that onClick can find the form fields, since the view passed there is the
        // clicked button, not the root.
        container_v = v;
        return v;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ctt_call_us_text:
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:5555550100"));
                this.startActivity(callIntent);
                break;
            case R.id.ctt_btn_send:
                EditText name = container_v.findViewById(R.id.ctt_name);
                EditText email = container_v.findViewById(R.id.ctt_email);
                EditText comment = container_v.findViewById(R.id.ctt_message);

                // A blank field in any of the three blocks the send and only shows the alert
                // below. Whitespace-only text counts as filled, because isEmpty does not trim.
                if (!name.getText().toString().isEmpty() && !email.getText().toString().isEmpty() && !comment.getText().toString().isEmpty())
                {

                    String body = "Name: " + name.getText() + "\n" + "Email: " + email.getText() + "\n\n" + "Comment: " + comment.getText();

                    new SendEmailTask().execute(body, "", "");

                    name.setText("");
                    email.setText("");
                    comment.setText("");

                    UI.showSimpleAlert("Your message was sent sucessfully", v.getContext());
                    app.logOrder("contact_form");
                    app.setTabFromExternal(0);
                }
                else
                {
                    UI.showSimpleAlert("Please fill out all the fields", v.getContext());
                }
        }
    }
}
