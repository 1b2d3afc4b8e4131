// Stand-in for the Facebook Audience Network SDK (not served by the registries): shows the native ad's cover image as a solid placeholder.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MediaView extends ImageView
{
	public NativeAd nativeAd;

	public MediaView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setNativeAd(NativeAd ad)
	{
		nativeAd = ad;
		NativeAd.downloadAndDisplayImage(ad.getAdCoverImage(), this);
	}
}
