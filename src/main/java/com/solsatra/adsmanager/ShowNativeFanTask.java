/*
 * Applies the position, size, layout name and font to the native view settings. If they are
 * accepted, it displays the FAN native ad and marks it shown. A refused layout instead reports
 * error 101 with the ad's location.
 */
package com.solsatra.adsmanager;

final class ShowNativeFanTask implements Runnable
    {
        final int layoutX;
        final int layoutY;
        final int layoutWidth;
        final int layoutHeight;
        final String layout;
        final String font;
        ShowNativeFanTask(int layoutX, int layoutY, int layoutWidth, int layoutHeight, String layout, String font)
        {
            this.layoutX = layoutX;
            this.layoutY = layoutY;
            this.layoutWidth = layoutWidth;
            this.layoutHeight = layoutHeight;
            this.layout = layout;
            this.font = font;
        }
        @Override
        public void run()
        {
        	if(JavaUtils.SetNativeSettings(layoutX, layoutY, layoutWidth, layoutHeight, layout, font))
        	{
                NativeFAN.ShowNative();
	            // This flag makes HideNativeFanTask report a normal finish for this ad rather than
	            // error 100.
	            NativeFAN.m_isShown = true;
        	}
            else
            {
            	FAN.NotifyEvent(2, 2, 101, NativeFAN.m_adsLocation);
            	JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", " Event NATIVE FAN ERROR: NATIVE_LAYOUT_FAIL");
            }
        }
    } // ShowNativeFanTask
