// Stand-in for the Facebook Audience Network SDK (not served by the registries): show() of a loaded video reports its impression, the reward, then closed, each posted to the
// main thread.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends BaseAd
{
	public RewardData rewardData;

	public RewardedVideoAd(Context context, String placementId)
	{
		super(placementId);
	}

	public void setRewardData(RewardData rewardData)
	{
		this.rewardData = rewardData;
	}

	public void setAdListener(RewardedVideoAdListener listener)
	{
		this.listener = listener;
	}

	public boolean show()
	{
		if (!loaded)
		{
			return false;
		}
		loaded = false;
		final RewardedVideoAdListener shown = (RewardedVideoAdListener) listener;
		post(new Runnable() { public void run() { shown.onLoggingImpression(RewardedVideoAd.this); } });
		post(new Runnable()
		{
			public void run()
			{
				shown.onRewardedVideoCompleted();
				if (shown instanceof S2SRewardedVideoAdListener)
				{
					((S2SRewardedVideoAdListener) shown).onRewardServerSuccess();
				}
			}
		});
		post(new Runnable() { public void run() { shown.onRewardedVideoClosed(); } });
		return true;
	}
}
