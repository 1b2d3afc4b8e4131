/*
 * Static bridge for Unity Ads rewarded video. Init stores the activity and parent view. The
 * configure, availability and show calls delegate to IncentivizedUnityAds, and all three
 * NotifyEvent overloads funnel into one native method. ShowIncentivized sends an event of its own
 * before handing over, and the pause and resume hooks do nothing.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

public class UnityAds
{

	public static int ADS_UNITYADS_REWARD_FAIL = -3;
	public static Activity mainActivity = null;
	public static ViewGroup parentViewGroup = null;

	/**
	 * Only stores the two references; no SDK call is made here.
	 */
	public static void Init(Activity mainActivity, ViewGroup parentViewGroup)
	{
		JavaUtils.AdsManagerLog("UnityAds.java ", " Init ", "Init UnityAds");

		UnityAds.parentViewGroup = parentViewGroup;
		UnityAds.mainActivity = mainActivity;
	}

	public static void Configure(String gameID, String video_zoneID, String customId, boolean testMode, int age, boolean loadAdsOnStart)
	{
		JavaUtils.AdsManagerLog("UnityAds.java ", " Configure ", "Configure UnityAds. appID: " + gameID + " zoneIDs: " + video_zoneID + " customId: " + customId + " userAge: " + age);

		IncentivizedUnityAds.Configure(gameID,video_zoneID,customId,testMode, age, loadAdsOnStart);
	}

	public static boolean CheckIncentivizedAdAvailable(String zoneID) {
		return IncentivizedUnityAds.CheckIncentivizedAdAvailable(zoneID);
	}

	public static void ShowIncentivized(final String placement, final String adsLocation, String customId) {
		// Type 3, event 5 is sent to the native side before the show is attempted, so it goes out
		// even if showing then fails.
		NotifyEvent(3, 5, adsLocation);
		IncentivizedUnityAds.ShowIncentivized(placement,adsLocation,customId);
	}

	public static void onPause() {

	}

	public static void onResume() {

	}

	private native static void UnityAdsNotifyEvent(int type, int event, int reward, int iapProduct, String provider, String caller);

	/**
	 * The shorter overloads pass 0 for the reward and product values and an empty provider string.
	 */
	public static void NotifyEvent(int type, int event, String caller) {
		UnityAdsNotifyEvent(type,  event, 0, 0, "", caller);
	}

	public static void NotifyEvent(int type, int event, int reward, String caller) {
		UnityAdsNotifyEvent(type,  event, reward, 0, "", caller);
	}

	public static void NotifyEvent(int type, int event, int reward, int iap_product, String provider, String caller) {
		UnityAdsNotifyEvent(type,   event, reward, iap_product, provider,  caller);
	}
}
