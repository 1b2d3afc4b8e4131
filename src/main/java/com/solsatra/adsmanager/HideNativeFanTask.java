/*
 * Tears down a FAN native ad if one exists and reports how it ended. A shown ad reports event (2,
 * 4); an ad hidden before showing reports error code 100. Both carry the ad's location, and
 * nothing happens when no ad is loaded.
 */
package com.solsatra.adsmanager;

final class HideNativeFanTask implements Runnable
    {
        @Override
        public void run()
        {
        	if(NativeFAN.nativeAd != null)
        	{
                NativeFAN.DestroyNative();

	        	if(NativeFAN.m_isShown)
                {
                	FAN.NotifyEvent(2, 4, NativeFAN.m_adsLocation);
                	JavaUtils.AdsManagerLog("NativeFAN.java ", " HideNative ", "Event NATIVE FAN FINISHED");
                }
                else
                {
                	FAN.NotifyEvent(2, 2, 100, NativeFAN.m_adsLocation);
                	JavaUtils.AdsManagerLog("NativeFAN.java ", " HideNative ", "Event NATIVE FAN Error Hide before Loaded");
                }
                // Reset so the next native ad starts as not shown.
                NativeFAN.m_isShown = false;
        	}
        }
    } // HideNativeFanTask
