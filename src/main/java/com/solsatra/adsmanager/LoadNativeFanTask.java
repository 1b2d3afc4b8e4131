package com.solsatra.adsmanager;

import com.facebook.ads.NativeAd;

final class LoadNativeFanTask implements Runnable {

    final String placementId;

    LoadNativeFanTask(String key) {
        placementId = key;
    }

    @Override
    public void run() {
        // A new ad object replaces any earlier one, which is not destroyed here.
        NativeFAN.nativeAd = new NativeAd(FAN.mainActivity, placementId);
        // Set a listener to get notified on changes or when the user interact with the ad.
        NativeFAN.nativeAd.setAdListener(new NativeFANListener());
        NativeFAN.nativeAd.loadAd();
    }

}
