/*
 * Feeds made-up rangings straight into the activity's ranging listener under Robolectric, and
 * checks which alert each visit shows and what the monitors record.
 */
package com.sysalor.bginnovation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.estimote.sdk.Beacon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BeaconTourTest
{
    private final InnovationTour tour = Robolectric.buildActivity(InnovationTour.class).setup().get();
    private int alerts;

    // Hands one ranging to the tour as the device would; the beacons measure -60 dB at one metre
    private void range(int... minorsAndRssis)
    {
        Beacon beacons[] = new Beacon[minorsAndRssis.length / 2];
        for (int i = 0; i < beacons.length; i++)
        {
            // Arguments come in pairs of minor and rssi: range(1, -80, 2, -65) gives beacon 1 at
            // -80 dB and beacon 2 at -65 dB, both with major 1.
            beacons[i] = new Beacon(1, minorsAndRssis[2 * i], -60, minorsAndRssis[2 * i + 1]);
        }
        tour.onBeaconsDiscovered(null, Arrays.asList(beacons));
    }

    private String newAlert()
    {
        // Returns the latest alert's message only if more dialogs have been shown since the last
        // call; otherwise it returns null.
        int shown = ShadowDialog.getShownDialogs().size();
        if (shown == alerts)
        {
            return null;
        }
        alerts = shown;
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void comingUpToABeaconShowsItsMessageForThatVisit()
    {
        String content[] = tour.getResources().getStringArray(R.array.beacon_content);
        range(1, -80, 2, -65);
        range(1, -70, 2, -66);
        assertNull(newAlert());
        range(1, -58);
        assertEquals(content[0], newAlert());

        assertEquals(2, tour.monitors.size());
        BeaconMonitor one = tour.monitors.get(0);
        assertEquals(3, one.getDatapoints());
        // The expected value is the mean of Utils.computeAccuracy over the three readings: -80 dB
        // gives 10^1 = 10 m, -70 gives 10^0.5 and -58 gives 10^-0.1.
        assertEquals((10 + Math.pow(10, 0.5) + Math.pow(10, -0.1)) / 3, one.getDistance(), 1e-9);
        assertEquals(2, tour.monitors.get(1).getDatapoints());

        // Staying beside it, or coming back to it next, is no new visit
        range(1, -55);
        range(1, -70);
        range(1, -59);
        assertNull(newAlert());
        assertEquals(1, one.timesVisited());

        // Beacon 2's first visit shows content[0], so each monitor keeps its own place in the
        // content.
        range(2, -50);
        assertEquals(content[0], newAlert());
        range(1, -70, 2, -70);
        range(1, -60);
        assertEquals(content[1], newAlert());

        // Past the last message a visit shows nothing
        range(2, -60);
        // Only brings the alert count up to date.
        newAlert();
        range(1, -70, 2, -70);
        range(1, -60);
        assertEquals(3, one.timesVisited());
        assertNull(newAlert());
    }
}
