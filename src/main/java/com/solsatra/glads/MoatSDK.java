/*
 * Wraps Moat web ad tracking for one native object. StartAnalytics starts the Moat library with
 * the activity's application. Starting and stopping tracking run on the main thread, and only on
 * API 16 and later; both share the tracker field.
 */
package com.solsatra.glads;

import android.os.Build;

import com.moat.analytics.mobile.glft.MoatAnalytics;
import com.moat.analytics.mobile.glft.WebAdTracker;

public class MoatSDK {
	
	long parent;
	WebAdTracker tracker = null;

	public MoatSDK(long parent) {
		this.parent = parent;
	}
	
	public static void StartAnalytics() {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				try {
							// Any exception from the library is ignored so that ad setup goes on.
							MoatAnalytics.getInstance().start(Utils.GetActivity().getApplication());
					} catch (Exception e) {
				}
			}
	}
	
	public void OnStartTracking(Object webview) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Utils.RunOnMainThread(new MoatTrackingStarter(this,webview));
		}
	}
	
	public void StopTracking() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Utils.RunOnMainThread(new MoatTrackingStopper(this));
		}
	}
	
	/**
	 * tracker is cleared even if stopTracking throws, so a second call does nothing.
	 */
	final void HandleStopTracking() {
		if(tracker != null) {
			try {
				tracker.stopTracking();
			} catch (Exception e) {
			}
			tracker = null;
		}
	}
}
