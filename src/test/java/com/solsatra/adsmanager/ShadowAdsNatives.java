/*
 * Robolectric shadows that stand in for the native callbacks of the AdMob, FAN, AdColony, UnityAds
 * and Vungle wrappers and of the simple app and its plugin. Each replaced method writes one line
 * to the shared calls list, except NativeOnRun, which only counts up runs. Ad events become their
 * arguments joined by commas, and only some arguments are kept. Tests read calls or runs
 * afterwards to check what would have reached native code. The state is static and outlives any
 * one test, so a test must clear it before relying on its contents.
 */
package com.solsatra.adsmanager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Records what the ad networks and the simple app tell native code. */
public class ShadowAdsNatives
{
	/**
	 * Shared by every nested shadow, in the order the shadowed calls happen; ad events look like
	 * "type,event,value,info", and the app adds "clicked <label>" or "started".
	 */
	public static final List<String> calls = new ArrayList<String>();
	/**
	 * Counts NativeOnRun calls only, since these are never written to calls; volatile so a waiting
	 * thread sees new counts.
	 */
	public static volatile int runs = 0;

	@Implements(AdMob.class)
	public static class AdMobNatives
	{
		@Implementation
		protected static void AdMobNotifyEvent(int type, int event, int value, String info)
		{
			calls.add(type + "," + event + "," + value + "," + info);
		}
	}

	@Implements(FAN.class)
	public static class FanNatives
	{
		@Implementation
		protected static void FanNotifyEvent(int type, int event, int value, String info)
		{
			calls.add(type + "," + event + "," + value + "," + info);
		}
	}

	@Implements(AdColony.class)
	public static class AdColonyNatives
	{
		/** What the game does when an ad reports it loaded (code 0), if anything. */
		static Runnable onLoaded = null;

		@Implementation
		protected static void AdColonyNotifyEvent(int type, String zone, int code, int value, int unused, String placementId, String location)
		{
			calls.add(type + "," + zone + "," + code + "," + value + "," + location);
			// The event is logged before the hook runs, so when onLoaded fires the load line is
			// already in calls; other codes, or a null hook, only log.
			if (code == 0 && onLoaded != null)
			{
				onLoaded.run();
			}
		}
	}

	@Implements(UnityAds.class)
	public static class UnityAdsNatives
	{
		@Implementation
		protected static void UnityAdsNotifyEvent(int type, int event, int reward, int product, String provider, String location)
		{
			// Keeps type, event, reward and location; product and provider are dropped from the
			// line.
			calls.add(type + "," + event + "," + reward + "," + location);
		}
	}

	@Implements(Vungle.class)
	public static class VungleNatives
	{
		@Implementation
		protected static void VungleNotifyEvent(int type, String placement, int event, int value, int percentage, String err, String location)
		{
			// err must not be null, because it is trimmed; the trim keeps padded error text from
			// changing the recorded line.
			calls.add(type + "," + placement + "," + event + "," + value + "," + percentage + "," + err.trim() + "," + location);
		}
	}

	@Implements(AndroidSimpleApp.class)
	public static class SimpleAppNatives
	{
		@Implementation
		protected static void NativeButtonClicked(String label) { calls.add("clicked " + label); }

		@Implementation
		protected static void NativeOnRun() { runs++; }
	}

	@Implements(SimpleAppPlugin.class)
	public static class PluginNatives
	{
		@Implementation
		protected static void NativeOnStart() { calls.add("started"); }
	}
}
