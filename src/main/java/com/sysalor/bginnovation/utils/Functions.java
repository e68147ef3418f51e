package com.sysalor.bginnovation.utils;

import java.util.ArrayList;

/**
 * The beacon tour's distance rules. A beacon's measured power is its rssi at one metre; the
 * signal loses about 20 dB each time the distance grows tenfold.
 */
public class Functions
{
    public static final int INDEXES = 8; //Distance indexes, 0 nearest, 7 furthest
    private static final int NEAREST_RSSI = -40; //Index 0 holds this rssi and every stronger one
    private static final int INDEX_STEP = 8; //Each index further is this many dB weaker

    // Closer than one metre is immediate, up to about three metres (10 dB weaker) is near
    public static Constants.Zone calculateZone(int rssi, int measuredPower)
    {
        if (rssi >= measuredPower)
        {
            return Constants.Zone.immediate;
        }
        else if (rssi >= measuredPower - 10)
        {
            return Constants.Zone.near;
        }
        return Constants.Zone.far;
    }

    // One sweep votes once, for the distance index that its rssi falls in
    public static int[] getOneSweep(int rssi)
    {
        int votes[] = new int[INDEXES];
        int index = (NEAREST_RSSI - rssi) / INDEX_STEP;
        votes[Math.max(0, Math.min(INDEXES - 1, index))]++;
        return votes;
    }

    public static int[] combineSweeps(ArrayList<int[]> sweeps)
    {
        int count[] = new int[INDEXES];
        for (int[] sweep : sweeps)
        {
            for (int i = 0; i < INDEXES; i++)
            {
                count[i] += sweep[i];
            }
        }
        return count;
    }

    // The standard deviation of the voted indexes: within half an index is high, within one and a
    // half medium, wider low
    public static Constants.Certainty calculateDeviation(int[] count)
    {
        int votes = 0;
        double sum = 0;
        for (int i = 0; i < count.length; i++)
        {
            votes += count[i];
            sum += i * count[i];
        }
        if (votes == 0)
        {
            return Constants.Certainty.estimate;
        }

        double mean = sum / votes;
        double squares = 0;
        for (int i = 0; i < count.length; i++)
        {
            squares += count[i] * (i - mean) * (i - mean);
        }
        double deviation = Math.sqrt(squares / votes);

        if (deviation <= 0.5)
        {
            return Constants.Certainty.high;
        }
        else if (deviation <= 1.5)
        {
            return Constants.Certainty.medium;
        }
        return Constants.Certainty.low;
    }
}
