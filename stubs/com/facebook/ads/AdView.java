// Stand-in for the Facebook Audience Network SDK (not served by the registries): a banner that, once loaded, shows a solid placeholder with the word "Ad"; a click on it
// reaches its listener.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad
{
	private final BaseAd ad;
	public final AdSize adSize;

	public AdView(Context context, String placementId, AdSize adSize)
	{
		super(context);
		this.adSize = adSize;
		ad = new BaseAd(placementId)
		{
			void onLoaded()
			{
				TextView placeholder = new TextView(getContext());
				placeholder.setText("Ad");
				placeholder.setTextColor(Color.WHITE);
				placeholder.setBackgroundColor(Color.rgb(60, 90, 150));
				placeholder.setGravity(Gravity.CENTER);
				float density = getResources().getDisplayMetrics().density;
				addView(placeholder, new FrameLayout.LayoutParams(AdView.this.adSize.width < 0 ? -1 : (int) (AdView.this.adSize.width * density), (int) (AdView.this.adSize.height * density)));
			}
		};
		setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				ad.listener.onAdClicked(AdView.this);
			}
		});
	}

	public void setAdListener(AdListener listener)
	{
		ad.listener = listener;
	}

	public String getPlacementId()
	{
		return ad.placementId;
	}

	public void loadAd()
	{
		ad.loadAd();
	}

	public void destroy()
	{
		ad.destroy();
		removeAllViews();
	}
}
