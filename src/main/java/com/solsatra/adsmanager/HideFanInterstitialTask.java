/*
 * Withdraws the FAN interstitial by marking it unavailable, so ShowFanInterstitialTask will not
 * show it. It then destroys and drops the ad object if one exists.
 */
package com.solsatra.adsmanager;

final class HideFanInterstitialTask implements Runnable
{
    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("InterstitialFAN.java ", " HideInterstitial ", "(FAN)");

        InterstitialFAN.interstitialAvailableForShow = false;

        if (InterstitialFAN.interstitialAd != null)
        {
            InterstitialFAN.interstitialAd.destroy();
            InterstitialFAN.interstitialAd = null;
        }
    }
}
