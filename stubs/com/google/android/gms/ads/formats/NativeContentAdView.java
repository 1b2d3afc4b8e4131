// Stand-in for the Google Mobile Ads SDK's native content ad view (not served by the
// registries): it keeps the views that show each asset; a click on it opens the ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout
{
	public View headlineView;
	public View bodyView;
	public View callToActionView;
	public View logoView;
	public View imageView;
	public View advertiserView;
	public NativeContentAd nativeAd;

	public NativeContentAdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setHeadlineView(View view) { headlineView = view; }

	public void setBodyView(View view) { bodyView = view; }

	public void setCallToActionView(View view) { callToActionView = view; }

	public void setLogoView(View view) { logoView = view; }

	public void setImageView(View view) { imageView = view; }

	public void setAdvertiserView(View view) { advertiserView = view; }

	public void setNativeAd(final NativeContentAd ad)
	{
		nativeAd = ad;
		setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				ad.adListener.onAdOpened();
			}
		});
	}
}
