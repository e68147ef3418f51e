// Stand-in for the Estimote beacon SDK's Utils, which no registry here serves: only the distance estimate.
package com.estimote.sdk;

public class Utils
{
    // Metres from the beacon: the signal loses 20 dB each time the distance grows tenfold from the
    // one metre at which the measured power is given
    public static double computeAccuracy(Beacon beacon)
    {
        return Math.pow(10, (beacon.getMeasuredPower() - beacon.getRssi()) / 20.0);
    }
}
