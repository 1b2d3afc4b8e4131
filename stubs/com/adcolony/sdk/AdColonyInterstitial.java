// Stand-in for the AdColony SDK (not served by the registries): a filled ad. It expires an hour
// after it was filled (onExpiring, main thread); show() reports it opened at once, then rewarded and
// closed when its VIDEO_MS video has played, on the main thread.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial
{
	public static final long LIFETIME_MS = 60 * 60 * 1000L;
	public static final long VIDEO_MS = 30000;

	private final AdColonyInterstitialListener listener;
	private boolean expired = false;
	public boolean cancelled = false;

	AdColonyInterstitial(AdColonyInterstitialListener listener)
	{
		this.listener = listener;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
		{
			public void run()
			{
				expired = true;
				AdColonyInterstitial.this.listener.onExpiring(AdColonyInterstitial.this);
			}
		}, LIFETIME_MS);
	}

	public boolean isExpired()
	{
		return expired;
	}

	public boolean show()
	{
		if (expired || cancelled)
		{
			return false;
		}
		Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() { public void run() { listener.onOpened(AdColonyInterstitial.this); } });
		main.postDelayed(new Runnable()
		{
			public void run()
			{
				if (AdColony.rewardListener != null)
				{
					// The reward always succeeds here; the real SDK can report an unsuccessful
					// one.
					AdColony.rewardListener.onReward(new AdColonyReward(true));
				}
				listener.onClosed(AdColonyInterstitial.this);
			}
		}, VIDEO_MS);
		return true;
	}

	public boolean cancel()
	{
		cancelled = true;
		return true;
	}
}
