/*
 * Static controller for a single Facebook Audience Network native ad, parallel to NativeAdMob but
 * with no load, show or hide flags. Its entry points post Runnables to FAN.parentViewGroup. The
 * no-argument ShowNative then binds the loaded ad's text, media, icon and AdChoices into the
 * shared JavaUtils views, wraps them with an optional close button, and adds the wrapper to
 * FAN.relativeLayout. NativeFANListener reports load, click and error events, and DestroyNative
 * empties the wrapper and frees the ad.
 */
package com.solsatra.adsmanager;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

public class NativeFAN 
{
	/**
	 * Set by LoadNativeFanTask when a load starts and cleared by DestroyNative; ShowNative renders
	 * only while this is non-null.
	 */
	public static NativeAd nativeAd = null;
	/**
	 * Non-null while a wrapper exists; LoadNative hides the ad first in that case.
	 */
	public static RelativeLayout nativeAdLayout = null;
	static boolean m_isShown = false;
    public static String m_adsLocation = "";
	
	/**
	 * The location is stored even when FAN.parentViewGroup is null; a hide task, if one is needed,
	 * is queued before the load task, so it runs first.
	 */
	public static void LoadNative(String key, String location)
	{
		m_adsLocation = location;
		JavaUtils.AdsManagerLog("NativeFAN.java ", " LoadNative ","(FAN): " + key);
		if (FAN.parentViewGroup != null) {

			if (nativeAdLayout != null)
			{
				HideNative();
			}
			FAN.parentViewGroup.post(new LoadNativeFanTask(key));
		}
	}

	/**
	 * Only queues ShowNativeFanTask with the geometry, layout and font; because posting is in
	 * order, it runs after any load or hide posted earlier.
	 */
	public static void ShowNative(int x, int y, int width, int height, String layout, String font)
	{
		if (FAN.parentViewGroup != null) {
			FAN.parentViewGroup.post(new ShowNativeFanTask(x,y,width,height, layout, font));
		}
	}

	public static void ChangeNative(int x, int y)
	{
		if (FAN.parentViewGroup != null) {
			FAN.parentViewGroup.post(new ChangeNativePositionTask(x, y));
		}
	}
	
	/**
	 * Must run on the UI thread and does nothing while nativeAd is null; the close button is
	 * pinned top-right here, not top-left as in NativeAdMob.
	 */
	public static void ShowNative() 
	{
		JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", " (FAN)");
		if (nativeAd != null)
		{
			nativeAdLayout = new RelativeLayout(FAN.mainActivity);
			nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
			// The shared ad view is added before the close button, so the button draws on top of
			// it. A second show moves it out of the earlier layout first.
			JavaUtils.RemoveViewFromParent(JavaUtils.nativeAdView);
			nativeAdLayout.addView(JavaUtils.nativeAdView);

			if (JavaUtils.hasCloseButton) {
                JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", "ShowContentAdView(FAN): hasCloseButton");
                ViewGroup.LayoutParams layoutparams = JavaUtils.closeAdButton.getLayoutParams();
                // The size is copied through the copy constructor, and margins are copied only
                // when the old params carry them.
                RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(layoutparams);
                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				if (layoutparams instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutparams;
					closeLayoutParams.setMargins(marginLayoutParams.leftMargin,marginLayoutParams.topMargin,marginLayoutParams.rightMargin,marginLayoutParams.bottomMargin);
				}
				JavaUtils.RemoveViewFromParent(JavaUtils.closeAdButton);
				nativeAdLayout.addView(JavaUtils.closeAdButton, closeLayoutParams);
				JavaUtils.closeAdButton.setOnClickListener(new NativeFanCloseListener());
			}
			// The views are shared, so an asset the ad does not supply leaves whatever text an
			// earlier ad put in that view.
			if (nativeAd.getAdCallToAction() != null && JavaUtils.nativeAdCallToAction != null) {
				JavaUtils.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
			}
			
			if (nativeAd.getAdTitle() != null && JavaUtils.nativeAdTitle != null) {
				JavaUtils.nativeAdTitle.setText(nativeAd.getAdTitle());
			}
			
			if (nativeAd.getAdBody() != null && JavaUtils.nativeAdBody != null) {
				JavaUtils.nativeAdBody.setText(nativeAd.getAdBody());
			}
			
			if (nativeAd.getAdCoverImage() != null && JavaUtils.nativeMediaView != null) {
				// The media view must be the SDK's MediaView; it receives the ad itself rather
				// than a drawable whenever the ad has a cover image.
				MediaView mediaView = (MediaView)JavaUtils.nativeMediaView;
				mediaView.setNativeAd(nativeAd);
			}

			if (nativeAd.getAdSocialContext() != null && JavaUtils.nativeAdSocialContext != null) {
				JavaUtils.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
			}
			
			// Download and display the ad icon.
			if (nativeAd.getAdIcon() != null && JavaUtils.nativeAdIcon != null) {
				NativeAd.Image adIcon = nativeAd.getAdIcon();
				NativeAd.downloadAndDisplayImage(adIcon, JavaUtils.nativeAdIcon);
			}
			// Add the AdChoices view.
			if (JavaUtils.nativeAdFavIcon != null) {
				// The container is cleared first so that repeated shows do not stack several
				// AdChoices views in it.
				JavaUtils.nativeAdFavIcon.removeAllViews();
				AdChoicesView adChoicesView = new AdChoicesView(FAN.mainActivity, nativeAd, true);
				JavaUtils.nativeAdFavIcon.addView(adChoicesView, 0);
			}

			// Clicks on the registered view are reported back through
			// NativeFANListener.onAdClicked.
			nativeAd.registerViewForInteraction(JavaUtils.nativeAdView);
			// Add the native ad on top.
			FAN.relativeLayout.addView(nativeAdLayout);
			FAN.NotifyEvent(2, 1, m_adsLocation);
			JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", "Event NATIVE FAN VIEW");
		}
	}
	
	/**
	 * Only queues HideNativeFanTask; nothing is posted while FAN.parentViewGroup is null.
	 */
	public static void HideNative()
	{
		if (FAN.parentViewGroup != null) {
			FAN.parentViewGroup.post(new HideNativeFanTask());
		}
	}
	
	/**
	 * Empties the wrapper, which frees the shared JavaUtils views for the next show, then destroys
	 * the ad and nulls both references so later shows and loads start from nothing.
	 */
	public static void DestroyNative()
	{
		if (FAN.parentViewGroup != null) {
			FAN.parentViewGroup.removeView(nativeAdLayout);
		}
		if (nativeAdLayout != null) {
			nativeAdLayout.removeAllViews();
			nativeAdLayout = null;
		}
		if (nativeAd != null) {
			nativeAd.destroy();
			nativeAd = null;
		}
	}
}
