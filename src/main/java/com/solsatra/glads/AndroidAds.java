/*
 * Bridges a native object, identified by the parent handle, to Android: volume changes are
 * forwarded to native code, and WebView debugging is switched on from the main thread.
 */
package com.solsatra.glads;

import android.os.Build;

public class AndroidAds{

	long parent;
	VolumeObserver volumeObserver = null;

	public AndroidAds(long parent) {
	  this.parent = parent;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			volumeObserver = new VolumeObserver(this);
		}
	}

	public void EnableWebContentsDebugging() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			Utils.RunOnMainThread(new WebContentsDebugEnabler(this));
		}
	}

	public void OnVolumeChanged() {
	  NativeOnVolumeChanged(parent);
	}

	public static native void NativeOnVolumeChanged(long parent);

	/**
	 * The observer only exists from API 19 on, so below that volumeObserver is null and there is
	 * nothing to unregister.
	 */
	public void Release() {
		if(volumeObserver != null) {
			volumeObserver.unregister();
		}
	}
}
