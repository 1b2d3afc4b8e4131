package com.solsatra.adsmanager;

import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

import java.util.HashMap;

/**
 * Rewarded video through Vungle. Reading of the callers, as for the other networks: placement ids
 * come space separated, and ShowIncentivized(placement, adsLocation, customId) plays a placement
 * for a location, the server id being "userId|adsLocation|customId" as for Unity Ads. Events carry
 * the placement and the location it was last shown for (empty before that).
 */
public class IncentivizedVungle implements VungleAdEventListener
{
	public static VunglePub s_vunglePub = null;
	public static IncentivizedVungle s_incentivizedVungle = null;
	public static String s_userId = null;
	/**
	 * Maps a placement to the location it was last shown for, and is read by every event callback.
	 */
	private static HashMap<String, String> s_locationsMap = new HashMap<String, String>();

	private static String Location(String placement)
	{
		String location = s_locationsMap.get(placement);
		// An unknown placement gives the empty string, so events never carry a null location.
		return location == null ? "" : location;
	}

	/**
	 * The network is set up on the view's thread.
	 */
	public static void Configure(String appId, String placementIds, String customId)
	{
		// The ids are split on single spaces, so "a b" gives two placements, while "a  b" also
		// yields an empty id between them.
		Vungle.parentViewGroup.post(new VungleConfigureTask(appId, customId, placementIds.split(" ")));
	}

	public static void LoadIncentivized(String appId, String placementIds)
	{
		for (String placement : placementIds.split(" "))
		{
			// Each placement reports event 5 before its load is asked for.
			Vungle.NotifyEvent(3, placement, 5, Location(placement));
			// Needs s_vunglePub to be set first; it starts out null.
			s_vunglePub.loadAd(placement);
		}
	}

	public static boolean CheckIncentivizedAdAvailable(String placement)
	{
		return s_vunglePub.isAdPlayable(placement);
	}

	public static void ShowIncentivized(String placement, String adsLocation, String customId)
	{
		// The location is stored before the availability check, so both the failure event and the
		// later callbacks carry it.
		s_locationsMap.put(placement, adsLocation);
		if (CheckIncentivizedAdAvailable(placement))
		{
			// For example, user "u1", location "shop" and custom id "x" give the server id
			// "u1|shop|x".
			s_vunglePub.playAd(placement, s_userId + "|" + adsLocation + "|" + customId);
		}
		else
		{
			JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " ShowIncentivized ", "ad not available: " + placement);
			Vungle.NotifyEvent(3, placement, 2, adsLocation);
		}
	}

	public static void HideIncentivized()
	{
		s_vunglePub.closeAd();
	}

	public static void Pause()
	{
		s_vunglePub.onPause();
	}

	public static void Resume()
	{
		s_vunglePub.onResume();
	}

	@Override
	public void onInitialized(boolean success)
	{
		JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " onInitialized ", "success: " + success);
		if (!success)
		{
			// A failed init belongs to no placement, so the placement and the location are both
			// empty.
			Vungle.NotifyEvent(3, "", 2, 0, 0, "init failed", "");
		}
	}

	@Override
	public void onAdAvailabilityUpdate(String placement, boolean isAdAvailable)
	{
		// Sends 0 when an ad became available and 8 when none is left.
		Vungle.NotifyEvent(3, placement, isAdAvailable ? 0 : 8, Location(placement));
	}

	@Override
	public void onAdStart(String placement)
	{
		Vungle.NotifyEvent(3, placement, 1, Location(placement));
	}

	/**
	 * The reward (value 0 when fully watched, 1 otherwise) and then the end, each with the share
	 * watched.
	 */
	@Override
	public void onAdEnd(String placement, boolean wasSuccessfulView, int watchedPercent)
	{
		// The reward is sent before the end, so a receiver sees the outcome before the ad counts
		// as over.
		Vungle.NotifyEvent(3, placement, 6, wasSuccessfulView ? 0 : 1, watchedPercent, " ", Location(placement));
		Vungle.NotifyEvent(3, placement, 4, 0, watchedPercent, " ", Location(placement));
	}

	@Override
	public void onUnableToPlayAd(String placement, String reason)
	{
		Vungle.NotifyEvent(3, placement, 2, 0, 0, reason, Location(placement));
	}
}
