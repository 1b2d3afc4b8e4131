// Stand-in for the Facebook Audience Network SDK (not served by the registries): whether the network serves test ads.
package com.facebook.ads.internal.util;

public class AdInternalSettings
{
	private static boolean testMode = false;

	public static void setTestMode(boolean enabled)
	{
		testMode = enabled;
	}

	public static boolean isTestMode()
	{
		return testMode;
	}
}
