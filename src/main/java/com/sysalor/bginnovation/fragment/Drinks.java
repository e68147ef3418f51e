/*
 * Presents the drink choice screen: each of three image buttons passes a fixed drink name to the
 * attached activity through SelectionInterface. The cancel button records a refusal on the
 * InnovationTour activity and returns to its first tab. onAttach runs before onCreateView, so the
 * activity field is set by the time any button can be clicked.
 */
package com.sysalor.bginnovation.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.sysalor.bginnovation.InnovationTour;
import com.sysalor.bginnovation.R;

public class Drinks extends Fragment implements View.OnClickListener
{
    private InnovationTour app;
    private Activity activity; //The activity that we were attached to, cast as SelectionInterface
    private String drink_order; //The current drink selection
    private View view; //The fragments view

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        app = (InnovationTour) getActivity();

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.drink_select_layout, container, false);

        // Add listeners to the selection boxes and exit button
        ImageButton btn_beer = view.findViewById(R.id.order_beer);
        // The activity is cast to SelectionInterface at click time, so the host must implement it.
        // The three names passed here are the same strings DrinkSelection compares against.
        btn_beer.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ((SelectionInterface) activity).setDrinkSelection("Beer");
            }
        });

        ImageButton btn_water = view.findViewById(R.id.order_water);
        btn_water.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ((SelectionInterface) activity).setDrinkSelection("Water");
            }
        });

        ImageButton btn_wine = view.findViewById(R.id.order_wine);
        btn_wine.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ((SelectionInterface) activity).setDrinkSelection("Wine");
            }
        });

        Button btn_cancel = view.findViewById(R.id.cancel_drink);
        btn_cancel.setOnClickListener(this);

        return view;
    }


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Cancelling sets both bar_visited and drink_ordered, which Form reads when choosing a
            // message status. It also logs "drink_no_thanks" before switching back to tab 0.
            case R.id.cancel_drink:
                app.logOrder("drink_no_thanks");
                app.bar_visited = true;
                app.drink_ordered = true;
                app.setMessageStatus(0);

                app.setTabFromExternal(0);
        }
    }

    // An interface, to enable the parent activity to update the drink selection
    public interface SelectionInterface
    {
        /**
         * Called with exactly one of "Beer", "Water" or "Wine" from the buttons above.
         */
        void setDrinkSelection(String drink);
    }
}
