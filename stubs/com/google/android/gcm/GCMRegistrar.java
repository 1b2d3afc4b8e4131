// Replacement for the GCM client library's registrar (not served by the registries): whether this
// device's registration is known to the app's server, kept in the app's preferences.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar
{
	private static final String PREFERENCES = "com.google.android.gcm";

	public static boolean isRegisteredOnServer(Context context)
	{
		// No expiry check here, unlike the library.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean("onServer", false);
	}
}
