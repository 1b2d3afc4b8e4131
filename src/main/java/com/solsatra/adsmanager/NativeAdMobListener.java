/*
 * Receives the AdMob SDK callbacks for the native content ad that NativeAdMob loads, keeps the ad,
 * and forwards type-2 events tagged with NativeAdMob.m_adsLocation. A load result is dropped if a
 * hide was requested in the meantime. A failure tears the native state down before the SDK's error
 * code is reported.
 */
package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeContentAd;

public class NativeAdMobListener extends AdListener implements NativeContentAd.OnContentAdLoadedListener {

    @Override
       public void onContentAdLoaded(NativeContentAd nativeContentAd){
           JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onContentAdLoaded ", "onContentAdLoaded(AdMob) native");
           // The flag is checked when the callback arrives, so if HideNative ran after LoadNative
           // the new ad is neither stored nor reported.
           if(!NativeAdMob.m_hideWasCalled) {
               NativeAdMob.nativeContentAd = nativeContentAd;
               AdMob.NotifyEvent(2, 0, 0, NativeAdMob.m_adsLocation);
               JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onContentAdLoaded ", "Event NATIVE AdMob LOADED");
           }else{
               JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onContentAdLoaded ", "onContentAdLoaded(AdMob) native: Load success but no ad to show, hide was called before");
           }
       }

       @Override
       public void onAdFailedToLoad(int errorCode) {
           JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdFailedToLoad ", String.format("onAdFailedToLoad(AdMob): Native failed to load with error code %d.", errorCode));

           // The ad and its wrapper are destroyed first, so nothing is left on screen by the time
           // error event 2 carries the SDK error code.
           NativeAdMob.DestroyNative();
           AdMob.NotifyEvent(2, 2, errorCode, NativeAdMob.m_adsLocation);
           JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdFailedToLoad ", "Event NATIVE AdMob Error: " + errorCode);
       }

       @Override
       public void onAdOpened() {
           JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdOpened ", "onAdOpened(AdMob) native");
           // Event 3 is sent when the ad is opened; closing the ad and leaving the app are only
           // logged.
           AdMob.NotifyEvent(2, 3, 0, NativeAdMob.m_adsLocation);
           JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdOpened ", "Event NATIVE AdMob Clicked");
       }

       @Override
       public void onAdClosed() {
           JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdClosed ", "(AdMob) native");
       }

       @Override
       public void onAdLeftApplication() {
           JavaUtils.AdsManagerLog("NativeAdMobListener.java ", " onAdLeftApplication ", " native");
       }
}
