package com.solsatra.adsmanager;

import com.facebook.ads.AdView;

/**
 * Static holder for the one FAN banner; its tasks run on the parent view's thread.
 */
public class BannerFAN
{
	public static AdView bannerView = null;
	/**
	 * Set by a load and cleared by the first loaded report or a hide, so a banner that refreshes
	 * reports loaded once.
	 */
	public static boolean bannerFirstLoad = false;

	public static void LoadBanner(String placementId)
	{
		bannerFirstLoad = true;
		// The flag is raised before the task is posted, so it is already set when the banner that
		// task creates reports its load.
		FAN.parentViewGroup.post(new FanBannerCreator(placementId));
	}

	public static void ShowBanner()
	{
		FAN.parentViewGroup.post(new ShowFanBannerTask());
	}

	public static void ChangeBanner(int pos_x, int pos_y, int anchor)
	{
		// The new layout params are stored first, and the posted task then applies them to the
		// view.
		JavaUtils.SetBannerPositionAndAnchor(pos_x, pos_y, anchor);
		FAN.parentViewGroup.post(new UpdateFanBannerLayoutTask());
	}

	public static void HideBanner()
	{
		FAN.parentViewGroup.post(new HideFanBannerTask());
	}

	public static void DistroyBanner()
	{
		// Runs on the calling thread, not posted. Calling it with no banner, or twice, does
		// nothing.
		if (bannerView != null)
		{
			JavaUtils.RemoveViewFromParent(bannerView);
			bannerView.destroy();
			bannerView = null;
		}
	}
}
