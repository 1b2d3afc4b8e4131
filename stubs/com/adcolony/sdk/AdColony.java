// Stand-in for the AdColony SDK (not served by the registries): the zones given at configure are known; a request for one of them is filled on the main
// thread, any other is not filled.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AdColony
{
	static final Map<String, AdColonyZone> zones = new HashMap<String, AdColonyZone>();
	static AdColonyRewardListener rewardListener = null;
	public static AdColonyAppOptions appOptions = null;
	public static String appId = null;

	public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds)
	{
		AdColony.appOptions = options;
		AdColony.appId = appId;
		zones.clear();
		for (String zoneId : zoneIds)
		{
			if (!zoneId.isEmpty())
			{
				zones.put(zoneId, new AdColonyZone(zoneId));
			}
		}
		return true;
	}

	public static AdColonyZone getZone(String zoneId)
	{
		return zones.get(zoneId);
	}

	public static boolean setRewardListener(AdColonyRewardListener listener)
	{
		rewardListener = listener;
		return true;
	}

	public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (zones.containsKey(zoneId))
				{
					listener.onRequestFilled(new AdColonyInterstitial(listener));
				}
				else
				{
					listener.onRequestNotFilled(new AdColonyZone(zoneId));
				}
			}
		});
		return true;
	}
}
