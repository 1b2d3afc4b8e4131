/*
 * Hides the AdMob banner by destroying it. If the banner was missing or not yet on screen, it
 * first reports code 100 through AdMob.NotifyEvent; a visible banner only gets a log line.
 */
package com.solsatra.adsmanager;

final class HideAdMobBannerTask implements Runnable
{
    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("BannerAdMob.java ", " HideBanner ", " ");
        // bannerFirstLoad is reset whether or not a banner exists.
        BannerAdMob.bannerFirstLoad = false;
        if (BannerAdMob.bannerView != null && BannerAdMob.bannerView.isShown())
        {
            JavaUtils.AdsManagerLog("BannerAdMob.java ", " HideBanner ", "Event FINISHED");

        }
        else
        {
            AdMob.NotifyEvent(0, 2, 100);
            JavaUtils.AdsManagerLog("BannerAdMob.java ", " HideBanner ", "Event Error Hide before Loaded");
        }
        BannerAdMob.DistroyBanner();
    }
}
