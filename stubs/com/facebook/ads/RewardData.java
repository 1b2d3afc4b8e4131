// Stand-in for the Facebook Audience Network SDK (not served by the registries): the user and currency a reward is for.
package com.facebook.ads;

public class RewardData
{
	public final String userId;
	public final String currency;

	public RewardData(String userId, String currency)
	{
		this.userId = userId;
		this.currency = currency;
	}
}
