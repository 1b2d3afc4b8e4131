/*
 * Static front for Vungle rewarded ads that forwards configure, load, availability, show, hide,
 * pause and resume to IncentivizedVungle and routes events to a native method. Init only stores
 * the activity and parent view. Pause and Resume are instance methods while every other member is
 * static, so calling them needs a Vungle object.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

public class Vungle
{
	public static Activity mainActivity = null;
	public static ViewGroup parentViewGroup = null;

	public static void Init(Activity mainActivity, ViewGroup parentViewGroup)
	{
		JavaUtils.AdsManagerLog("Vungle.java ", " Init ", "Init Vungle");

		Vungle.parentViewGroup = parentViewGroup;
		Vungle.mainActivity = mainActivity;
	}

	/**
	 * Only logs and delegates; the zone IDs string is passed along unparsed.
	 */
	public static void Configure(String appID, String possibleZoneIDs, String customID)
	{
		JavaUtils.AdsManagerLog("Vungle.java ", " Configure ", "Configure Vungle. appID: " + appID + " zoneIDs: " + possibleZoneIDs + " customId: " + customID);
		
		IncentivizedVungle.Configure(appID,possibleZoneIDs,customID);
	}
		
	public static void LoadIncentivized(String appID, String possibleZoneIDs)
	{
		JavaUtils.AdsManagerLog("Vungle.java ", " LoadIncentivized ", "");
		
		IncentivizedVungle.LoadIncentivized(appID,possibleZoneIDs);
	}
	
	public static boolean CheckIncentivizedAdAvailable(String placementID) 
	{
		return IncentivizedVungle.CheckIncentivizedAdAvailable(placementID);			
	}
	
	/**
	 * Both placement arguments are forwarded as given, and no availability check is made here.
	 */
	public static void ShowIncentivized(String placementIds, String rewardedPlacementID, String customID) 
	{		
		JavaUtils.AdsManagerLog("Vungle.java ", " ShowIncentivized ", "");
		
		IncentivizedVungle.ShowIncentivized(placementIds,rewardedPlacementID,customID);
	}
	
	public static void HideIncentivized() 
	{
		IncentivizedVungle.HideIncentivized();
	}

	public void Pause()
	{
		IncentivizedVungle.Pause();
	}

	public void Resume()
	{
		IncentivizedVungle.Resume();
	}
	/**
	 * The short form sends 0 for the extra value and the percentage, and a single space as the
	 * error text.
	 */
	public static void NotifyEvent(int type, String vungleID, int event,  String callfrom)
	{
		VungleNotifyEvent(type, vungleID, event, 0, 0, " ", callfrom);
	}

	/**
	 * The argument order differs from UnityAds.NotifyEvent: the Vungle ID comes second and the
	 * event third.
	 */
	public static void NotifyEvent(int type, String vungleID, int event, int extraValue, int percentage, String err, String callfrom)
	{
		VungleNotifyEvent( type, vungleID, event, extraValue, percentage, err, callfrom);
	}

	private native static void VungleNotifyEvent(int vungleType, String vungleID, int event, int extraValue, int percentage, String err, String callfrom);
}
