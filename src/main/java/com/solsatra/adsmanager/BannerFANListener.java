/*
 * FAN banner callbacks are passed on as FAN.NotifyEvent(0, code) calls: 2 on error with the
 * AdError code, 0 on the first load, 3 on a click. Impressions are only logged, with the placement
 * id.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Forwards FAN banner events as type 0 events.
 */
public class BannerFANListener implements AdListener
{
	@Override
	public void onError(Ad ad, AdError adError)
	{
		JavaUtils.AdsManagerLog("BannerFANListener.java ", " onError ", "(FAN) banner: " + adError.getErrorMessage());
		FAN.NotifyEvent(0, 2, adError.getErrorCode());
	}

	@Override
	public void onAdLoaded(Ad ad)
	{
		JavaUtils.AdsManagerLog("BannerFANListener.java ", " onAdLoaded ", "(FAN) banner");
		if (BannerFAN.bannerFirstLoad)
		{
			BannerFAN.bannerFirstLoad = false;
			FAN.NotifyEvent(0, 0);
		}
	}

	@Override
	public void onAdClicked(Ad ad)
	{
		// Clicks are forwarded without a log line, unlike the other callbacks here.
		FAN.NotifyEvent(0, 3);
	}

	@Override
	public void onLoggingImpression(Ad ad)
	{
		JavaUtils.AdsManagerLog("BannerFANListener.java ", " onLoggingImpression ", "(FAN) banner: " + ad.getPlacementId());
	}
}
