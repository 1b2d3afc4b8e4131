/*
 * AdMob banner callbacks are logged and passed on as AdMob.NotifyEvent(0, code) calls: 0 loaded, 2
 * failed with the error code, 3 opened.
 */
package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdListener;

/**
 * Forwards AdMob banner events as type 0 events.
 */
public class BannerAdMobListener extends AdListener
{
	@Override
	public void onAdLoaded()
	{
		JavaUtils.AdsManagerLog("BannerAdMobListener.java ", " onAdLoaded ", "(AdMob) banner");
		// Cleared on the first report, so later onAdLoaded calls, such as refreshes, are only
		// logged.
		if (BannerAdMob.bannerFirstLoad)
		{
			BannerAdMob.bannerFirstLoad = false;
			AdMob.NotifyEvent(0, 0);
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		JavaUtils.AdsManagerLog("BannerAdMobListener.java ", " onAdFailedToLoad ", "(AdMob) banner: " + errorCode);
		AdMob.NotifyEvent(0, 2, errorCode);
	}

	@Override
	public void onAdOpened()
	{
		JavaUtils.AdsManagerLog("BannerAdMobListener.java ", " onAdOpened ", "(AdMob) banner clicked");
		AdMob.NotifyEvent(0, 3);
	}
}
