/*
 * Static wrappers that write the social library's messages to the Android log under one tag, with
 * minor errors as warnings and major errors as errors.
 */
package com.solsatra.GLSocialLib;

import android.util.Log;

/**
 * The social library's log, at five levels, in the Android log.
 */
public class ConsoleAndroidGLSocialLib
{
	private static final String TAG = "GLSocialLib";

	public static void Log_Debug(String message)
	{
		Log.d(TAG, message);
	}

	public static void Log_Info(String message)
	{
		Log.i(TAG, message);
	}

	public static void Log_Verbose(String message)
	{
		Log.v(TAG, message);
	}

	public static void Log_Minor_Error(String message)
	{
		Log.w(TAG, message);
	}

	public static void Log_Major_Error(String message)
	{
		Log.e(TAG, message);
	}
}
