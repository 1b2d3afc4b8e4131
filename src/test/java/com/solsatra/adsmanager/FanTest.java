/*
 * Drives the FAN bridge and its banner, interstitial, native and rewarded video helpers inside a
 * launched MainActivity, reusing events() and params() from AdMobTest to flush and read the
 * ShadowAdsNatives recordings. Besides the ad lifecycle, it checks test mode, the native asset
 * views filled into JavaUtils, and rewarded ads kept per location. A rewarded ad is reloaded only
 * when its placement's recorded load time is old enough, which the test forces by backdating that
 * time.
 */
package com.solsatra.adsmanager;

import static com.solsatra.adsmanager.AdMobTest.events;
import static com.solsatra.adsmanager.AdMobTest.params;
import static com.quaratra.loopframework.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.internal.util.AdInternalSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAdsNatives.FanNatives.class, ShadowAdsNatives.PluginNatives.class})
public class FanTest
{
	@Before
	public void start()
	{
		FAN.Init(launch(500).get(), AndroidSimpleApp.parentView);
		// Lets Init's posted work run before its recordings are cleared.
		ShadowLooper.idleMainLooper();
		ShadowAdsNatives.calls.clear();
	}

	@Test
	public void bannerInTestModeLoadsShowsMovesAndHides()
	{
		FAN.Configure(true);
		assertTrue(AdInternalSettings.isTestMode());

		FAN.LoadBanner("place-1");
		// The first callback is already recorded before any idling, and events() below then also
		// yields the second one, so the first comes from the load itself and the second only once
		// the looper runs.
		assertEquals("0,5,0,", String.join(" ", ShadowAdsNatives.calls));
		assertEquals("0,5,0, 0,0,0,", events());
		// Anchor 7 is centre and bottom, so CENTER_HORIZONTAL is set and the second value becomes
		// the bottom margin, 12 after the change.
		FAN.ShowBanner(0, 8, 7);
		assertEquals("0,1,0,", events());
		assertSame(FAN.relativeLayout, BannerFAN.bannerView.getParent());
		assertEquals("Ad", ((TextView) BannerFAN.bannerView.getChildAt(0)).getText().toString());
		assertEquals(RelativeLayout.TRUE, params(BannerFAN.bannerView).getRule(RelativeLayout.CENTER_HORIZONTAL));
		FAN.ChangeBanner(0, 12, 7);
		ShadowLooper.idleMainLooper();
		assertEquals(12, params(BannerFAN.bannerView).bottomMargin);

		// Unlike AdMob, hiding a shown banner records nothing and nulls the static view; a second
		// hide records the callback ending in 100.
		FAN.HideBanner();
		assertEquals("", events());
		assertNull(BannerFAN.bannerView);
		FAN.HideBanner();
		assertEquals("0,2,100,", events());
	}

	@Test
	public void interstitialShowsLoadedAndHideBlocksShow()
	{
		FAN.LoadInterstitial("place-2");
		assertEquals("1,5,0, 1,0,0,", events());
		FAN.ShowInterstitial();
		assertEquals("1,1,0, 1,4,0,", events());

		FAN.LoadInterstitial("place-2");
		events();
		// After a reload, HideInterstitial leaves the next show with nothing to record.
		FAN.HideInterstitial();
		FAN.ShowInterstitial();
		assertEquals("", events());
		FAN.LoadInterstitial("");
		// An empty placement records a second callback ending in 1001, where AdMob's ended in 1.
		assertEquals("1,5,0, 1,2,1001,", events());
	}

