/*
 * Lifecycle hook that hands the host activity and parent view to GLAdsV2 at start and passes
 * activity results on to it; the pause and resume callbacks do nothing, and the static back-key
 * helper always reports the key as not handled.
 */
package com.solsatra.GLLegacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;

import com.solsatra.glads.GLAdsV2;
import com.quaratra.loopframework.PackageUtils.plugin.PluginLifecycle;

public class GLLegacyPlugin implements PluginLifecycle
{
	@Override
	public void onPluginStart(Activity activity, ViewGroup parentView) {
		GLAdsV2.SetActivity(activity);
		GLAdsV2.SetParentView(parentView);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
		}
	}

	@Override
	public void onPreNativePause() {
	}

	@Override
	public void onPostNativePause() {		
	}

	@Override
	public void onPreNativeResume() {
	}

	@Override
	public void onPostNativeResume() {
	}

	@Override
	public boolean onActivityResult(int requestCode,int resultCode, Intent data) {
		// The boolean from GLAdsV2 tells the caller whether the result was consumed here.
		return GLAdsV2.onActivityResult(requestCode, resultCode, data);
	}
	
	public static boolean HandleBackKey()
	{
		return false;
	}
	
	public static native boolean NativeHandleBackKey();
}
