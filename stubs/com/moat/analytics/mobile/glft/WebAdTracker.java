// Stand-in for the Moat viewability SDK's web ad tracker, which is not served by the registries:
// it keeps the web view and activity it tracks and whether tracking runs.
package com.moat.analytics.mobile.glft;

import android.app.Activity;
import android.webkit.WebView;

public class WebAdTracker
{
	public final WebView webView;
	public Activity activity = null;
	public boolean tracking = false;

	WebAdTracker(WebView webView)
	{
		this.webView = webView;
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public void startTracking()
	{
		tracking = true;
	}

	public void stopTracking()
	{
		tracking = false;
	}
}
