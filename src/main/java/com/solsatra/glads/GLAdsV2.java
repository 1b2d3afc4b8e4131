/*
 * Static entry points through which the host passes its parent view and activity. Setting the
 * activity also starts Moat analytics, and activity results go to WebViewFileChooser.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public class GLAdsV2 {
	
	public static void SetParentView(ViewGroup view) {
		Utils.SetParentView(view);
	}
	
	public static void SetActivity(Activity activity) {
		Utils.SetActivity(activity);
		MoatSDK.StartAnalytics();
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return WebViewFileChooser.onActivityResult(requestCode, resultCode, data);
	}
}
