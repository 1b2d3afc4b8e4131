package com.solsatra.adsmanager;

/**
 * Runnable that shows the FAN native ad inside the requested rectangle.
 */
final class ShowNativeFanTask implements Runnable
    {
        final int layoutX;
        final int layoutY;
        final int layoutWidth;
        final int layoutHeight;
        final String placement;
        final String customId;
        ShowNativeFanTask(int layoutX, int layoutY, int layoutWidth, int layoutHeight, String placement, String customId)
        {
            this.layoutX = layoutX;
            this.layoutY = layoutY;
            this.layoutWidth = layoutWidth;
            this.layoutHeight = layoutHeight;
            this.placement = placement;
            this.customId = customId;
        }
        @Override
        public void run()
        {
        	// The game's layout values are applied before the ad is shown, and a refused layout is
        	// reported as error 101 for the current ad location, not shown.
        	if(JavaUtils.SetNativeSettings(layoutX, layoutY, layoutWidth, layoutHeight, placement, customId))
        	{
                NativeFAN.ShowNative();
	            // This flag is set only after ShowNative, so a later hide reports FINISHED rather
	            // than the hide-before-loaded error.
	            NativeFAN.m_isShown = true;
        	}
            else
            {
            	FAN.NotifyEvent(2, 2, 101, NativeFAN.m_adsLocation);
            	JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", " Event NATIVE FAN ERROR: NATIVE_LAYOUT_FAIL");
            }
        }
    } // ShowNativeFanTask
