package com.quaratra.loopframework.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's push notification preferences: notifications are on until "enabled" says otherwise.
 */
public class Prefs
{
	static final String NAME = "push_notifications";

	static SharedPreferences get(Context context)
	{
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean isEnabled(Context context)
	{
		// A missing "enabled" key reads as true, so a fresh install gets notifications.
		return get(context).getBoolean("enabled", true);
	}
}
