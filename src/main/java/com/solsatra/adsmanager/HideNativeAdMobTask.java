/*
 * Runnable posted by NativeAdMob.HideNative that tears the native ad down on the UI thread,
 * reports one of two events to the native side, and then resets the load and show flags.
 */
package com.solsatra.adsmanager;

final class HideNativeAdMobTask implements Runnable {

    @Override
    public void run() {
        if (NativeAdMob.m_loadWasCalled) {
            NativeAdMob.DestroyNative();
            //different callback event depending on if hide was called before show
            if (NativeAdMob.m_showWasCalled) {
                AdMob.NotifyEvent(2, 4, 0, NativeAdMob.m_adsLocation);
                JavaUtils.AdsManagerLog("NativeAdMob.java ", " HideNative ", "Event FINISHED");
            } else {
                AdMob.NotifyEvent(2, 2, 100, NativeAdMob.m_adsLocation);
                JavaUtils.AdsManagerLog("NativeAdMob.java ", " HideNative ", "Event Error Hide before Loaded");
            }
        }

        // The flags are reset even when no load was recorded, so the next cycle starts with both
        // false; DestroyNative has already cleared m_loadWasCalled on the other path.
        NativeAdMob.m_loadWasCalled = false;
        NativeAdMob.m_showWasCalled = false;
    }

}
