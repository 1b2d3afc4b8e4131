/*
 * Withdraws the rewarded video held by the given IncentivizedFAN. It clears the holder's
 * availability flag, so ShowIncentivizedTask takes its error path, then destroys and nulls the
 * video if present.
 */
package com.solsatra.adsmanager;

class HideIncentivizedTask implements Runnable
{
    final IncentivizedFAN fan;
    HideIncentivizedTask(IncentivizedFAN fan)
    {
        this.fan = fan;
    }

    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " HideIncentivized ", "(FAN)");

        fan.m_incentivizedAvailableForShow = false;

        if (fan.m_rewardedVideoAd != null)
        {
            fan.m_rewardedVideoAd.destroy();
            fan.m_rewardedVideoAd = null;
        }

    }
}
