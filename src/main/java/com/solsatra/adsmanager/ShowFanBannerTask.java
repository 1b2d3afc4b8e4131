/*
 * Sets the FAN banner visible, applies the shared banner layout params to the view itself, adds it
 * to FAN.relativeLayout and reports event (0, 1). If there is no banner, it only logs.
 */
package com.solsatra.adsmanager;

import android.view.View;

final class ShowFanBannerTask implements Runnable
{
    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("BannerFAN.java ", " ShowBanner ", "ShowBanner(FAN)");

        if (BannerFAN.bannerView != null)
        {
            BannerFAN.bannerView.setVisibility(View.VISIBLE);
            BannerFAN.bannerView.setLayoutParams(JavaUtils.bannerLayoutParams);
            // FAN.relativeLayout must already exist; FanRelativeLayoutCreator creates it.
            FAN.relativeLayout.addView(BannerFAN.bannerView);
            FAN.NotifyEvent(0, 1);
            JavaUtils.AdsManagerLog("BannerFAN.java ", " ShowBanner ", "Event Banner FAN VIEW");
        }
        else
        {
            JavaUtils.AdsManagerLog("BannerFAN.java ", " ShowBanner ", "bannerView was null.");

        }
    }
}
