/*
 * Shows the AdMob interstitial only if it is flagged available and the ad object exists. Otherwise
 * it drops the reference, so every later show also fails until a new load.
 */
package com.solsatra.adsmanager;

final class ShowAdMobInterstitialTask implements Runnable
{
	@Override
	public void run()
	{
        JavaUtils.AdsManagerLog("InterstitialAdMob.java ", " ShowInterstitial ", "");

        if (InterstitialAdMob.interstitialAvailableForShow && InterstitialAdMob.interstitialAd != null)
        {
            InterstitialAdMob.interstitialAd.show();
        }
        else
        {
            InterstitialAdMob.interstitialAd = null;
        }
	}
}
