/*
 * Wraps one rewarded video ad for a single ads location and relays its listener callbacks as
 * type-3 events tagged with that location. Load, show and hide are posted as tasks onto
 * FAN.parentViewGroup's UI thread, and the SDK then calls back into this same object. A loaded ad
 * is reused while it is at most 30 minutes old, judged by the load time recorded in onAdLoaded.
 * Hiding, closing, an error or a show without an ad set m_shouldBeDeleted, which makes FAN drop
 * this instance on its next incentivized load.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.ads.S2SRewardedVideoAdListener;

import java.util.Calendar;
import java.util.HashMap;

public class IncentivizedFAN implements RewardedVideoAdListener, S2SRewardedVideoAdListener {
    public RewardedVideoAd m_rewardedVideoAd;
    public boolean m_incentivizedAvailableForShow = true;
    public String m_adsLocation;
    /**
     * The last SDK error code from onError, reported by ShowIncentivized when there is no ad
     * object; it is 0 until an error arrives.
     */
    public int m_errorCode;
    public boolean m_shouldBeDeleted = false;
    /**
     * Load time in milliseconds keyed by the SDK's placement id, filled only by a successful
     * onAdLoaded.
     */
    public HashMap<String, Long> m_placementToTimeOfLoadingMap = new HashMap<String, Long>();

    /**
     * Returns true only when a time was recorded for this placement and it is over 30 whole
     * minutes old or lies in the future; with no entry it returns false.
     */
    private boolean LoadingTimeExpired(String placement)
    {
        if (m_placementToTimeOfLoadingMap.get(placement) != null)
        {
            final long timeOfLoading = m_placementToTimeOfLoadingMap.get(placement);
            final long currentTime = Calendar.getInstance().getTimeInMillis();
            // Integer division truncates: 30 min 59 s gives 30 and the ad stays fresh, while 31
            // min gives 31 and expires. A clock moved back gives a negative value, which is also
            // treated as expired.
            final long minutes = (currentTime - timeOfLoading) / 1000 / 60;

            //If cached ad is older than half hour, return that the loading time expired so a new ad can be obtained
            if (minutes > 30 || minutes < 0)
            {
                JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " LoadIncentivized ", "Ad was cached for more than 30 minutes => A new ad will be loaded" );
                return true;
            }
        }

        return false;
    }
    public void LoadIncentivized(String placement, String adsLocation, String customId){
        if(FAN.parentViewGroup == null) {
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " LoadIncentivized ", "FAN.parentViewGroup == null");
            // Without a parent view no task can be posted, so the failure event goes out at once.
            FAN.NotifyEvent(3, 8, adsLocation);
            return;
        }

        // The lookup uses the caller's placement, while onAdLoaded stores the SDK's placement id,
        // so the age is found only when the two strings match.
        if (m_rewardedVideoAd != null && m_rewardedVideoAd.isAdLoaded() && !LoadingTimeExpired(placement))
        {
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " LoadIncentivized ", " placement : " + placement +
                    " adsLocation : " + adsLocation +
                    " customId : " + customId );
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " LoadIncentivized ", "Ad is already loaded!" );
            // Sends the same loaded event as onAdLoaded, so the caller sees no difference between
            // a cached ad and a fresh one.
            FAN.NotifyEvent(3, 0, adsLocation);
        }
        else
        {
            // Set before posting so that callbacks from this load are tagged with the new
            // location.
            m_adsLocation = adsLocation;
            FAN.parentViewGroup.post(new LoadIncentivizedTask(this, placement, adsLocation, customId, this));
        }
    }

    public void ShowIncentivized(){
        if(FAN.parentViewGroup == null)
            return;

        if (m_rewardedVideoAd != null) {
            FAN.parentViewGroup.post(new ShowIncentivizedTask(this));
        } else {
            // No ad object means loading never started or failed, so the stored error code is sent
            // and the instance is marked for replacement.
            FAN.NotifyEvent(3, 2, m_errorCode, m_adsLocation);
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " ShowIncentivized ", "Event Incentivized FAN ERROR: " + String.valueOf(m_errorCode));
            m_shouldBeDeleted = true;
        }

    }

    public void HideIncentivized(){
        if(FAN.parentViewGroup != null)
            FAN.parentViewGroup.post(new HideIncentivizedTask(this));

        // Marked even when there is no parent view, so FAN still purges it.
        m_shouldBeDeleted = true;
    }

    @Override
    public void onRewardedVideoCompleted() {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardedVideoCompleted ", " Incentivized(FAN)");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onLoggingImpression ", " Incentivized(FAN): " + ad.getPlacementId());
        FAN.NotifyEvent(3, 1, m_adsLocation);
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onLoggingImpression ", "Event Incentivized FAN View");
    }

    @Override
    public void onRewardedVideoClosed() {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardedVideoClosed ", " Incentivized(FAN)");
        // Hiding first marks this instance for deletion before the finish event is sent.
        HideIncentivized();
        FAN.NotifyEvent(3, 4, m_adsLocation);
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardedVideoClosed ", "Event Incentivized FAN Finished");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onError ", " Incentivized(FAN): " + error.getErrorMessage() + ", " + ad.getPlacementId());
        // Stored so a later ShowIncentivized can report why there is nothing to show;
        // HideIncentivized then marks the instance for replacement.
        m_errorCode = error.getErrorCode();
        FAN.NotifyEvent(3, 8, m_adsLocation);
        HideIncentivized();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdLoaded ", " Incentivized(FAN) " + ad.getPlacementId());
        // When the flag is false, which the log calls a hide before loaded, an error with value
        // 100 and a failure event are sent and no load time is recorded.
        if(m_incentivizedAvailableForShow) {
            FAN.NotifyEvent(3, 0, m_adsLocation);
            m_placementToTimeOfLoadingMap.put(ad.getPlacementId(),
                            Calendar.getInstance().getTimeInMillis());
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdLoaded ", " Event Incentivized FAN Loaded");
        }else{
            FAN.NotifyEvent(3, 2, 100, m_adsLocation);
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdLoaded ", " Event Incentivized FAN Error Hide before Loaded");
            FAN.NotifyEvent(3, 8, m_adsLocation);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdClicked ", " Incentivized(FAN): " + ad.getPlacementId());
        FAN.NotifyEvent(3, 3, m_adsLocation);
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onAdClicked ", "Event Incentivized FAN Clicked");
    }

    @Override
    public void onRewardServerSuccess() {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardServerSuccess ", " Incentivized(FAN), m_adsLocation: " + m_adsLocation);
        FAN.NotifyEvent(3, 6, m_adsLocation);
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardServerSuccess ", " Event Incentivized FAN ADS_REWARD");
    }

    @Override
    public void onRewardServerFailed() {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " onRewardServerFailed ", " Incentivized(FAN)");
        // The same reward event as on success, but with value 1, matching what the Unity handler
        // sends for a skipped video.
        FAN.NotifyEvent(3, 6, 1, m_adsLocation);
    }

}
