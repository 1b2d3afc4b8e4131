/*
 * Resets bannerFirstLoad and reports code 100 through FAN.NotifyEvent if the banner was absent or
 * not shown. It then calls BannerFAN.DistroyBanner in both cases, so the banner is always torn
 * down.
 */
package com.solsatra.adsmanager;

final class HideFanBannerTask implements Runnable
{
    @Override
    public void run()
    {
        BannerFAN.bannerFirstLoad = false;

        if (BannerFAN.bannerView != null && BannerFAN.bannerView.isShown())
        {
            JavaUtils.AdsManagerLog("BannerFAN.java ", " HideBanner ", "Event Banner FAN FINISHED");
        }
        else
        {
            FAN.NotifyEvent(0, 2, 100);
            JavaUtils.AdsManagerLog("BannerFAN.java ", " HideBanner ", "Event Banner FAN Error Hide before Loaded");
        }
        BannerFAN.DistroyBanner();
    }
}
