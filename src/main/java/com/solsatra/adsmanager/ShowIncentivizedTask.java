/*
 * Shows the holder's rewarded video only when it is flagged available, exists and has finished
 * loading. Otherwise it reports the holder's stored error code and location through
 * FAN.NotifyEvent, drops the video and sets m_shouldBeDeleted.
 */
package com.solsatra.adsmanager;

class ShowIncentivizedTask implements Runnable
{
    final IncentivizedFAN fan;
    ShowIncentivizedTask(IncentivizedFAN fan)
    {
        this.fan = fan;
    }

    @Override
    public void run()
    {
        if (fan.m_incentivizedAvailableForShow && (fan.m_rewardedVideoAd != null) &&  fan.m_rewardedVideoAd.isAdLoaded())
        {
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " ShowIncentivized ", "(FAN) ");

            fan.m_rewardedVideoAd.show();
        }
        else
        {
            // m_errorCode is whatever value the holder last recorded, and it is reported as is.
            FAN.NotifyEvent(3, 2, fan.m_errorCode, fan.m_adsLocation);
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " ShowIncentivized ", "Event Incentivized FAN ERROR: "+fan.m_errorCode);
            fan.m_rewardedVideoAd = null;
            fan.m_shouldBeDeleted = true;
        }
    }
}
