package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdView;

/**
 * Static holder for the one AdMob banner; its tasks run on the parent view's thread.
 */
public class BannerAdMob
{
	public static AdView bannerView = null;
	/**
	 * Set by a load and cleared by the first loaded report or a hide, so a banner that refreshes
	 * reports loaded once.
	 */
	public static boolean bannerFirstLoad = false;

	public static void LoadBanner(String adUnitId)
	{
		// Set on the caller's thread before the create task is posted.
		bannerFirstLoad = true;
		AdMob.parentViewGroup.post(new AdMobBannerCreator(adUnitId));
	}

	public static void ShowBanner()
	{
		AdMob.parentViewGroup.post(new ShowAdMobBannerTask());
	}

	public static void ChangeBanner(int pos_x, int pos_y, int anchor)
	{
		JavaUtils.SetBannerPositionAndAnchor(pos_x, pos_y, anchor);
		AdMob.parentViewGroup.post(new UpdateAdMobBannerLayoutTask());
	}

	public static void HideBanner()
	{
		AdMob.parentViewGroup.post(new HideAdMobBannerTask());
	}

	public static void DistroyBanner()
	{
		// A second call finds null and does nothing.
		if (bannerView != null)
		{
			JavaUtils.RemoveViewFromParent(bannerView);
			bannerView.destroy();
			bannerView = null;
		}
	}
}
