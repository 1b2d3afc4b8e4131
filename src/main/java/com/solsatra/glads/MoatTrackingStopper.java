/*
 * Runs the SDK's HandleStopTracking, the same step MoatTrackingStarter takes before starting.
 */
package com.solsatra.glads;

class MoatTrackingStopper implements Runnable
{
    final MoatSDK sdk;

    MoatTrackingStopper(MoatSDK sdk)
    {
        this.sdk = sdk;
    }

    public void run()
    {
        sdk.HandleStopTracking();
    }
}
