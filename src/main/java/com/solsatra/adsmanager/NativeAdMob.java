/*
 * Static controller for a single AdMob native content ad. Its entry points record state and post
 * Runnables to AdMob.parentViewGroup, so loading, showing, moving and hiding run on the UI thread
 * in the order they were called. Three flags track the cycle, and m_hideWasCalled also blocks a
 * later ShowNative and makes NativeAdMobListener drop a late load result. ShowContentAdView binds
 * the loaded ad into the shared JavaUtils views and attaches them, and DestroyNative detaches them
 * again and frees the ad.
 */
package com.solsatra.adsmanager;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class NativeAdMob
{
    /**
     * Wrapper that holds the close button and ad view while the ad is on screen, and null
     * otherwise; LoadNative checks it to decide whether an earlier ad must be hidden first.
     */
    public static RelativeLayout nativeAdLayout = null;
    /**
     * Set by NativeAdMobListener when a load succeeds and no hide was requested; ShowContentAdView
     * renders only while this is non-null.
     */
    public static NativeContentAd nativeContentAd = null;
	/**
	 * A new instance is created on each LoadNative call.
	 */
	public static NativeAdMobListener nativeAdMobListener = null;

    static boolean m_loadWasCalled = false;
    static boolean m_showWasCalled = false;
	/**
	 * Set as soon as HideNative is called, before its task runs, so later show calls and load
	 * results are ignored; LoadNative clears it.
	 */
	public static boolean m_hideWasCalled = false;
	/**
	 * Caller tag that is passed along with every event for this ad; each LoadNative call
	 * overwrites it.
	 */
	public static String m_adsLocation = "";

	/**
	 * The location is stored even when AdMob.parentViewGroup is null, but in that case nothing is
	 * loaded and no flags change.
	 */
	public static void LoadNative(String adId, String adsLocation)
	{
		JavaUtils.AdsManagerLog("NativeAdMob.java ", " LoadNative ", "LoadNative(AdMob): " + adId);
		m_adsLocation = adsLocation;
		if (AdMob.parentViewGroup != null) {
            // An ad still on screen is hidden first, and its teardown task is queued ahead of the
            // load task posted below.
            if (nativeAdLayout != null)
            {
                HideNative();
            }
			nativeAdMobListener = new NativeAdMobListener();
			AdMob.parentViewGroup.post(new LoadAdMobNativeTask(adId));
            // These are set on the calling thread right after posting; clearing m_hideWasCalled
            // here undoes the HideNative call above, so the coming load result is accepted.
            m_loadWasCalled = true;
            m_showWasCalled = false;
            m_hideWasCalled = false;
		}
	}

	/**
	 * m_showWasCalled is recorded even when a hide was already requested, which makes
	 * HideNativeAdMobTask take its first branch instead of reporting error code 100.
	 */
	public static void ShowNative(int x, int y, int width, int height, String layout)
	{
		JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowNative ", "ShowNative(AdMob): (pos_x: " + x + ", pos_y: " + y + ", size_x: " + width + ", size_y: " + height + ", layout: " + layout);

		if (AdMob.parentViewGroup != null) {
            m_showWasCalled = true;
            if (!m_hideWasCalled) {
				AdMob.parentViewGroup.post(new ShowAdMobNativeTask(x, y, width, height, layout));
			}
		}
	}

	/**
	 * Only posts the move; nothing is queued while AdMob.parentViewGroup is null.
	 */
	public static void ChangeNative(int x, int y)
	{
		if (AdMob.parentViewGroup != null) {
			AdMob.parentViewGroup.post(new ChangeNativeAdMobTask(x, y));
		}
	}

    /**
     * Builds the on-screen ad from nativeContentAd and the views preset in JavaUtils, and does
     * nothing if no ad is stored. It edits the view tree, so it must run on the UI thread.
     */
    public static void ShowContentAdView()
    {
		JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowContentAdView ", "ShowContentAdView(AdMob)");
        if (nativeContentAd != null)
        {
            // A fresh wrapper is made on every show and given the same
            // JavaUtils.nativeLayoutParams object that ChangeNativeAdMobTask reapplies.
            nativeAdLayout = new RelativeLayout(AdMob.mainActivity);
            nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
			if (JavaUtils.hasCloseButton) {
				JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowContentAdView ", "ShowContentAdView(AdMob): hasCloseButton");
                ViewGroup.LayoutParams layoutparams = JavaUtils.closeAdButton.getLayoutParams();
                // The copy constructor takes only the width and height, so margins are copied
                // separately below, and only when the old params carry them; the button is pinned
                // to the top-left corner.
                RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(layoutparams);
                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                if (layoutparams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutparams;
                    closeLayoutParams.setMargins(marginLayoutParams.leftMargin,marginLayoutParams.topMargin,marginLayoutParams.rightMargin,marginLayoutParams.bottomMargin);
                }
                // A view can have only one parent, so the shared button is detached from wherever
                // it was before it is added here.
                JavaUtils.RemoveViewFromParent(JavaUtils.closeAdButton);
                nativeAdLayout.addView(JavaUtils.closeAdButton, closeLayoutParams);
                JavaUtils.closeAdButton.setOnClickListener(new CloseAdMobButtonListener());
            }

            // The shared ad view must be a NativeContentAdView or this cast throws; each asset
            // below is bound only when the ad supplies it and the matching JavaUtils view exists.
            NativeContentAdView adView = (NativeContentAdView) JavaUtils.nativeAdView;

            // Assets that aren't guaranteed are checked
            // for null before displaying them

            if (nativeContentAd.getCallToAction() != null &&   JavaUtils.nativeAdCallToAction != null)  {
                JavaUtils.nativeAdCallToAction.setText(nativeContentAd.getCallToAction());
                adView.setCallToActionView(JavaUtils.nativeAdCallToAction);
            }

            if (nativeContentAd.getBody() != null && JavaUtils.nativeAdBody != null) {
                JavaUtils.nativeAdBody.setText(nativeContentAd.getBody());
                adView.setBodyView(JavaUtils.nativeAdBody);
            }

            if (nativeContentAd.getHeadline() != null && JavaUtils.nativeAdTitle != null){
                JavaUtils.nativeAdTitle.setText(nativeContentAd.getHeadline());
                adView.setHeadlineView(JavaUtils.nativeAdTitle);
            }

            if (nativeContentAd.getLogo() != null && JavaUtils.nativeAdIcon != null) {
                JavaUtils.nativeAdIcon.setImageDrawable(nativeContentAd.getLogo().getDrawable());
                adView.setLogoView(JavaUtils.nativeAdIcon);
            }

            if (nativeContentAd.getImages() != null && JavaUtils.nativeMediaView != null)
            {
                List<NativeAd.Image> images = nativeContentAd.getImages();
                // Only the first image is shown; an empty list leaves the image view's old
                // drawable in place, but the view is still registered.
                if (images != null && images.size() > 0) {
                    ((ImageView)JavaUtils.nativeMediaView).setImageDrawable(images.get(0).getDrawable());
                }
                adView.setImageView(JavaUtils.nativeMediaView);
            }

            if (nativeContentAd.getAdvertiser() != null && JavaUtils.nativeAdSocialContext != null)
            {
                JavaUtils.nativeAdSocialContext.setText(nativeContentAd.getAdvertiser());
                adView.setAdvertiserView(JavaUtils.nativeAdSocialContext);
            }

			// Finally, notify the Google Mobile Ads SDK that the NativeContentAdView is 100%
			// rendered and the assets are ready to be registered.
			adView.setNativeAd(nativeContentAd);

			// Add the AdView to my view hierarchy
			nativeAdLayout.addView(adView);
			// The wrapper goes straight into AdMob.parentViewGroup, and event 1 is reported only
			// after it is attached.
			AdMob.parentViewGroup.addView(nativeAdLayout);
			AdMob.NotifyEvent(2, 1, 0, m_adsLocation);
			JavaUtils.AdsManagerLog("NativeAdMob.java ", " ShowContentAdView ", "Event NATIVE AdMob VIEW");
        }
    }

	/**
	 * The flag is set at once, even without a parent view group; the teardown itself waits for the
	 * posted task.
	 */
	public static void HideNative()
	{
		m_hideWasCalled = true;
		JavaUtils.AdsManagerLog("NativeAdMob.java ", " HideNative ", "");
		if (AdMob.parentViewGroup != null) {
			AdMob.parentViewGroup.post(new HideNativeAdMobTask());
		}
	}

	/**
	 * Detaches and frees the ad, then clears m_loadWasCalled; the show and hide flags are left for
	 * the caller to reset.
	 */
	public static void DestroyNative()
	{
        if (AdMob.parentViewGroup != null) {
            AdMob.parentViewGroup.removeView(nativeAdLayout);
        }
        if (nativeAdLayout != null) {
            // Emptying the wrapper releases the shared ad view and button, so the next show can
            // add them to a new wrapper.
            nativeAdLayout.removeAllViews();
            nativeAdLayout = null;
        }
        if (nativeContentAd != null) {
			nativeContentAd.destroy();
            nativeContentAd = null;
        }
        m_loadWasCalled = false;
	}
}
