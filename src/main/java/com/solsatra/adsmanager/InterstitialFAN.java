package com.solsatra.adsmanager;

import com.facebook.ads.InterstitialAd;

/**
 * Static holder for the one FAN interstitial; its tasks run on the parent view's thread.
 */
public class InterstitialFAN
{
	public static InterstitialAd interstitialAd = null;
	public static boolean interstitialAvailableForShow = false;

	public static void LoadInterstitial(String placementId)
	{
		FAN.parentViewGroup.post(new LoadFanInterstitialTask(placementId));
	}

	public static void ShowInterstitial()
	{
		FAN.parentViewGroup.post(new ShowFanInterstitialTask());
	}

	public static void HideInterstitial()
	{
		// Unlike the AdMob hide, which only clears a flag, this one posts a task to the view's
		// thread.
		FAN.parentViewGroup.post(new HideFanInterstitialTask());
	}
}
