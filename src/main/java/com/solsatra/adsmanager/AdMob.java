/*
 * Init keeps the activity and layout and posts layout setup; it must come first, since BannerAdMob
 * posts its tasks on parentViewGroup. Each ad call logs through JavaUtils, then hands off to
 * BannerAdMob, InterstitialAdMob or NativeAdMob. Loads report to native at once, with ad type 0
 * for banners, 1 for interstitials and 2 for native ads.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.location.Location;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Date;

/**
 * Static bridge between native code and the AdMob wrappers; every ad call and every event back to
 * native goes through this class.
 */
public class AdMob
{
	public static RelativeLayout relativeLayout;
	public static ViewGroup parentViewGroup;
	public static Activity mainActivity;
	/**
	 * Targeting sent with each request when set; gender 0 counts as unset.
	 */
	public static Location location = null;
	public static int gender = 0;
	public static Date birthday = null;
	public static boolean isCoopa = false;

	public static void Init(Activity activity, ViewGroup layout)
	{
		JavaUtils.AdsManagerLog("AdMob.java ", " Init ", " AdMob");
		parentViewGroup = layout;
		mainActivity = activity;
		// Posting runs the setup on the layout's UI thread.
		parentViewGroup.post(new AdMobLayoutSetupTask());
	}

	public static void LoadBanner(String adUnitId)
	{
		JavaUtils.AdsManagerLog("AdMob.java ", " LoadBanner ", " " + adUnitId);
		BannerAdMob.LoadBanner(adUnitId);
		// Sent as soon as the load is queued, not when the banner arrives.
		AdMob.NotifyEvent(0, 5);
	}

	public static void ShowBanner(int pos_x, int pos_y, int anchor)
	{
		JavaUtils.AdsManagerLog("AdMob.java ", " ShowBanner ", String.format(" (pos_x = %d, pos_y = %d, anchor = %d)", pos_x, pos_y, anchor));
		// The position is stored before the show is queued, so the show can read it.
		JavaUtils.SetBannerPositionAndAnchor(pos_x, pos_y, anchor);
		BannerAdMob.ShowBanner();
	}

	public static void ChangeBanner(int pos_x, int pos_y, int anchor)
	{
		JavaUtils.AdsManagerLog("AdMob.java ", " ChangeBanner ", String.format(" (pos_x = %d, pos_y = %d, anchor = %d)", pos_x, pos_y, anchor));
		BannerAdMob.ChangeBanner(pos_x, pos_y, anchor);
	}

	public static void HideBanner()
	{
		JavaUtils.AdsManagerLog("AdMob.java ", " HideBanner ", "");
		BannerAdMob.HideBanner();
	}

	public static void LoadInterstitial(String adUnitId)
	{
		JavaUtils.AdsManagerLog("AdMob.java ", " LoadInterstitial ", " " + adUnitId);
		InterstitialAdMob.LoadInterstitial(adUnitId);
		// Same early report as LoadBanner, with the interstitial's type.
		AdMob.NotifyEvent(1, 5);
	}

	public static void ShowInterstitial()
	{
		JavaUtils.AdsManagerLog("AdMob.java ", " ShowInterstitial ", "");
		InterstitialAdMob.ShowInterstitial();
	}

	public static void HideInterstitial()
	{
		JavaUtils.AdsManagerLog("AdMob.java ", " HideInterstitial ", "");
		InterstitialAdMob.HideInterstitial();
	}

	public static void LoadNative(String adUnitId, String adsLocation)
	{
		JavaUtils.AdsManagerLog("AdMob.java ", " LoadNative ", " " + adUnitId + " , adsLocation : " + adsLocation);
		NativeAdMob.LoadNative(adUnitId, adsLocation);
		// adsLocation travels as the info string so native can tell the placement apart.
		AdMob.NotifyEvent(2, 5, 0, adsLocation);
	}

	/**
	 * layout names the native ad layout, as for FAN.
	 */
	public static void ShowNative(int native_pos_x, int native_pos_y, int native_size_x, int native_size_y, String layout)
	{
		JavaUtils.AdsManagerLog("AdMob.java ", " ShowNative ", String.format(" (pos_x = %d, pos_y = %d, size_x = %d, size_y = %d, layout = %s)", native_pos_x, native_pos_y, native_size_x, native_size_y, layout));
		NativeAdMob.ShowNative(native_pos_x, native_pos_y, native_size_x, native_size_y, layout);
	}

	public static void ChangeNative(int native_pos_x, int native_pos_y)
	{
		// Only a new position is passed; no size or layout.
		NativeAdMob.ChangeNative(native_pos_x, native_pos_y);
	}

	public static void HideNative()
	{
		NativeAdMob.HideNative();
	}

	/**
	 * Every overload below ends here.
	 */
	public static native void AdMobNotifyEvent(int ad_type, int event_id, int event_value, String adMobInfo);

	public static void NotifyEvent(int ad_type, int event_id)
	{
		// Fills event_value with 0 and the info with "".
		AdMobNotifyEvent(ad_type, event_id, 0, "");
	}

	public static void NotifyEvent(int ad_type, int event_id, int event_value)
	{
		// Fills only the info with "".
		AdMobNotifyEvent(ad_type, event_id, event_value, "");
	}

	public static void NotifyEvent(int ad_type, int event_id, int event_value, String adMobInfo)
	{
		AdMobNotifyEvent(ad_type, event_id, event_value, adMobInfo);
	}
}
