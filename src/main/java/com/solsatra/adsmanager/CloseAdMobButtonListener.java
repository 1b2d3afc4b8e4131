/*
 * Click handler attached to the shared close button while an AdMob native ad is shown; it logs the
 * click and hides the ad through NativeAdMob.HideNative.
 */
package com.solsatra.adsmanager;

import android.view.View;

final class CloseAdMobButtonListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowContentAdView ", "Click closeAdButton(AdMob) native");
        NativeAdMob.HideNative();
    }
}
