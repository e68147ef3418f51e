// Stand-in for the Estimote beacon SDK's Beacon, which no registry here serves: one reading of a beacon.
package com.estimote.sdk;

public class Beacon
{
    private final int major, minor, measuredPower, rssi;

    public Beacon(int major, int minor, int measuredPower, int rssi)
    {
        this.major = major;
        this.minor = minor;
        this.measuredPower = measuredPower;
        this.rssi = rssi;
    }

    public int getMajor()
    {
        return major;
    }

    public int getMinor()
    {
        return minor;
    }

    // The rssi that the beacon gives at one metre
    public int getMeasuredPower()
    {
        return measuredPower;
    }

    public int getRssi()
    {
        return rssi;
    }
}
