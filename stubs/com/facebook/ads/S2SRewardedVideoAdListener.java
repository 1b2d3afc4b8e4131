// Stand-in for the Facebook Audience Network SDK (not served by the registries): the reward as the ad server confirms it.
package com.facebook.ads;

public interface S2SRewardedVideoAdListener extends RewardedVideoAdListener
{
	void onRewardServerSuccess();

	void onRewardServerFailed();
}
