/*
 * Creates the FAN banner view into BannerFAN.bannerView for the given placement, attaches a
 * BannerFANListener and starts loading it; ShowFanBannerTask displays it later.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

final class FanBannerCreator implements Runnable
{
    final String placementId;

    FanBannerCreator(String placementId)
    {
        this.placementId = placementId;
    }

    @Override
    public void run()
    {
        // Phones get the 320x50 banner; other devices get the 90-pixel-high banner.
        if (JavaUtils.isPhone)
        {
            BannerFAN.bannerView = new AdView(FAN.mainActivity, placementId, AdSize.BANNER_320_50);
        }
        else
        {
            BannerFAN.bannerView = new AdView(FAN.mainActivity, placementId, AdSize.BANNER_HEIGHT_90);
        }
        BannerFAN.bannerView.setAdListener(new BannerFANListener());
        BannerFAN.bannerView.loadAd();
    }
}
