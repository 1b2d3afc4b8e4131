/*
 * Makes the AdMob banner visible by adding it to AdMob.relativeLayout with the shared banner
 * layout params, then reports event (0, 1). If no banner has been created, it only logs.
 */
package com.solsatra.adsmanager;

import android.view.View;

final class ShowAdMobBannerTask implements Runnable
{
    @Override
    public void run()
    {
        if (BannerAdMob.bannerView != null)
        {
            BannerAdMob.bannerView.setVisibility(View.VISIBLE);
            // A view that already has a parent cannot be added again, so the banner must be
            // removed before it is shown a second time.
            AdMob.relativeLayout.addView(BannerAdMob.bannerView, JavaUtils.bannerLayoutParams);
            AdMob.NotifyEvent(0, 1);
            JavaUtils.AdsManagerLog("BannerAdMob.java ", " ShowBanner ", "Event VIEW");
        }
        else
        {
            JavaUtils.AdsManagerLog("BannerAdMob.java ", " ShowBanner ", "ERROR: bannerView was null.");

        }
    }
}
