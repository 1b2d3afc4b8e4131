package com.quaratra.loopframework.PackageUtils.plugin;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * What every plug-in answers. PluginManager starts each plug-in with the activity and the overlay
 * layout, then hands it the activity's pause, resume and results.
 */
public interface PluginLifecycle
{
	void onPluginStart(Activity activity, ViewGroup contentLayout);

	/**
	 * The pre-native hooks of all plug-ins run before any post-native hook, because PluginManager
	 * calls them in two passes.
	 */
	void onPreNativePause();

	void onPostNativePause();

	void onPreNativeResume();

	void onPostNativeResume();

	/**
	 * Returns true when the plug-in took the result, which keeps it from the plug-ins after it.
	 */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
