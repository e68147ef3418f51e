/*
 * Displays the drink order held by the hosting InnovationTour activity as a text label, with a
 * matching drink image and QR image.
 */
package com.sysalor.bginnovation.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysalor.bginnovation.InnovationTour;
import com.sysalor.bginnovation.R;

public class DrinkSelection extends Fragment
{
    Activity activity; //The activity that we were attached to

    String selection;

    /**
     * The selection is read once, when the fragment is attached, so onCreateView shows the order
     * as it stood at attach time; the activity must be an InnovationTour or the cast fails.
     */
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = activity;
        selection = ((InnovationTour) activity).getDrinkOrder();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.drink_page, container, false);

        // Display selected drink
        if (selection == null)
        {
            selection = "N/A";
        }

        TextView drink_text = view.findViewById(R.id.drink_text);
        drink_text.setText(selection);

        ImageView drink_img = view.findViewById(R.id.drink_image);
        ImageView qr_img = view.findViewById(R.id.qr_image);

        // Matching is exact and case-sensitive on "Beer", "Water" and "Wine". Any other value,
        // including the "N/A" put in place of null, shows only the text and leaves both images
        // unset.
        if (selection.equals("Beer"))
        {
            drink_img.setBackgroundResource(R.drawable.select_beer);
            qr_img.setBackgroundResource(R.drawable.qr_beer);
        }
        else if (selection.equals("Water"))
        {
            drink_img.setBackgroundResource(R.drawable.select_water);
            qr_img.setBackgroundResource(R.drawable.qr_water);
        }
        else if (selection.equals("Wine"))
        {
            drink_img.setBackgroundResource(R.drawable.select_wine);
            qr_img.setBackgroundResource(R.drawable.qr_wine);
        }

		return view;
	}
}
