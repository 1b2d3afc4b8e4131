/*
 * Ends the SDK's AVID session and nulls it, so later registrations are skipped.
 */
package com.solsatra.glads;

class AvidSessionEnder implements Runnable
{
    final AvidSDK sdk;

    AvidSessionEnder(AvidSDK sdk)
    {
        this.sdk = sdk;
    }

    public void run()
    {
        sdk.avidSession.endSession();
        sdk.avidSession = null;
    }
}
