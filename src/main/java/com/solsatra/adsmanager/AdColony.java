/*
 * Static entry point that keeps the host activity and layout and forwards ad events to native
 * code. Each instance wraps one IncentivizedAdColony and passes load, show, zone check and hide
 * calls straight to it. Init must run before Configure, which posts its work to the stored layout.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

public class AdColony {

	/**
	 * Shared by every instance; while it is null, configuring only logs.
	 */
	public static ViewGroup parentViewGroup;
	public static Activity mainActivity;

	public IncentivizedAdColony m_incentivizedAdColony;

	public AdColony(String sdkLocation, String adsLocation) {
		m_incentivizedAdColony = new IncentivizedAdColony(sdkLocation, adsLocation);
	}

	public static void Init(Activity activity, ViewGroup layout) {
		JavaUtils.AdsManagerLog("AdColony.java"," Init ", " Init AdColony ");
		parentViewGroup = layout;
		mainActivity = activity;
	}

	public static void Configure(String appID, String zoneIDs, String customID, boolean gdprRequireConsent, int userAge) {
		IncentivizedAdColony.Configure(appID, zoneIDs, customID, gdprRequireConsent, userAge);
	}

	public void LoadIncentivized() {
		m_incentivizedAdColony.LoadIncentivized();
	}

	public void ShowIncentivized() {
		m_incentivizedAdColony.ShowIncentivized();
	}

	public boolean IsZoneOk() {
		return m_incentivizedAdColony.IsZoneOk();
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public void HideAd() {
		m_incentivizedAdColony.HideAd();
	}

	private static native void AdColonyNotifyEvent(int type, String zone, int code, int value, int unused, String placementId, String location);

	public static void NotifyEvent(int adType, String sdkLocation, String adsLocation, int code) {
		// sdkLocation fills the native zone argument and adsLocation the location one, with value
		// and unused set to 0 and placementId empty.
		AdColonyNotifyEvent(adType, sdkLocation, code, 0, 0, "", adsLocation);
	}

	public static void NotifyEvent(int adType, String sdkLocation, int code, int value, int unused, String placementId, String adsLocation) {
		AdColonyNotifyEvent(adType, sdkLocation, code, value, unused, placementId, adsLocation);
	}


}
