package com.solsatra.adsmanager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Records what the ad networks and the simple app tell native code. */
public class ShadowAdsNatives
{
	public static final List<String> calls = new ArrayList<String>();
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
