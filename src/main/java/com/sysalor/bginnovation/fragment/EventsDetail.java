package com.sysalor.bginnovation.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysalor.bginnovation.R;

/**
 * The details of the event of the 29th, opened from the Events calendar.
 */
public class EventsDetail extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.events_detail, container, false);
    }
}
