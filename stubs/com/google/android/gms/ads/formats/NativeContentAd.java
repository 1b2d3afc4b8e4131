// Stand-in for the Google Mobile Ads SDK's native content ad (not served by the registries): its
// texts come from the unit id it was loaded with, its images are plain solid placeholders.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd
{
	public interface OnContentAdLoadedListener
	{
		void onContentAdLoaded(NativeContentAd ad);
	}

	private final String adUnitId;
	final AdListener adListener;
	public boolean destroyed = false;

	public NativeContentAd(Context context, String adUnitId, AdListener adListener)
	{
		this.adUnitId = adUnitId;
		this.adListener = adListener;
	}

	static Image placeholder(final int color)
	{
		return new Image()
		{
			public Drawable getDrawable()
			{
				return new ColorDrawable(color);
			}
		};
	}

	public CharSequence getHeadline()
	{
		return "Ad " + adUnitId;
	}

	public CharSequence getBody()
	{
		return "Body of " + adUnitId;
	}

	public CharSequence getCallToAction()
	{
		return "Open";
	}

	public CharSequence getAdvertiser()
	{
		return "Advertiser of " + adUnitId;
	}

	public Image getLogo()
	{
		return placeholder(Color.rgb(0, 90, 160));
	}

	public List<Image> getImages()
	{
		return Collections.singletonList(placeholder(Color.rgb(0, 140, 70)));
	}

	public void destroy()
	{
		destroyed = true;
	}
}
