/*
 * Reapplies the current shared banner layout params to the AdMob banner; it does nothing when no
 * banner exists.
 */
package com.solsatra.adsmanager;

final class UpdateAdMobBannerLayoutTask implements Runnable
{
    @Override
    public void run()
    {
        if (BannerAdMob.bannerView != null)
        {
            BannerAdMob.bannerView.setLayoutParams(JavaUtils.bannerLayoutParams);
        }
    }
}
