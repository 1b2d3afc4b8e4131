// Stand-in for the AdColony SDK (not served by the registries): hears rewards.
package com.adcolony.sdk;

public interface AdColonyRewardListener
{
	void onReward(AdColonyReward reward);
}
