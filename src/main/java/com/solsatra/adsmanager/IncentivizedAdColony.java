/*
 * Loads, shows and cancels one rewarded AdColony interstitial per sdk location, reporting each
 * step to native code through AdColony.NotifyEvent with the event codes its logs name. Configure
 * posts SDK setup to the layout's UI thread and then sets the shared resultConfigure flag that
 * showing requires. LoadIncentivized asks the SDK for an ad, onRequestFilled stores it, and
 * ShowIncentivized plays it. m_isShowing stays true from a successful show until the ad closes or
 * expires.
 */
package com.solsatra.adsmanager;

import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;

public class IncentivizedAdColony extends AdColonyInterstitialListener implements AdColonyRewardListener {

	/**
	 * Null until onRequestFilled; the SDK can expire it, so load, show and hide each check
	 * isExpired() before using it.
	 */
	public AdColonyInterstitial m_incentivizedAd;
	public String m_sdkLocation;
	public String m_adsLocation;
	public Boolean m_isShowing;

	public IncentivizedAdColony(String sdkLocation, String adsLocation)
	{
		JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " Constructor", "");

		this.m_sdkLocation = sdkLocation;
		this.m_adsLocation = adsLocation;
		m_isShowing = false;
	}

    /**
     * Static, so one completed configure enables showing for all instances; it is set only inside
     * the posted runnable and stays false until that runnable has run.
     */
    public static boolean resultConfigure = false;

    public static void Configure(final String appID, final String zoneIDs, final String customID, final boolean gdprRequireConsent, final int userAge) {
		JavaUtils.AdsManagerLog("IncentivizedAdColony.java", " Configure", " appID: " + appID + " zoneIDs: " + zoneIDs + " customId: " + customID + " userAge: " + userAge);
		// Without the layout nothing is configured and resultConfigure stays false, so later shows
		// report an error.
		if (AdColony.parentViewGroup == null)
		{
			JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " Configure", " AdColony.parentViewGroup == null");
		}
		else
		{
			AdColony.parentViewGroup.post(new Runnable() {
				@Override
				public void run() {

					// Zone IDs arrive space-separated, and the first one goes into the configure
					// event; for example "z1 z2" gives ["z1","z2"] and reports z1.
					String[] zones = zoneIDs.split(" ");

					AdColonyAppOptions appOptions = new AdColonyAppOptions();
					// Ages 18 and over are tagged adult; anything lower, including 0, is tagged
					// child.
					if (userAge >= 18)
						appOptions.setUserID("{\"user_age\": \"adult\"}");
					else
						appOptions.setUserID("{\"user_age\": \"child\"}");

                    com.adcolony.sdk.AdColony.configure(AdColony.mainActivity, appOptions, appID, zones);
                    JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " AdColony.configure end", " zones:" + zoneIDs + " appID: " + appID);
					AdColony.NotifyEvent(3, zones[0], "body", 0);
                    resultConfigure = true;
				}
			});
		}
	}

	public void LoadIncentivized()
	{
		JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " LoadIncentivized "," adsLocation: "+ m_adsLocation +", sdkLocation: "+ m_sdkLocation);
		JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " LoadIncentivized ", " Event ADS_REQUEST");
		// The request event goes out first on every call, before the loaded, failed or SDK-request
		// branch below.
		AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 5);

		// A cached ad that has not expired is reported as loaded at once, with no new SDK request.
		if ((m_incentivizedAd != null) && (m_incentivizedAd.isExpired() == false))
		{
			JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " LoadIncentivized ", " Ad is already loaded - Event ADS_LOADED");
			AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 0);
		}
		else if (IsZoneOk())
		{
			// The outcome arrives later in onRequestFilled or onRequestNotFilled.
			com.adcolony.sdk.AdColony.requestInterstitial(m_sdkLocation, this);
		}
		else
		{
			JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " LoadIncentivized ", " Failed - Event ADS_LOAD_FAILED");
			AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 8);
		}
	}

	public void ShowIncentivized()
	{
		JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " ShowIncentivized "," adsLocation: "+ m_adsLocation +", sdkLocation: "+ m_sdkLocation);
		// The reward listener is set on each show attempt, even one that then fails.
		com.adcolony.sdk.AdColony.setRewardListener(this);

		// Showing needs a filled ad, a finished configure and no expiry; if any of these is
		// missing, error code 2 is reported.
		if ((m_incentivizedAd == null) || (resultConfigure == false) || m_incentivizedAd.isExpired())
		{
			JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " ShowIncentivized ", " Ad not yet loaded - Event ADS_ERROR");
			AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 2);
		}
		else
		{
			// A false result from show() also reports error code 2 and leaves m_isShowing false.
			Boolean isShow = m_incentivizedAd.show();
			if (isShow == false)
			{
				JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " ShowIncentivized ", " AdColony sdk failed - Event ADS_ERROR");
				AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 2);
			}
			else
			{
				m_isShowing = true;
			}
		}
	}

	public boolean IsZoneOk() {
		AdColonyZone zone = com.adcolony.sdk.AdColony.getZone(m_sdkLocation);

		boolean result = false;
		if(zone != null)
		{
			// Only zone type 0 makes the result true; validity is logged but does not change it,
			// and a missing zone gives false.
			if(zone.getZoneType() == 0) {
				result = true;
			}
			if(zone.isValid()) {
				JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " IsZoneOk ", " ZoneID is VALID");
			}
			else {
				JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " IsZoneOk ", " ZoneID is INVALID");
			}
		}

		JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " IsZoneOk ", " Returned :" + (result?"true":"false"));

		return  result;
	}

	public void HideAd() {
		JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " HideAd ", " adsLocation: "+ m_adsLocation);

		if(AdColony.parentViewGroup != null) {
			// Cancelling is posted to the layout's UI thread; with no layout the call only logs.
			AdColony.parentViewGroup.post(new Runnable() {
				@Override
				public void run() {
					if(m_incentivizedAd != null && !m_incentivizedAd.isExpired()) {
                        m_incentivizedAd.cancel();
					}
				}
			});
		}
	}

	// AdColonyRewardListener imp
	@Override
	public void onReward(AdColonyReward reward)
	{
		// Both outcomes send code 6, with value 0 for success and 1 for failure.
		if(reward.success()){
			JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onReward ", " Success, adsLocation: "+ m_adsLocation );

			//Event ADS_REWARDED
			AdColony.NotifyEvent(3, m_sdkLocation, 6, 0, 0, "", m_adsLocation);

		}
		else {
			JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onReward ", " Fail, adsLocation: " + m_adsLocation);
			AdColony.NotifyEvent(3, m_sdkLocation, 6, 1, 0, "", m_adsLocation);
		}
	}

	@Override
	public  void onClosed(AdColonyInterstitial ad)
    {
        // Ad has stopped playing.
		JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onClosed ", "adsLocation: "+ m_adsLocation);
        //Event ADS_CLOSED
        AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 4);
		// Clearing the flag stops a later expiry of this ad from being reported as an error.
		m_isShowing = false;
    }

	@Override
	public void onExpiring(AdColonyInterstitial ad)
	{
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onExpiring ", "adsLocation: "+ m_adsLocation);
		// Expiry is reported only while the ad is shown; an expired ad that is waiting is caught
		// by isExpired() on the next load, which re-requests it, or on the next show, which
		// reports an error.
		if (m_isShowing)
		{
            // An ad expiring while shown is reported as an error
            AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 2);
            m_isShowing = false;
        }
	}

	@Override
	public void onOpened(AdColonyInterstitial ad)
	{
		// Ad opened
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onOpened ", "adsLocation: "+ m_adsLocation);

        //Event ADS_OPENED
        AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 1);
}
	@Override
	public void onRequestFilled(AdColonyInterstitial ad)
	{
		// Ad passed back in request filled callback, ad can now be shown
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onRequestFilled ", "adsLocation: "+ m_adsLocation);
        // The ad is stored before the loaded event is sent, so a show triggered synchronously by
        // that event sees this ad.
        m_incentivizedAd = ad;
        AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 0);
	}

	@Override
	public void onRequestNotFilled(AdColonyZone zone)
	{
		// Ad request was not filled
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onRequestNotFilled ", "adsLocation: "+ m_adsLocation);
        AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 8);
	}

    @Override
    public void onClicked(AdColonyInterstitial ad)
    {
        // Click detected.
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onClicked ", "adsLocation: "+ m_adsLocation);

        //Event ADS_CLICK
        AdColony.NotifyEvent(3, m_sdkLocation, m_adsLocation, 3);
    }

}
