/*
 * Hosts the event app: five action-bar tabs, each of which swaps a fresh fragment into
 * current_content, and a beacon tour that ranges every beacon while the activity is started. Each
 * ranging passes through onBeaconsDiscovered. It keeps one BeaconMonitor per beacon and shows that
 * monitor's next content in an alert when the beacon is reached. The public setters hold the drink
 * order, the drink flags and the achievement message. onTabSelected passes the message to tab 0
 * only when that tab is next selected.
 */
package com.sysalor.bginnovation;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;
import com.sysalor.bginnovation.fragment.Achievement;
import com.sysalor.bginnovation.fragment.Contact;
import com.sysalor.bginnovation.fragment.DrinkSelection;
import com.sysalor.bginnovation.fragment.Drinks;
import com.sysalor.bginnovation.fragment.Events;
import com.sysalor.bginnovation.fragment.Form;
import com.sysalor.bginnovation.utils.Constants;
import com.sysalor.bginnovation.utils.UI;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: five tabs that each show their fragment in current_content, and the beacon tour,
 * which watches every ranged beacon with its own BeaconMonitor.
 */
public class InnovationTour extends Activity implements Drinks.SelectionInterface, ActionBar.TabListener, BeaconManager.RangingListener
{
    private static final String TAG = "InnovationTour";
    // The achievement that each message status shows on tab 0
    private static final String ACHIEVEMENTS[] = {"done", "1-2", "2-2"};
    /**
     * Null UUID, major and minor match any beacon, so this one region covers all of them.
     */
    private static final Region ALL_BEACONS = new Region("all", null, null, null);

    /**
     * Public so that fragments and tests can read and set them; in this class only
     * setDrinkSelection sets drink_ordered.
     */
    public boolean bar_visited, drink_ordered;

    private String drink_order; //The current drink selection
    private String message = ""; //The achievement to show, none before a status is set
    private int contest_refuses; //The times the contest was put off

    private BeaconManager beaconManager;
    /**
     * Package-private so BeaconTourTest can inspect it; monitors stay in the order their beacons
     * were first ranged, and none is removed.
     */
    ArrayList<BeaconMonitor> monitors = new ArrayList<BeaconMonitor>(); //One for each beacon ranged
    /**
     * The monitor visited most recently; coming up to it again is no new visit until another
     * beacon has been visited.
     */
    private BeaconMonitor lastVisited;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.innovation_tour);

        ActionBar bar = getActionBar();
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // In the order of their positions, which onTabSelected reads
        for (int title : new int[]{R.string.tab_tour, R.string.tab_events, R.string.tab_drinks, R.string.tab_contest, R.string.tab_contact})
        {
            // Adding the first tab selects it, so the tab 0 fragment is shown at launch.
            bar.addTab(bar.newTab().setText(title).setTabListener(this));
        }

        beaconManager = new BeaconManager(this);
        beaconManager.setRangingListener(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Ranging starts only from the ready callback after connect; if it fails, the failure is
        // only logged and no rangings arrive.
        beaconManager.connect(new BeaconManager.ServiceReadyCallback()
        {
            public void onServiceReady()
            {
                try
                {
                    beaconManager.startRanging(ALL_BEACONS);
                }
                catch (RemoteException e)
                {
                    Log.e(TAG, "Cannot start ranging", e);
                }
            }
        });
    }

    @Override
    protected void onStop()
    {
        try
        {
            beaconManager.stopRanging(ALL_BEACONS);
        }
        catch (RemoteException e)
        {
            Log.e(TAG, "Cannot stop ranging", e);
        }
        super.onStop();
    }

    @Override
    public void onBeaconsDiscovered(Region region, List<Beacon> beacons)
    {
        for (Beacon beacon : beacons)
        {
            BeaconMonitor monitor = null;
            for (BeaconMonitor m : monitors)
            {
                if (m.compareTo(beacon))
                {
                    monitor = m;
                }
            }

            // Stays null for a beacon seen for the first time, so a beacon first ranged in the
            // immediate zone counts as a visit at once.
            Constants.Zone before = null;
            if (monitor == null)
            {
                monitor = new BeaconMonitor(beacon);
                monitor.setContent(getResources().getStringArray(R.array.beacon_content));
                monitors.add(monitor);
            }
            else
            {
                // Read before update so that the check below compares the previous ranging's zone
                // with the new one.
                before = monitor.getZone();
                monitor.update(beacon);
            }

            // Coming up to a beacon visits it, unless it is the one visited last
            if (monitor.getZone() == Constants.Zone.immediate && before != Constants.Zone.immediate && monitor != lastVisited)
            {
                lastVisited = monitor;
                monitor.visit();
                // Null content shows no alert; BeaconTourTest expects that once a beacon's
                // messages have all been shown.
                if (monitor.getContent() != null)
                {
                    UI.showSimpleAlert(monitor.getContent(), this);
                }
            }
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
    {
        Fragment fragment;
        switch (tab.getPosition())
        {
            case 1:
                fragment = new Events();
                break;
            case 2:
                fragment = new Drinks();
                break;
            case 3:
                fragment = new Form();
                break;
            case 4:
                fragment = new Contact();
                break;
            default:
                fragment = new Achievement();
                // The message is read only here, so a setMessageStatus call shows only after tab 0
                // is selected or reselected.
                Bundle args = new Bundle();
                args.putString("message", message);
                fragment.setArguments(args);
        }
        // The action bar commits ft after this returns, so there is no commit here.
        ft.replace(R.id.current_content, fragment);
    }

    // A tab selected again shows its fragment anew, so tab 0 shows the latest achievement
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
    {
        onTabSelected(tab, ft);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
    {
    }

    public void setTabFromExternal(int tab)
    {
        getActionBar().setSelectedNavigationItem(tab);
    }

    @Override
    public void setDrinkSelection(String drink)
    {
        drink_order = drink;
        drink_ordered = true;
        // Shows DrinkSelection in a transaction of its own that is not added to the back stack;
        // getDrinkOrder then returns the chosen drink.
        getFragmentManager().beginTransaction().replace(R.id.current_content, new DrinkSelection()).commit();
    }

    public String getDrinkOrder()
    {
        return drink_order;
    }

    public void setMessageStatus(int status)
    {
        // Status 0 shows done, 1 shows 1-2 and 2 shows 2-2; any other index throws
        // ArrayIndexOutOfBoundsException.
        message = ACHIEVEMENTS[status];
    }

    public void increaseContestRefuse()
    {
        contest_refuses++;
    }

    public void logOrder(String order)
    {
        Log.i(TAG, "Order: " + order);
    }
}
