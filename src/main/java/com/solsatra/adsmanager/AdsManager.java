package com.solsatra.adsmanager;

import android.app.Activity;

/**
 * What the ad networks share: the activity that the ads layer belongs to.
 */
public class AdsManager
{
	/**
	 * Null until AndroidSimpleApp.SetParentView sets it from the ads layer's context.
	 */
	public static Activity parentActivity = null;
}
