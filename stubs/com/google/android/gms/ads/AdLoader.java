// Stand-in for the Google Mobile Ads SDK's native ad loader (not served by the registries): a
// content ad whose texts come from the unit id it was loaded with.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader
{
	private final Context context;
	private final String adUnitId;
	private final NativeContentAd.OnContentAdLoadedListener contentListener;
	private final AdListener adListener;

	AdLoader(Builder builder)
	{
		context = builder.context;
		adUnitId = builder.adUnitId;
		contentListener = builder.contentListener;
		adListener = builder.adListener;
	}

	public void loadAd(AdRequest request)
	{
		final boolean valid = adUnitId != null && !adUnitId.isEmpty();
		AdRequest.load(adUnitId, valid ? null : adListener, new Runnable()
		{
			public void run()
			{
				contentListener.onContentAdLoaded(new NativeContentAd(context, adUnitId, adListener));
			}
		});
	}

	public static class Builder
	{
		final Context context;
		final String adUnitId;
		NativeContentAd.OnContentAdLoadedListener contentListener;
		AdListener adListener;

		public Builder(Context context, String adUnitId)
		{
			this.context = context;
			this.adUnitId = adUnitId;
		}

		public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener)
		{
			contentListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener)
		{
			adListener = listener;
			return this;
		}

		public AdLoader build()
		{
			return new AdLoader(this);
		}
	}
}
