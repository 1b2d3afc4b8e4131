// Stand-in for the Google Mobile Ads SDK's banner (not served by the registries): once loaded it
// shows a plain placeholder, a solid shape with the word "Ad"; a click on it opens the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout
{
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;
	public AdRequest lastRequest;

	public AdView(Context context)
	{
		super(context);
		setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				if (adListener != null)
				{
					adListener.onAdOpened();
				}
			}
		});
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId()
	{
		return adUnitId;
	}

	public void setAdSize(AdSize adSize)
	{
		this.adSize = adSize;
	}

	public AdSize getAdSize()
	{
		return adSize;
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request)
	{
		lastRequest = request;
		// A missing unit id reports a failed load here, where the SDK throws
		// IllegalStateException.
		AdRequest.load(adUnitId, adListener, new Runnable()
		{
			public void run()
			{
				removeAllViews();
				TextView placeholder = new TextView(getContext());
				placeholder.setText("Ad");
				placeholder.setTextColor(Color.WHITE);
				placeholder.setBackgroundColor(Color.rgb(0, 90, 160));
				placeholder.setGravity(Gravity.CENTER);
				float density = getResources().getDisplayMetrics().density;
				addView(placeholder, new FrameLayout.LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
			}
		});
	}

	public void destroy()
	{
		removeAllViews();
		adListener = null;
	}
}
