/*
 * Requests an AdMob native content ad through an AdLoader. Both the loaded ad and the load events
 * go to the shared NativeAdMob.nativeAdMobListener. The request carries the same optional
 * targeting as the other AdMob loaders, and the loader is not kept after loadAd.
 */
package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

final class LoadAdMobNativeTask implements Runnable
{
    final String adUnitId;
    LoadAdMobNativeTask(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    @Override
    public void run()
    {
        AdLoader.Builder builder = new AdLoader.Builder(AdMob.mainActivity, adUnitId);

        // Only the content-ad format is registered, so no other native format reaches the
        // listener.
        AdLoader adLoader = builder.forContentAd(NativeAdMob.nativeAdMobListener).withAdListener(NativeAdMob.nativeAdMobListener).build();

        AdRequest.Builder adRequest = new AdRequest.Builder();
        if (AdMob.location != null)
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
        adRequest.tagForChildDirectedTreatment(AdMob.isCoopa);

        adLoader.loadAd(adRequest.build());
    }
}
