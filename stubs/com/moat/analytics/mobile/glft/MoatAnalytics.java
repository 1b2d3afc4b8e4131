// Stand-in for the Moat viewability SDK's entry point, which is not served by the registries:
// it only records the application it was started with.
package com.moat.analytics.mobile.glft;

import android.app.Application;

public class MoatAnalytics
{
	private static final MoatAnalytics instance = new MoatAnalytics();

	public Application application = null;

	public static MoatAnalytics getInstance()
	{
		return instance;
	}

	public void start(Application application)
	{
		this.application = application;
	}
}
