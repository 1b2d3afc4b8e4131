/*
 * Builds the AdMob banner view into the shared BannerAdMob.bannerView, sized by device class, and
 * starts loading it with a request that carries the targeting values held in AdMob's static
 * fields. It only creates and loads the banner; ShowAdMobBannerTask later adds it to the screen.
 */
package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

final class AdMobBannerCreator implements Runnable
{
    final String adUnitId;
    AdMobBannerCreator(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    @Override
    public void run()
    {
        BannerAdMob.bannerView = new AdView(AdMob.mainActivity);
        BannerAdMob.bannerView.setAdUnitId(adUnitId);
        // Phones get the standard banner size; every other device gets the leaderboard size.
        if (JavaUtils.isPhone)
        {
            BannerAdMob.bannerView.setAdSize(AdSize.BANNER);
        }
        else
        {
            BannerAdMob.bannerView.setAdSize(AdSize.LEADERBOARD);
        }
        BannerAdMob.bannerView.setAdListener(new BannerAdMobListener());
        AdRequest.Builder adRequest = new AdRequest.Builder();
        if (AdMob.location != null)
        {
            adRequest.setLocation(AdMob.location);
        }

        // A gender of 0 counts as unset and is left out of the request.
        if (AdMob.gender != 0)
        {
            adRequest.setGender(AdMob.gender);
        }

        if (AdMob.birthday != null)
        {
            adRequest.setBirthday(AdMob.birthday);
        }
        adRequest.tagForChildDirectedTreatment(AdMob.isCoopa);
        BannerAdMob.bannerView.loadAd(adRequest.build());
    }
}
