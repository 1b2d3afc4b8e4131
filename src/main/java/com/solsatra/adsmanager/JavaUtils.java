package com.solsatra.adsmanager;

import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaratra.loopframework.R;

import java.io.File;

/**
 * Layout and logging helpers shared by the ad networks.
 */
public class JavaUtils
{
	private static String TAG = "AdsManager";

	public static boolean isPhone = true;
	/**
	 * Until SetBannerPositionAndAnchor runs, these params carry no placement rules, so the layout
	 * puts the banner top left.
	 */
	public static RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	public static RelativeLayout.LayoutParams nativeLayoutParams = null;

	public static View nativeAdView = null;
	public static TextView nativeAdTitle = null;
	public static TextView nativeAdBody = null;
	public static TextView nativeAdCallToAction = null;
	public static TextView nativeAdSocialContext = null;
	public static ImageView nativeAdIcon = null;
	public static View nativeMediaView = null;
	public static ViewGroup nativeAdFavIcon = null;
	public static View closeAdButton = null;
	public static boolean hasCloseButton = false;

	public static void AdsManagerLog(String file, String function, String message)
	{
		Log.d(TAG, file + function + message);
	}

	/**
	 * Starts the lookup that logs the advertising id.
	 */
	public static void LogAdvertisingId()
	{
		new AdvertisingIdLogger().start();
	}

	/**
	 * Anchors: 0 top left, 1 top centre, 2 top right, 3 centre left, 4 centre, 5 centre right,
	 * 6 bottom left, 7 bottom centre, 8 bottom right. x and y move the banner away from the edges
	 * it is anchored to; any other anchor counts as top left.
	 */
	public static void SetBannerPositionAndAnchor(int x, int y, int anchor)
	{
		if (anchor < 0 || anchor > 8)
		{
			anchor = 0;
		}
		final int[] horizontal = {RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_RIGHT};
		final int[] vertical = {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_BOTTOM};
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The column is anchor % 3 and the row anchor / 3. For example, anchor 7 gives column 1
		// (centre) and row 2 (bottom).
		params.addRule(horizontal[anchor % 3]);
		params.addRule(vertical[anchor / 3]);
		// For right or bottom anchors the offsets move to the far side. For example, anchor 8 with
		// x 10 and y 20 gives left 0, top 0, right 10, bottom 20.
		params.setMargins(anchor % 3 == 2 ? 0 : x, anchor / 3 == 2 ? 0 : y, anchor % 3 == 2 ? x : 0, anchor / 3 == 2 ? y : 0);
		// A new object is built each time, so a view keeps its old params until they are applied
		// to it again.
		bannerLayoutParams = params;
	}

	/**
	 * Reading of the callers: layout is the name of the native ad layout to show
	 * (native_ad_100_admob, native_ad_300_admob, native_ad_100_fan or native_ad_300_fan) and font
	 * the path of a font file for its texts, none when empty or missing. The layout is inflated,
	 * its views bound by their ids and placed at x, y with size w, h. Returns false for a layout
	 * that does not exist or has no native_ad view.
	 */
	public static boolean SetNativeSettings(int x, int y, int w, int h, String layout, String font)
	{
		int layoutId = AdsManager.parentActivity.getResources().getIdentifier(layout, "layout", AdsManager.parentActivity.getPackageName());
		// getIdentifier returns 0 when no layout has that name.
		if (layoutId == 0)
		{
			AdsManagerLog("JavaUtils.java ", " SetNativeSettings ", "no layout " + layout);
			return false;
		}
		// With no parent given, the root's own layout params are dropped, and nativeLayoutParams
		// sets size and place instead.
		View root = LayoutInflater.from(AdsManager.parentActivity).inflate(layoutId, null);
		// If this check fails nothing is rebound, so the views bound by the previous call stay in
		// place.
		if (root.findViewById(R.id.native_ad) == null)
		{
			AdsManagerLog("JavaUtils.java ", " SetNativeSettings ", "no native_ad view in " + layout);
			return false;
		}
		nativeAdView = root.findViewById(R.id.native_ad);
		nativeAdTitle = (TextView) root.findViewById(R.id.native_ad_title);
		nativeAdBody = (TextView) root.findViewById(R.id.native_ad_body);
		nativeAdCallToAction = (TextView) root.findViewById(R.id.native_ad_call_to_action);
		nativeAdSocialContext = (TextView) root.findViewById(R.id.native_ad_social_context);
		nativeAdIcon = (ImageView) root.findViewById(R.id.native_ad_icon);
		nativeMediaView = root.findViewById(R.id.native_ad_media);
		nativeAdFavIcon = (ViewGroup) root.findViewById(R.id.native_ad_small_icon);
		closeAdButton = root.findViewById(R.id.close_button);
		// The close button is optional in a layout.
		hasCloseButton = closeAdButton != null;

		// A null path, a missing file or a directory leaves the layout's own fonts in place.
		if (font != null && new File(font).isFile())
		{
			Typeface typeface = Typeface.createFromFile(font);
			for (TextView text : new TextView[] {nativeAdTitle, nativeAdBody, nativeAdCallToAction, nativeAdSocialContext})
			{
				// Any of the four text views may be absent from a given layout.
				if (text != null)
				{
					text.setTypeface(typeface);
				}
			}
		}

		// Aligning to the parent's top left makes the left and top margins act as the x and y
		// position.
		nativeLayoutParams = new RelativeLayout.LayoutParams(w, h);
		nativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		nativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ChangeNativePosition(x, y);
		return true;
	}

	public static void ChangeNativePosition(int x, int y)
	{
		// Needs SetNativeSettings to have succeeded first; until then nativeLayoutParams is null.
		nativeLayoutParams.setMargins(x, y, 0, 0);
	}

	public static void RemoveViewFromParent(View view)
	{
		// A null view, or one with no parent, is left as it is.
		if (view != null && view.getParent() instanceof ViewGroup)
		{
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
