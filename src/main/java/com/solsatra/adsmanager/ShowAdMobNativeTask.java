/*
 * Applies the caller's position, size and layout name to the native view settings. If JavaUtils
 * accepts them, it displays the AdMob content ad through NativeAdMob.ShowContentAdView. Unlike the
 * FAN version, it sets no shown flag.
 */
package com.solsatra.adsmanager;

final class ShowAdMobNativeTask implements Runnable
{
    /**
     * Screen position and size, handed unchanged to JavaUtils.SetNativeSettings.
     */
    final int layoutX;
    final int layoutY;
    final int layoutWidth;
    final int layoutHeight;
    final String layout;

    ShowAdMobNativeTask(int layoutX, int layoutY, int layoutWidth, int layoutHeight, String layout)
    {
        this.layoutX = layoutX;
        this.layoutY = layoutY;
        this.layoutWidth = layoutWidth;
        this.layoutHeight = layoutHeight;
        this.layout = layout;
    }

    @Override
    public void run()
    {
        // Passes no font, since AdMob native ads take none; a refused layout is
        // reported as error 101.
        if (JavaUtils.SetNativeSettings(layoutX, layoutY, layoutWidth, layoutHeight, layout, ""))
        {
            NativeAdMob.ShowContentAdView();
        }
        else
        {
            AdMob.NotifyEvent(2, 2, 101, NativeAdMob.m_adsLocation);
            JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowNative ", "Event NATIVE AdMob ERROR");
        }
    }
}
