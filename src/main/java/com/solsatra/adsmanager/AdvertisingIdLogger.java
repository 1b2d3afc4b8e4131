/*
 * Looks up the device advertising identifier on its own thread and writes it to the AdsManager
 * log; it returns nothing and changes no shared state. Each Play services failure is logged and
 * leaves adInfo null.
 */
package com.solsatra.adsmanager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

final class AdvertisingIdLogger extends Thread
{
    public void run()
    {
        AdvertisingIdClient.Info adInfo = null;
        try
        {
            // This lookup blocks, so start the thread with start() rather than calling run() on
            // the UI thread.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AdsManager.parentActivity.getApplicationContext());
        }
        catch (GooglePlayServicesNotAvailableException e)
        {
            JavaUtils.AdsManagerLog("JavaUtils.java ", "LogAdvertisingId ", "Google Play services is not available entirely.");
        }
        catch (GooglePlayServicesRepairableException e)
        {
            JavaUtils.AdsManagerLog("JavaUtils.java ", "LogAdvertisingId ", "Google Play services error : " + e.getConnectionStatusCode());
        }
        catch (IOException e)
        {
            JavaUtils.AdsManagerLog("JavaUtils.java ", "LogAdvertisingId ", "Unrecoverable error connecting to Google Play services.");
        }

        String advertisingId = null;
        try
        {
            // If the lookup above failed, adInfo is null and getId throws; the catch logs that,
            // advertisingId stays null, and the final line logs "advertising id : null".
            advertisingId = adInfo.getId();
        }
        catch (NullPointerException e)
        {
            JavaUtils.AdsManagerLog("JavaUtils.java ", "LogAdvertisingId ", "Error on getId");
        }

        JavaUtils.AdsManagerLog("JavaUtils.java ", "LogAdvertisingId ", "advertising id : " + advertisingId);
    }
}
