package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Debug;

/**
 * The Facebook side of the social library, as far as its callers use it: the activity's pause and
 * resume, and the results of Facebook's screens (login 64206, share 64207 and dialogs).
 */
public class FacebookAndroidGLSocialLib
{
	/**
	 * The next code after login 64206 and share 64207.
	 */
	private static final int DIALOG_REQUEST_CODE = 64208;

	boolean isResumed = false;
	int lastRequestCode = 0;
	int lastResultCode = 0;

	public FacebookAndroidGLSocialLib(Activity activity, Activity mainActivity, ViewGroup parentView)
	{
	}

	public static int GetDialogRequestCode()
	{
		return DIALOG_REQUEST_CODE;
	}

	public void onPause()
	{
		// isResumed tracks only the latest onPause or onResume call.
		isResumed = false;
	}

	public void onResume()
	{
		isResumed = true;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log_Debug("Facebook: onActivityResult() requestCode=" + requestCode + " and resultCode=" + resultCode);
		// Only the last result is kept; each new one overwrites the one before.
		lastRequestCode = requestCode;
		lastResultCode = resultCode;
	}
}
