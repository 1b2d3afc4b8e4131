package com.solsatra.adsmanager;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Static holder for the one AdMob interstitial; its tasks run on the parent view's thread.
 */
public class InterstitialAdMob
{
	public static InterstitialAd interstitialAd = null;
	/**
	 * Cleared by HideInterstitial; the posted show task reads it.
	 */
	public static boolean interstitialAvailableForShow = false;

	public static void LoadInterstitial(String adUnitId)
	{
		// Loads and shows go through the same view queue, so they run in the order they were
		// called.
		AdMob.parentViewGroup.post(new LoadAdMobInterstitialTask(adUnitId));
	}

	public static void ShowInterstitial()
	{
		AdMob.parentViewGroup.post(new ShowAdMobInterstitialTask());
	}

	/**
	 * A show that is still pending then drops the ad.
	 */
	public static void HideInterstitial()
	{
		interstitialAvailableForShow = false;
	}
}
