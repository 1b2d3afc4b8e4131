// Stand-in for Google Play services (not served by the registries): why a connection failed. A
// sign-in that is required is resolved through the platform's account picker.
package com.google.android.gms.common;

import android.accounts.AccountManager;
import android.app.Activity;

public class ConnectionResult
{
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	public static final int SIGN_IN_REQUIRED = 4;
	public static final int SIGN_IN_FAILED = 17;

	private final int errorCode;

	public ConnectionResult(int errorCode)
	{
		this.errorCode = errorCode;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public boolean hasResolution()
	{
		// Only sign-in required resolves here; Play services checks its resolution intent.
		return errorCode == SIGN_IN_REQUIRED;
	}

	public void startResolutionForResult(Activity activity, int requestCode)
	{
		activity.startActivityForResult(AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, null, null, null, null), requestCode);
	}

	@Override
	public String toString()
	{
		return "ConnectionResult{statusCode=" + (errorCode == SIGN_IN_REQUIRED ? "SIGN_IN_REQUIRED" : errorCode == SIGN_IN_FAILED ? "SIGN_IN_FAILED" : "" + errorCode) + "}";
	}
}
