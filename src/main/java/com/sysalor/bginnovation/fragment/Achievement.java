/*
 * Builds a screen showing one achievement image, chosen by the "message" string in the fragment's
 * arguments; only the "done" case also shows a caption.
 */
package com.sysalor.bginnovation.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysalor.bginnovation.R;

public class Achievement extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.achievement_layout, container, false);

        ImageView img = v.findViewById(R.id.ach_message_img);
        TextView txt = v.findViewById(R.id.ach_message_text);

        /* Get the passed message telling which achievement to show */
        String message = getArguments().getString("message");

        // The caption is cleared first so that only the "done" branch leaves text on screen. Any
        // message other than the three matched strings keeps the layout's own image.
        txt.setText("");

        if (message.equals("1-2"))
        {
            img.setImageResource(R.drawable.achievement_1_2);
        }
        else if (message.equals("2-2"))
        {
            img.setImageResource(R.drawable.achievement_2_2);
        }
        else if (message.equals("done"))
        {
            txt.setText("DONE");
            img.setImageResource(R.drawable.achievement_done);
        }

        return v;
    }
}
