/*
 * Reapplies the current shared banner layout params to the FAN banner; it does nothing when no
 * banner exists.
 */
package com.solsatra.adsmanager;

final class UpdateFanBannerLayoutTask implements Runnable
{
    @Override
    public void run()
    {
        if (BannerFAN.bannerView != null)
        {
            BannerFAN.bannerView.setLayoutParams(JavaUtils.bannerLayoutParams);
        }
    }
}
