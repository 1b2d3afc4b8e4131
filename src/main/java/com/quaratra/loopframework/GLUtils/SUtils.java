/*
 * Static helpers built on the application context that FrameworkApplication supplies: they read
 * the active network type, look up one key in a KEY=value file, and read or write int shared
 * preferences under a caller-chosen file name.
 */
package com.quaratra.loopframework.GLUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quaratra.loopframework.FrameworkApplication;

import java.io.BufferedReader;
import java.io.FileReader;

public class SUtils
{
	public static Context getApplicationContext()
	{
		return FrameworkApplication.getContext();
	}

	/**
	 * The type of the active network (ConnectivityManager.TYPE_WIFI is 1), or -1 with none.
	 */
	public static int CheckConnectionType()
	{
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		return network == null ? -1 : network.getType();
	}

	/**
	 * Reads the value of key from a file of KEY=value lines; null when the file or the key is
	 * missing.
	 */
	public static String getOverriddenSetting(String file, String key)
	{
		// Try-with-resources closes the reader on every exit, including the early return of a
		// match.
		try (BufferedReader reader = new BufferedReader(new FileReader(file)))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				int separator = line.indexOf('=');
				// A separator above 0 skips lines with no '=' and lines with an empty key; the
				// first matching line wins, so "  LANG = en " gives "en" for key "LANG".
				if (separator > 0 && line.substring(0, separator).trim().equals(key))
				{
					return line.substring(separator + 1).trim();
				}
			}
		}
		catch (Exception e)
		{
		}
		return null;
	}

	public static int getPreferenceInt(String key, int defaultValue, String prefsName)
	{
		// The same prefsName must be passed as to setPreference to read the stored value.
		return getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defaultValue);
	}

	public static void setPreference(String key, int value, String prefsName)
	{
		// commit writes synchronously; its success flag is dropped.
		getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
