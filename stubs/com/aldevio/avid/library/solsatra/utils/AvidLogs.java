// Stand-in for the AVID viewability SDK's logger, which is not served by the registries: errors
// go to the Android log.
package com.aldevio.avid.library.solsatra.utils;

import android.util.Log;

public class AvidLogs
{
	public static void e(String message, Exception exception)
	{
		Log.e("AVID", message, exception);
	}
}
