/*
 * Static checks that use the application context: whether a runtime permission is granted, and
 * whether the SIM can be used.
 */
package com.quaratra.loopframework.PackageUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.quaratra.loopframework.GLUtils.SUtils;

public class AndroidUtils
{
	public static boolean isPermissionEnabled(String permission)
	{
		return ContextCompat.checkSelfPermission(SUtils.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean IsSimReady()
	{
		TelephonyManager telephony = (TelephonyManager) SUtils.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		// No telephony service gives false, and so does any state besides ready, such as absent or
		// locked.
		return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
