// Stand-in for the AVID viewability SDK's ad session, which is not served by the registries: it
// keeps the ad view it measures until the session ends.
package com.aldevio.avid.library.solsatra.session;

import android.app.Activity;
import android.view.View;

public abstract class AbstractAvidAdSession
{
	public final ExternalAvidAdSessionContext context;
	public View adView = null;
	public Activity activity = null;
	public boolean ended = false;

	AbstractAvidAdSession(ExternalAvidAdSessionContext context)
	{
		this.context = context;
	}

	public void registerAdView(View adView, Activity activity)
	{
		this.adView = adView;
		this.activity = activity;
	}

	public void endSession()
	{
		adView = null;
		activity = null;
		ended = true;
	}
}
