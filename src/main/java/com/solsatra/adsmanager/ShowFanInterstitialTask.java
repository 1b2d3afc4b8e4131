/*
 * Shows the FAN interstitial while it is still flagged available and exists. Otherwise it drops
 * the reference, so a new LoadFanInterstitialTask is needed before anything can be shown.
 */
package com.solsatra.adsmanager;

final class ShowFanInterstitialTask implements Runnable
{
    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("InterstitialFAN.java ", " ShowInterstitial ", "(FAN)");

        if (InterstitialFAN.interstitialAvailableForShow && InterstitialFAN.interstitialAd != null)
        {
            InterstitialFAN.interstitialAd.show();
        }
        else
        {
            InterstitialFAN.interstitialAd = null;
        }
    }
}
