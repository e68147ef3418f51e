/*
 * Plain JUnit checks of the distance rules in Functions, and of how a BeaconMonitor votes its
 * sweeps into a likely closest index and a direction.
 */
package com.sysalor.bginnovation.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.estimote.sdk.Beacon;
import com.sysalor.bginnovation.BeaconMonitor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class FunctionsTest
{
    @Test
    public void zoneIsSetByTheRssiAgainstTheMeasuredPower()
    {
        // With measured power -60, an rssi of -60 is immediate, down to -70 (10 dB weaker) is
        // near, and -71 is far.
        assertEquals(Constants.Zone.immediate, Functions.calculateZone(-60, -60));
        assertEquals(Constants.Zone.near, Functions.calculateZone(-61, -60));
        assertEquals(Constants.Zone.near, Functions.calculateZone(-70, -60));
        assertEquals(Constants.Zone.far, Functions.calculateZone(-71, -60));
    }

    @Test
    public void sweepsVoteForTheIndexOfTheirRssiAndAddUp()
    {
        // The index is (-40 - rssi) / 8, truncated toward zero: -47 gives 0, -48 gives 1, -30
        // gives -1 clamped to 0, and -120 gives 10 clamped to 7.
        assertArrayEquals(new int[]{1, 0, 0, 0, 0, 0, 0, 0}, Functions.getOneSweep(-30));
        assertArrayEquals(new int[]{1, 0, 0, 0, 0, 0, 0, 0}, Functions.getOneSweep(-47));
        assertArrayEquals(new int[]{0, 1, 0, 0, 0, 0, 0, 0}, Functions.getOneSweep(-48));
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 0, 1}, Functions.getOneSweep(-120));
        ArrayList<int[]> sweeps = new ArrayList<int[]>(Arrays.asList(Functions.getOneSweep(-45), Functions.getOneSweep(-50), Functions.getOneSweep(-45)));
        assertArrayEquals(new int[]{2, 1, 0, 0, 0, 0, 0, 0}, Functions.combineSweeps(sweeps));
    }

    @Test
    public void certaintyFallsAsTheVotesSpread()
    {
        assertEquals(Constants.Certainty.estimate, Functions.calculateDeviation(new int[8]));
        assertEquals(Constants.Certainty.high, Functions.calculateDeviation(new int[]{0, 0, 0, 5, 0, 0, 0, 0}));
        // Votes at 3 and 4 have mean 3.5 and deviation 0.5, still high; at 2 and 4 the deviation
        // is 1, medium; at 0 and 7 it is 3.5, low.
        assertEquals(Constants.Certainty.high, Functions.calculateDeviation(new int[]{0, 0, 0, 1, 1, 0, 0, 0}));
        assertEquals(Constants.Certainty.medium, Functions.calculateDeviation(new int[]{0, 0, 1, 0, 1, 0, 0, 0}));
        assertEquals(Constants.Certainty.low, Functions.calculateDeviation(new int[]{1, 0, 0, 0, 0, 0, 0, 1}));
    }

    private static Beacon beacon(int rssi)
    {
        return new Beacon(1, 1, -60, rssi);
    }

    @Test
    public void directionFollowsTheMostVotedIndexOfTheLastSixSweeps()
    {
        // -90 dB falls in index (-40 + 90) / 8 = 6.
        BeaconMonitor monitor = new BeaconMonitor(beacon(-90));
        assertEquals(Constants.Direction.neither, monitor.getDirection());
        assertEquals(6, monitor.getLikelyClosest());
        monitor.update(beacon(-45)); // A tie goes to the further index
        assertEquals(Constants.Direction.neither, monitor.getDirection());
        monitor.update(beacon(-45));
        assertEquals(Constants.Direction.closer, monitor.getDirection());
        assertEquals(0, monitor.getLikelyClosest());
        // Indexes 0 and 6 now hold two votes each; the tie goes to 6, which is further.
        monitor.update(beacon(-90));
        assertEquals(Constants.Direction.further, monitor.getDirection());

        monitor.update(beacon(-90));
        monitor.update(beacon(-90));
        monitor.update(beacon(-90));
        // Seven sweeps were made but only six are kept, so the first -90 vote is gone, leaving two
        // votes at index 0 and four at index 6.
        assertEquals(6, monitor.getHistoryLength());
        assertArrayEquals(new int[]{2, 0, 0, 0, 0, 0, 4, 0}, monitor.getPossibles());
    }
}
