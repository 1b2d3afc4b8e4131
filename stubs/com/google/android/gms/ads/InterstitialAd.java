// Stand-in for the Google Mobile Ads SDK's full-screen ad (not served by the registries): show()
// of a loaded ad reports it opened, then closed, each posted to the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded = false;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request)
	{
		// Without a unit id this reports a failed load; the SDK throws instead.
		AdRequest.load(adUnitId, adListener, new Runnable()
		{
			public void run()
			{
				loaded = true;
			}
		});
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		if (!loaded)
		{
			return;
		}
		loaded = false;
		Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable()
		{
			public void run()
			{
				adListener.onAdOpened();
			}
		});
		main.post(new Runnable()
		{
			public void run()
			{
				adListener.onAdClosed();
			}
		});
	}
}
