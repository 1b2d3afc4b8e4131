// Stand-in for the Facebook Audience Network SDK (not served by the registries): the small "AdChoices" label shown beside a native ad.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdChoicesView extends TextView
{
	/**
	 * Plain text here; the SDK's view opens the AdChoices page when tapped.
	 */
	public AdChoicesView(Context context, NativeAd ad, boolean expandable)
	{
		super(context);
		setText("AdChoices");
		setTextColor(Color.rgb(60, 60, 60));
	}
}
