/*
 * Loads a FAN rewarded video into the given IncentivizedFAN, passing customId and adsLocation as
 * reward data and routing the video's events to the listener. The holder is marked available for
 * show as soon as loading starts.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;

class LoadIncentivizedTask implements Runnable
{
    final String placement;
    final String adsLocation;
    final String customId;
    final IncentivizedFAN fan;
    /**
     * Receives the video's callbacks; it is passed separately from fan.
     */
    final IncentivizedFAN listener;

    LoadIncentivizedTask(IncentivizedFAN fan, String placement, String adsLocation, String customId, IncentivizedFAN listener)
    {
        this.fan = fan;
        this.placement = placement;
        this.adsLocation = adsLocation;
        this.customId = customId;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " LoadIncentivized ", " placement : " + placement + " adsLocation : " + adsLocation + " customId : " + customId);

        fan.m_incentivizedAvailableForShow = true;

        // The old video is destroyed before the field is overwritten, because after the next line
        // nothing in this code holds it.
        if (fan.m_rewardedVideoAd != null)
        {
            fan.m_rewardedVideoAd.destroy();
        }
        fan.m_rewardedVideoAd = new RewardedVideoAd(FAN.mainActivity, placement);
        fan.m_rewardedVideoAd.setRewardData(new RewardData(customId, adsLocation));
        fan.m_rewardedVideoAd.setAdListener(listener);
        fan.m_rewardedVideoAd.loadAd();
    }
}
