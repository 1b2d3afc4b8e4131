package com.quaratra.loopframework.GLUtils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Device identifiers. The advertising id status is -1 until a lookup ends, 0 when the id is
 * available, 1 when the user limited ad tracking and 2 when the lookup failed.
 */
public class Device
{
	/**
	 * Volatile because initGoogleAdId writes both fields from its own thread while other threads
	 * read them.
	 */
	private static volatile int googleAdIdStatus = -1;
	private static volatile String googleAdId = "";

	private static TelephonyManager getTelephony()
	{
		return (TelephonyManager) SUtils.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getAndroidId()
	{
		return Settings.Secure.getString(SUtils.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The telephony device id; empty when the app may not read it.
	 */
	@SuppressWarnings("deprecation")
	public static String getDeviceId()
	{
		try
		{
			String deviceId = getTelephony().getDeviceId();
			// A null id reads as empty, the same as a refused permission.
			return deviceId == null ? "" : deviceId;
		}
		catch (SecurityException e)
		{
			return "";
		}
	}

	public static String getSimOperator()
	{
		return getTelephony().getSimOperator();
	}

	public static String getNetworkCountryIso()
	{
		return getTelephony().getNetworkCountryIso();
	}

	/**
	 * Looks the advertising id up off the calling thread, since the lookup blocks.
	 */
	public static void initGoogleAdId()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(SUtils.getApplicationContext());
					googleAdId = info.getId();
					// The id is written before the status, so a reader that sees status 0 or 1
					// also sees that id.
					googleAdIdStatus = info.isLimitAdTrackingEnabled() ? 1 : 0;
				}
				catch (Exception e)
				{
					googleAdIdStatus = 2;
				}
			}
		}).start();
	}

	public static void resetGoogleAdIdStatus()
	{
		googleAdIdStatus = -1;
		googleAdId = "";
	}

	public static int getGoogleAdIdStatus()
	{
		return googleAdIdStatus;
	}

	public static String getGoogleAdId()
	{
		return googleAdId;
	}
}
