// Stand-in for the AdColony SDK (not served by the registries): options given at configure.
package com.adcolony.sdk;

public class AdColonyAppOptions
{
	private String userId = "";

	public AdColonyAppOptions setUserID(String userId)
	{
		this.userId = userId;
		return this;
	}

	public String getUserID()
	{
		return userId;
	}
}
