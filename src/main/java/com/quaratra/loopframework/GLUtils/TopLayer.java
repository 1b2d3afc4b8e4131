package com.quaratra.loopframework.GLUtils;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The overlay that MainActivity lays over the game view, where the plug-ins show their views.
 */
public class TopLayer
{
	/**
	 * Null until SetContainer runs; callers of GetContainer check for that.
	 */
	private static RelativeLayout container = null;

	public static void SetContainer(RelativeLayout layout)
	{
		container = layout;
	}

	public static RelativeLayout GetContainer()
	{
		return container;
	}

	/**
	 * Brings the view to the front of its parent and the overlay to the front of the game's
	 * views.
	 */
	public static void Present(View view)
	{
		view.bringToFront();
		// Without a container, only the view moves.
		if (container != null)
		{
			container.bringToFront();
		}
	}
}
