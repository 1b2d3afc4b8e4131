// Stand-in for the Facebook Audience Network SDK (not served by the registries): a native ad whose texts come from its placement id and whose images are solid placeholders;
// a click on the registered view reaches its listener.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public class NativeAd extends BaseAd
{
	public static class Image
	{
		final int color;

		Image(int color)
		{
			this.color = color;
		}
	}

	public View registeredView = null;

	public NativeAd(Context context, String placementId)
	{
		super(placementId);
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public String getAdTitle() { return "Ad " + placementId; }

	public String getAdBody() { return "Body of " + placementId; }

	public String getAdCallToAction() { return "Open"; }

	public String getAdSocialContext() { return "Liked by players of " + placementId; }

	public Image getAdIcon() { return new Image(Color.rgb(60, 90, 150)); }

	public Image getAdCoverImage() { return new Image(Color.rgb(0, 140, 70)); }

	public static void downloadAndDisplayImage(Image image, ImageView view)
	{
		view.setImageDrawable(new ColorDrawable(image.color));
	}

	public void registerViewForInteraction(View view)
	{
		registeredView = view;
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View clicked)
			{
				listener.onAdClicked(NativeAd.this);
			}
		});
	}
}
