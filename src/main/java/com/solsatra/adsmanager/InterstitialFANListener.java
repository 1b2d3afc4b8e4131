/*
 * FAN interstitial callbacks are passed on as FAN.NotifyEvent(1, code) calls: 2 error with its
 * AdError code, 0 loaded, 1 displayed, 3 clicked, 4 dismissed, the same codes the AdMob
 * interstitial listener uses. Impressions are only logged.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Forwards FAN interstitial events as type 1 events.
 */
public class InterstitialFANListener implements InterstitialAdListener
{
	@Override
	public void onError(Ad ad, AdError adError)
	{
		JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onError ", "(FAN) interstitial: " + adError.getErrorMessage());
		FAN.NotifyEvent(1, 2, adError.getErrorCode());
	}

	@Override
	public void onAdLoaded(Ad ad)
	{
		FAN.NotifyEvent(1, 0);
	}

	@Override
	public void onInterstitialDisplayed(Ad ad)
	{
		FAN.NotifyEvent(1, 1);
	}

	@Override
	public void onAdClicked(Ad ad)
	{
		FAN.NotifyEvent(1, 3);
	}

	@Override
	public void onInterstitialDismissed(Ad ad)
	{
		// Released before event 4 goes out, so the holder is empty while that event is handled.
		InterstitialFAN.interstitialAd = null;
		FAN.NotifyEvent(1, 4);
	}

	@Override
	public void onLoggingImpression(Ad ad)
	{
		JavaUtils.AdsManagerLog("InterstitialFANListener.java ", " onLoggingImpression ", "(FAN) interstitial: " + ad.getPlacementId());
	}
}
