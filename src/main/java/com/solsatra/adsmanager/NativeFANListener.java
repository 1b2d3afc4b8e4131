/*
 * Forwards the Facebook Audience Network callbacks for NativeFAN's ad as type-2 events tagged with
 * NativeFAN.m_adsLocation. An error tears the ad down before the SDK error code is reported. Load
 * and click only send their events, and impressions are only logged.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class NativeFANListener implements AdListener
{

	@Override
	public void onError(Ad ad, AdError adError)
	{
		JavaUtils.AdsManagerLog("NativeFANListener.java ", " onError ", "(FAN) native: " + adError.getErrorMessage());
		// The ad is destroyed first, so a later ShowNative finds nativeAd null and draws nothing.
		NativeFAN.DestroyNative();
		FAN.NotifyEvent(2, 2, adError.getErrorCode(), NativeFAN.m_adsLocation);
		JavaUtils.AdsManagerLog("NativeFANListener.java ", " onError ", "Event NATIVE FAN ERROR");
	}

	@Override
	public void onAdLoaded(Ad ad)
	{
		JavaUtils.AdsManagerLog("NativeFANListener.java ", " onAdLoaded ", "(FAN) native");
		FAN.NotifyEvent(2, 0, NativeFAN.m_adsLocation);
		JavaUtils.AdsManagerLog("NativeFANListener.java ", " onAdLoaded ", "Event NATIVE FAN LOADED");
	}

	@Override
	public void onAdClicked(Ad ad)
	{
		JavaUtils.AdsManagerLog("NativeFANListener.java ", " onAdClicked ", "(FAN) native");
		FAN.NotifyEvent(2, 3, NativeFAN.m_adsLocation);
		JavaUtils.AdsManagerLog("NativeFANListener.java ", " onAdClicked ", "Event NATIVE FAN CLICKED");
	}

	@Override
	public void onLoggingImpression(Ad ad)
	{
		JavaUtils.AdsManagerLog("NativeFAN.java ", " onLoggingImpression ", " Native(FAN): " + ad.getPlacementId());
	}
}
