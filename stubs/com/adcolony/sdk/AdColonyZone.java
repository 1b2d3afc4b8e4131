// Stand-in for the AdColony SDK (not served by the registries): a zone the app was configured with, of type 0 (interstitial).
package com.adcolony.sdk;

public class AdColonyZone
{
	public final String zoneId;

	AdColonyZone(String zoneId)
	{
		this.zoneId = zoneId;
	}

	public int getZoneType()
	{
		return 0;
	}

	/**
	 * Always valid here, unlike the SDK.
	 */
	public boolean isValid()
	{
		return true;
	}
}
