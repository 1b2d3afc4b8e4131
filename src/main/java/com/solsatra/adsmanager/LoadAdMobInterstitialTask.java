/*
 * Starts loading an AdMob interstitial into InterstitialAdMob.interstitialAd, with an
 * InterstitialAdMobListener for its events and the same optional targeting fields as the banner
 * and native loaders. ShowAdMobInterstitialTask shows it later only while
 * interstitialAvailableForShow is true.
 */
package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

final class LoadAdMobInterstitialTask implements Runnable
{
    final String adUnitId;

    LoadAdMobInterstitialTask(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("InterstitialAdMob.java "," LoadInterstitial "," "+adUnitId);

        // Set when the load is requested, not when it completes; a later show checks only this
        // flag and that the ad object exists.
        InterstitialAdMob.interstitialAvailableForShow = true;

        InterstitialAdMob.interstitialAd = new InterstitialAd(AdMob.mainActivity);
        InterstitialAdMob.interstitialAd.setAdUnitId(adUnitId);
        InterstitialAdMobListener interstitialAdMobListener = new InterstitialAdMobListener();
        InterstitialAdMob.interstitialAd.setAdListener(interstitialAdMobListener);

        AdRequest.Builder adRequest = new AdRequest.Builder();

        if (AdMob.location !=null)
        {
            adRequest.setLocation(AdMob.location);
        }
        if (AdMob.gender != 0)
        {
            adRequest.setGender(AdMob.gender);
        }
        if (AdMob.birthday != null)
        {
            adRequest.setBirthday(AdMob.birthday);
        }
        // isCoopa is passed on every request, whether true or false.
        adRequest.tagForChildDirectedTreatment(AdMob.isCoopa);
        InterstitialAdMob.interstitialAd.loadAd(adRequest.build());
    }
}
