/*
 * AdMob interstitial callbacks are passed on as AdMob.NotifyEvent(1, code) calls: 0 loaded, 2
 * failed with the error code, 1 opened, 3 left the app, 4 closed.
 */
package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdListener;

/**
 * Forwards AdMob interstitial events as type 1 events.
 */
public class InterstitialAdMobListener extends AdListener
{
	@Override
	public void onAdLoaded()
	{
		JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdLoaded ", "(AdMob) interstitial");
		AdMob.NotifyEvent(1, 0);
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		JavaUtils.AdsManagerLog("InterstitialAdMobListener.java ", " onAdFailedToLoad ", "(AdMob) interstitial: " + errorCode);
		AdMob.NotifyEvent(1, 2, errorCode);
	}

	@Override
	public void onAdOpened()
	{
		AdMob.NotifyEvent(1, 1);
	}

	@Override
	public void onAdLeftApplication()
	{
		AdMob.NotifyEvent(1, 3);
	}

	@Override
	public void onAdClosed()
	{
		// Released before event 4 goes out, so the holder is empty while that event is handled.
		InterstitialAdMob.interstitialAd = null;
		AdMob.NotifyEvent(1, 4);
	}
}
