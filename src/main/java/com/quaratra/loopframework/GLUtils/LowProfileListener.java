package com.quaratra.loopframework.GLUtils;

import android.app.Activity;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

/**
 * Keeps the system bars hidden while the game runs.
 */
public class LowProfileListener
{
	public static void ActivateImmersiveMode(Activity activity)
	{
		// Sticky immersive mode exists from KitKat on; older versions keep their bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// The LAYOUT_ flags lay the game out as if the bars were hidden, so showing them does
			// not resize it.
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	/**
	 * The volume keys bring the system bars back, so they are hidden again.
	 */
	public static void onKeyDown(Activity activity, int keyCode)
	{
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			ActivateImmersiveMode(activity);
		}
	}
}
