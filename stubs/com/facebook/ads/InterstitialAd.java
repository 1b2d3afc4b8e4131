// Stand-in for the Facebook Audience Network SDK (not served by the registries): show() of a loaded ad reports it displayed, its impression, then dismissed, each posted to
// the main thread.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd
{
	public InterstitialAd(Context context, String placementId)
	{
		super(placementId);
	}

	public void setAdListener(InterstitialAdListener listener)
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
		final InterstitialAdListener shown = (InterstitialAdListener) listener;
		post(new Runnable() { public void run() { shown.onInterstitialDisplayed(InterstitialAd.this); } });
		post(new Runnable() { public void run() { shown.onLoggingImpression(InterstitialAd.this); } });
		post(new Runnable() { public void run() { shown.onInterstitialDismissed(InterstitialAd.this); } });
		return true;
	}
}
