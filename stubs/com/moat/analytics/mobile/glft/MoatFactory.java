// Stand-in for the Moat viewability SDK's factory, which is not served by the registries: it
// makes trackers for web views.
package com.moat.analytics.mobile.glft;

import android.webkit.WebView;

public class MoatFactory
{
	public static MoatFactory create()
	{
		return new MoatFactory();
	}

	public WebAdTracker createWebAdTracker(WebView webView)
	{
		return new WebAdTracker(webView);
	}
}
