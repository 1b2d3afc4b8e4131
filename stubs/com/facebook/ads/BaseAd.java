// Stand-in for the Facebook Audience Network SDK (not served by the registries): what every stand-in ad shares. A load answers on the main thread: loaded for a non-empty
// placement id, else the invalid-request error.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class BaseAd implements Ad
{
	final String placementId;
	AdListener listener;
	boolean loaded = false;

	BaseAd(String placementId)
	{
		this.placementId = placementId;
	}

	public String getPlacementId()
	{
		return placementId;
	}

	static void post(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void loadAd()
	{
		post(new Runnable()
		{
			public void run()
			{
				if (placementId != null && !placementId.isEmpty())
				{
					loaded = true;
					onLoaded();
					listener.onAdLoaded(BaseAd.this);
				}
				else
				{
					listener.onError(BaseAd.this, new AdError(AdError.INVALID_REQUEST_ERROR_CODE, "invalid request: no placement id"));
				}
			}
		});
	}

	void onLoaded()
	{
	}

	public boolean isAdLoaded()
	{
		return loaded;
	}

	public void destroy()
	{
		loaded = false;
	}
}
