/*
 * Runnable that moves the AdMob native ad: it updates the position through JavaUtils, then
 * reapplies the shared JavaUtils.nativeLayoutParams to the ad's wrapper layout.
 */
package com.solsatra.adsmanager;

final class ChangeNativeAdMobTask implements Runnable {


    final int positionX;
    final int positionY;

    ChangeNativeAdMobTask(int x, int y) {
        positionX = x;
        positionY = y;
    }

    @Override
    public void run() {
        JavaUtils.ChangeNativePosition(positionX, positionY);
        NativeAdMob.nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
    }

}
