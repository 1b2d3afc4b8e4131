// Stand-in for the AdColony SDK (not served by the registries): whether a shown video earned its reward.
package com.adcolony.sdk;

public class AdColonyReward
{
	private final boolean success;

	public AdColonyReward(boolean success)
	{
		this.success = success;
	}

	public boolean success()
	{
		return success;
	}
}
