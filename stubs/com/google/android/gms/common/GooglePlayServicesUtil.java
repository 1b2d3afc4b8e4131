// Stand-in for Google Play services (not served by the registries): the services this stand-in
// gives are always there.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil
{
	public static int isGooglePlayServicesAvailable(Context context)
	{
		// Always success here; Play services checks the device.
		return ConnectionResult.SUCCESS;
	}
}
