package com.quaratra.loopframework.PackageUtils.managers;

import android.view.MotionEvent;

import com.quaratra.loopframework.GLUtils.TopLayer;

/**
 * Gives the plug-ins' views in the top layer the first chance at a touch or generic motion. An
 * event they do not consume is left for the game view.
 */
public class TouchEventHandler
{
	public boolean onTouchEvent(MotionEvent event)
	{
		// False without a container, so every event goes to the game view until SetContainer runs.
		return TopLayer.GetContainer() != null && TopLayer.GetContainer().dispatchTouchEvent(event);
	}

	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return TopLayer.GetContainer() != null && TopLayer.GetContainer().dispatchGenericMotionEvent(event);
	}
}