	@Test
	public void nativeLaysOutAssetsAndCloses()
	{
		FAN.LoadNative("place-3", "menu");
		// The first callback of a native load carries no location; only the second one carries it.
		assertEquals("2,5,0, 2,0,0,menu", events());
		// Showing fills JavaUtils' title, body, call-to-action, social context, icon, media view
		// and ad-choices views from the loaded ad, and aligns the close button to the right.
		FAN.ShowNative(10, 20, 300, 200, "native_ad_300_fan", "");
		assertEquals("2,1,0,menu", events());
		assertSame(FAN.relativeLayout, NativeFAN.nativeAdLayout.getParent());
		assertEquals(20, params(NativeFAN.nativeAdLayout).topMargin);
		assertEquals("Ad place-3", JavaUtils.nativeAdTitle.getText().toString());
		assertEquals("Body of place-3", JavaUtils.nativeAdBody.getText().toString());
		assertEquals("Open", JavaUtils.nativeAdCallToAction.getText().toString());
		assertEquals("Liked by players of place-3", JavaUtils.nativeAdSocialContext.getText().toString());
		assertTrue(JavaUtils.nativeAdIcon.getDrawable() != null);
		assertSame(NativeFAN.nativeAd, ((MediaView) JavaUtils.nativeMediaView).nativeAd);
		assertTrue(JavaUtils.nativeAdFavIcon.getChildAt(0) instanceof AdChoicesView);
		assertEquals(RelativeLayout.TRUE, params(JavaUtils.closeAdButton).getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
		// Showing again records another show and places the layout inside JavaUtils.nativeAdView.
		NativeFAN.ShowNative();
		assertEquals("2,1,0,menu", events());
		assertSame(NativeFAN.nativeAdLayout, JavaUtils.nativeAdView.getParent());
		FAN.ChangeNative(30, 40);
		ShadowLooper.idleMainLooper();
		assertEquals(40, params(NativeFAN.nativeAdLayout).topMargin);

		JavaUtils.closeAdButton.performClick();
		// The close records one callback; hiding a reloaded ad that was not shown records the
		// callback ending in 100.
		assertEquals("2,4,0,menu", events());
		FAN.LoadNative("place-3", "menu");
		events();
		FAN.HideNative();
		assertEquals("2,2,100,menu", events());
		FAN.LoadNative("place-3", "shop");
		events();
		FAN.ShowNative(0, 0, 100, 100, "activity_in_game_browser", "");
		// Showing with the browser's layout name records the same callback ending in 101 that
		// AdMob gave for a missing layout.
		assertEquals("2,2,101,shop", events());
		FAN.LoadNative("", "shop");
		assertEquals("2,5,0, 2,2,1001,shop", events());
	}

	@Test
	public void rewardedVideoPerLocation()
	{
		FAN.ShowIncentivized("never");
		// A location that was never loaded records a callback with no location.
		assertEquals("3,2,0,", events());

		FAN.LoadIncentivized("place-4", "loc", "user-1");
		assertEquals("3,5,0, 3,0,0,loc", events());
		RewardedVideoAd loaded = FAN.s_incentivizedMap.get("loc").m_rewardedVideoAd;
		assertEquals("user-1", loaded.rewardData.userId);
		FAN.LoadIncentivized("place-4", "loc", "user-1");
		// Loading again right away reuses the held ad: the location-bearing callback comes first
		// and the load callback follows it.
		assertEquals("3,0,0,loc 3,5,0,", events());
		// Backdating the placement's load time by 31 * 60 * 1000 = 1,860,000 ms makes the next
		// load fetch a new ad object.
		FAN.s_incentivizedMap.get("loc").m_placementToTimeOfLoadingMap.put("place-4", System.currentTimeMillis() - 31 * 60 * 1000L);
		FAN.LoadIncentivized("place-4", "loc", "user-1");
		assertEquals("3,5,0, 3,0,0,loc", events());
		assertNotSame(loaded, FAN.s_incentivizedMap.get("loc").m_rewardedVideoAd);

		FAN.ShowIncentivized("loc");
		// A show records three callbacks in one batch and leaves nothing to show, so a second show
		// records the same callback as a never-loaded location.
		assertEquals("3,1,0,loc 3,6,0,loc 3,4,0,loc", events());
		FAN.ShowIncentivized("loc");
		assertEquals("3,2,0,loc", events());

		FAN.LoadIncentivized("", "bad", "user-1");
		// An empty placement records a different second callback, and showing that location then
		// records a callback ending in 1001.
		assertEquals("3,5,0, 3,8,0,bad", events());
		FAN.ShowIncentivized("bad");
		assertEquals("3,2,1001,bad", events());

		FAN.LoadIncentivized("place-5", "a", "user-1");
		FAN.LoadIncentivized("place-6", "b", "user-1");
		events();
		// HideIncentivized clears every location, so both shows find nothing.
		FAN.HideIncentivized();
		FAN.ShowIncentivized("a");
		FAN.ShowIncentivized("b");
		assertEquals("3,2,0,a 3,2,0,b", events());
	}
}
