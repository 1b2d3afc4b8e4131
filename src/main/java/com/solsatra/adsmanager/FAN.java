/*
 * Static entry point that forwards each ad request to the banner, interstitial, native or
 * incentivized handler and reports events back through one native callback. Init must run first:
 * it stores the activity and parent view and creates the per-location incentivized map that
 * LoadIncentivized, ShowIncentivized and HideIncentivized all read. The banner, interstitial,
 * native and incentivized load methods each send an event right after the handler call, so the
 * report goes out before any load result is known. Incentivized ads get one IncentivizedFAN per
 * ads location, reused across loads until it flags itself for deletion.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.util.AdInternalSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FAN{
	public static RelativeLayout relativeLayout;
	/**
	 * The view whose post() queues work onto the UI thread; IncentivizedFAN checks it for null
	 * before loading or showing.
	 */
	public static ViewGroup parentViewGroup;
	public static Activity mainActivity;
	/**
	 * One incentivized handler per ads location key; it stays null until Init runs, so
	 * incentivized calls need Init first.
	 */
	public static Map<String,IncentivizedFAN> s_incentivizedMap;
	public static final int MINIMUM_API_LEVEL = 15;

	public static void Init(Activity activity,ViewGroup layout){
		JavaUtils.AdsManagerLog("FAN.java ", " Init ", " FAN");
		parentViewGroup = layout;
		mainActivity = activity;

		// Posted rather than run inline, so the layout creation runs later on the view's UI
		// thread, not during this call.
		parentViewGroup.post(new FanRelativeLayoutCreator());
		s_incentivizedMap = new HashMap<String, IncentivizedFAN>();
	}

	public static void Configure(boolean debug){
		// Below API 15 the method reports the failure and returns before test mode can be set.
		if (android.os.Build.VERSION.SDK_INT < FAN.MINIMUM_API_LEVEL) {
			JavaUtils.AdsManagerLog("FAN.java ", " Configure ", "Current API level is lower than the accepted API level: " + FAN.MINIMUM_API_LEVEL +". FAN ads cannot be displayed.");
			FAN.NotifyEvent(3, 103);
			return;
		}

		if(debug)
			AdInternalSettings.setTestMode(true);
	}

	public static void ShowBanner(int pos_x,int pos_y,int anchor){
		JavaUtils.AdsManagerLog("FAN.java ", " ShowBanner ", String.format(" (pos_x = %d, pos_y = %d, anchor = %d)", pos_x, pos_y, anchor));
		JavaUtils.SetBannerPositionAndAnchor(pos_x, pos_y, anchor);
		
		BannerFAN.ShowBanner();
	}

	public static void LoadBanner(String placement){
		JavaUtils.AdsManagerLog("FAN.java ", " LoadBanner ", " " + placement);

		BannerFAN.LoadBanner(placement);

		// Sent right after the load call, ahead of any load result; the log line below names it a
		// banner request.
		FAN.NotifyEvent(0, 5);

		JavaUtils.AdsManagerLog("FAN.java ", "", "Event BANNER FAN ADS_REQUEST");
	}

	public static void ChangeBanner(int pos_x,int pos_y,int anchor){

		JavaUtils.AdsManagerLog("FAN.java ", " ChangeBanner ", String.format(" Position(FAN): (pos_x: %d, pos_y: %d, anchor: %d)",  pos_x,  pos_y,  anchor));
		BannerFAN.ChangeBanner(pos_x, pos_y, anchor);
	}

	public static void LoadInterstitial(String placement){
		JavaUtils.AdsManagerLog("FAN.java ", " LoadInterstitial ", " " + placement);

		InterstitialFAN.LoadInterstitial(placement);
		FAN.NotifyEvent(1, 5);

		JavaUtils.AdsManagerLog("FAN.java ", " LoadInterstitial ", "Event Interstitial FAN ADS_REQUEST");
	}

	public static void ShowInterstitial(){
		JavaUtils.AdsManagerLog("FAN.java ", " ShowInterstitial ", "");
		
		InterstitialFAN.ShowInterstitial();
	}

	public static void LoadNative(String placement, String adsLocation){
        JavaUtils.AdsManagerLog("FAN.java ", " LoadNative ", " sdkLocation : " + placement + " , adsLocation : " + adsLocation);
		
		NativeFAN.LoadNative(placement, adsLocation);
		FAN.NotifyEvent(2, 5);

		JavaUtils.AdsManagerLog("FAN.java ", " LoadNative ", "Event Native FAN ADS_REQUEST");
	}

	public static void ShowNative(int native_pos_x, int native_pos_y, int native_size_x, int native_size_y, String layout,String font){
		JavaUtils.AdsManagerLog("FAN.java ", " ShowNative ", String.format(" (pos_x = %d, pos_y = %d, size_x = %d, size_y = %d, layout = %s, fontLocation = %s",native_pos_x, native_pos_y, native_size_x,native_size_y,layout,font));

		NativeFAN.ShowNative(native_pos_x, native_pos_y, native_size_x, native_size_y, layout,font);
	}

	static public void LoadIncentivized(String placement, String adsLocation, String customId){
		// An explicit iterator lets remove() drop entries during the loop without a
		// ConcurrentModificationException. This purges instances that flagged themselves after a
		// hide, close, error or failed show.
		for (Iterator<Map.Entry<String, IncentivizedFAN>> it = s_incentivizedMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, IncentivizedFAN> entry = it.next();
		    IncentivizedFAN incentivizedFAN = entry.getValue();
			if(incentivizedFAN.m_shouldBeDeleted)
				it.remove();
		}

		JavaUtils.AdsManagerLog("FAN.java ", " LoadIncentivized ", " placementId : " + placement + " adsLocation : " + adsLocation + " customId : " + customId);

		// A location seen before reuses its handler, so an ad still loaded there can be reported
		// at once instead of reloaded. A new or purged location gets a fresh instance, stored in
		// the map before its load starts.
		if (s_incentivizedMap.containsKey(adsLocation)){
			s_incentivizedMap.get(adsLocation).LoadIncentivized(placement, adsLocation, customId);
		} else{
			IncentivizedFAN incentivizedFAN = new IncentivizedFAN();
			s_incentivizedMap.put(adsLocation, incentivizedFAN);
			incentivizedFAN.LoadIncentivized(placement, adsLocation, customId);
		}

		FAN.NotifyEvent(3, 5);
		JavaUtils.AdsManagerLog("FAN.java ", " LoadIncentivized ", "Event Incentivized FAN ADS_REQUEST");
	}

	static public void ShowIncentivized(String adsLocation){
		JavaUtils.AdsManagerLog("FAN.java ", " ShowIncentivized ", "");

		if (s_incentivizedMap.containsKey(adsLocation))		{
			s_incentivizedMap.get(adsLocation).ShowIncentivized();
		}
		else
		{
			JavaUtils.AdsManagerLog("FAN.java ", " ShowIncentivized ", "ERROR: s_incentivizedMap do not contain " + adsLocation );
			// For an unknown location there is no handler to report its own error code, so the
			// error event goes out with value 0 and no location string.
			NotifyEvent(3, 2, 0);
		}
	}

	public static void ChangeNative(int native_pos_x,int native_pos_y){
		JavaUtils.AdsManagerLog("FAN.java ", " ChangeNative ", String.format("Change Native Position(FAN): pos_x = %d, pos_y = %d", native_pos_x,  native_pos_y));
		NativeFAN.ChangeNative(native_pos_x,native_pos_y);
	}

	public static void HideBanner(){
		JavaUtils.AdsManagerLog("FAN.java ", " HideBanner ", "");
		BannerFAN.HideBanner();
	}

	public static void HideInterstitial(){
		JavaUtils.AdsManagerLog("FAN.java ", " HideInterstitial ", "");
		InterstitialFAN.HideInterstitial();
	}

	public static void HideNative(){
		JavaUtils.AdsManagerLog("FAN.java ", " HideNative ", "");
		NativeFAN.HideNative();
	}

	public static void HideIncentivized(){
		JavaUtils.AdsManagerLog("FAN.java ", " HideIncentivized ", "");

		// Hides every location; each handler marks itself for deletion, so the next
		// LoadIncentivized purges them all.
		for(Map.Entry<String, IncentivizedFAN > entry : s_incentivizedMap.entrySet()){
			String adsLocation = entry.getKey();
			s_incentivizedMap.get(adsLocation).HideIncentivized();
		}
	}

	//this notify with value
	public static native void FanNotifyEvent(int ad_type, int event_id,int event_value,String fanInfo);

	/**
	 * All overloads funnel into the native callback, filling the value with 0 and the info with an
	 * empty string when they are omitted.
	 */
	public static void NotifyEvent(int ad_type, int event_id, int event_value){
		FanNotifyEvent(ad_type, event_id, event_value, "");
	}
	public static void NotifyEvent(int ad_type, int event_id, int event_value, String fanInfo){
		FanNotifyEvent(ad_type, event_id, event_value, fanInfo);
	}

	//this notify without value
	public static void NotifyEvent(int ad_type, int event_id){
		FanNotifyEvent(ad_type, event_id, 0, "");
	}
	public static void NotifyEvent(int ad_type, int event_id, String fanInfo){
		FanNotifyEvent(ad_type, event_id, 0, fanInfo);
	}
    
}
