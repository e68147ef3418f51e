// Stand-in for the Estimote beacon SDK's Region, which no registry here serves: the beacons to range, null matching any.
package com.estimote.sdk;

public class Region
{
    public Region(String identifier, String proximityUUID, Integer major, Integer minor)
    {
    }
}
