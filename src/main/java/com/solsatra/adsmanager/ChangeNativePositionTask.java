/*
 * Moves the native ad on screen. JavaUtils recomputes the shared native layout params from the new
 * coordinates, and those params are then applied to NativeFAN's layout; nothing happens if no
 * layout exists.
 */
package com.solsatra.adsmanager;

final class ChangeNativePositionTask implements Runnable
    {
    	final int positionX;
    	final int positionY;
    	ChangeNativePositionTask(int positionX, int positionY)
    	{
    		this.positionX = positionX;
    		this.positionY = positionY;
    	}
        public void run()
        {
    		if(NativeFAN.nativeAdLayout != null)
    		{
	    		JavaUtils.ChangeNativePosition(positionX, positionY);
	    		NativeFAN.nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
	    	}
        }
    } // ChangeNativePositionTask
