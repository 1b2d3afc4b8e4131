/*
 * Starts loading a FAN interstitial for the given placement into InterstitialFAN.interstitialAd,
 * with a fresh InterstitialFANListener. It marks the ad available as soon as loading starts;
 * HideFanInterstitialTask clears that flag again.
 */
package com.solsatra.adsmanager;

final class LoadFanInterstitialTask implements Runnable
{
    final String placementId;

    LoadFanInterstitialTask(String placementId)
    {
        this.placementId = placementId;
    }

    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("InterstitialFAN.java ", " LoadInterstitial ", " (FAN): " + placementId);

        InterstitialFAN.interstitialAvailableForShow = true;

        InterstitialFAN.interstitialAd = new com.facebook.ads.InterstitialAd(FAN.mainActivity, placementId);
        InterstitialFANListener interstitialFanListener = new InterstitialFANListener();
        InterstitialFAN.interstitialAd.setAdListener(interstitialFanListener);
        InterstitialFAN.interstitialAd.loadAd();
    }
}
