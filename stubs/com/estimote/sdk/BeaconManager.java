// Stand-in for the Estimote beacon SDK's BeaconManager, which no registry here serves. It stands for
// the Bluetooth device: it keeps the ranging listener and makes no readings of its own; a run hands
// readings to that listener as the device would.
package com.estimote.sdk;

import android.content.Context;
import android.os.RemoteException;

import java.util.List;

public class BeaconManager
{
    public interface RangingListener
    {
        void onBeaconsDiscovered(Region region, List<Beacon> beacons);
    }

    public interface ServiceReadyCallback
    {
        void onServiceReady();
    }

    private RangingListener listener;

    public BeaconManager(Context context)
    {
    }

    public void setRangingListener(RangingListener listener)
    {
        this.listener = listener;
    }

    // There is no service to bind to, so it is ready at once
    public void connect(ServiceReadyCallback callback)
    {
        callback.onServiceReady();
    }

    public void startRanging(Region region) throws RemoteException
    {
    }

    public void stopRanging(Region region) throws RemoteException
    {
    }
}
