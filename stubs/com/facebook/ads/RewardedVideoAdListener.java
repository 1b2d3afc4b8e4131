// Stand-in for the Facebook Audience Network SDK (not served by the registries): what a rewarded video reports.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener
{
	void onRewardedVideoCompleted();

	void onRewardedVideoClosed();
}
