/*
 * Drives the AdMob bridge and its banner, interstitial and native helpers inside a launched
 * MainActivity, with ShadowAdsNatives recording the native callbacks as strings. events() idles
 * the main looper, joins the recordings with spaces and clears them, so each assertion covers only
 * what happened since the previous call; FanTest and RewardedVideoTest reuse events and params.
 * Further tests cover the AndroidSimpleApp overlay, the banner anchor rules, the phone flag and
 * the advertising id log.
 */
package com.solsatra.adsmanager;

import static com.quaratra.loopframework.MainActivityTest.idleUntil;
import static com.quaratra.loopframework.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaratra.loopframework.GLUtils.TopLayer;
import com.quaratra.loopframework.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAdsNatives.AdMobNatives.class, ShadowAdsNatives.PluginNatives.class})
public class AdMobTest
{
	MainActivity activity;

	@Before
	public void start()
	{
		// Cleared before launch so leftovers from an earlier test are gone, and cleared again
		// after Init so that Init's own callbacks are dropped.
		ShadowAdsNatives.calls.clear();
		activity = launch(500).get();
		AdMob.Init(activity, AndroidSimpleApp.parentView);
		// Idling lets any work Init posted finish before its recordings are cleared.
		ShadowLooper.idleMainLooper();
		ShadowAdsNatives.calls.clear();
	}

	// Returns an empty string when nothing was recorded.
	static String events()
	{
		ShadowLooper.idleMainLooper();
		String events = String.join(" ", ShadowAdsNatives.calls);
		ShadowAdsNatives.calls.clear();
		return events;
	}

	// The cast assumes a RelativeLayout parent; params of any other type throw ClassCastException.
	static RelativeLayout.LayoutParams params(View view)
	{
		return (RelativeLayout.LayoutParams) view.getLayoutParams();
	}

	@Test
	public void bannerLoadsShowsMovesAndHides()
	{
		AdMob.LoadBanner("unit-1");
		// A load records two callbacks; compared with LoadBanner("") at the end of this test, only
		// the second one differs for an empty unit.
		assertEquals("0,5,0, 0,0,0,", events());
		// Anchor 8 is right and bottom, as the anchor test shows, so the banner gets
		// ALIGN_PARENT_BOTTOM and the first value, 10, becomes its right margin.
		AdMob.ShowBanner(10, 20, 8);
		assertEquals("0,1,0,", events());
		assertSame(AdMob.relativeLayout, BannerAdMob.bannerView.getParent());
		assertEquals("Ad", ((TextView) BannerAdMob.bannerView.getChildAt(0)).getText().toString());
		assertEquals(RelativeLayout.TRUE, params(BannerAdMob.bannerView).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(10, params(BannerAdMob.bannerView).rightMargin);

		AdMob.ChangeBanner(5, 6, 0);
		// The change is posted, so the margin is read after idling; anchor 0 is left and top, so
		// the second value, 6, becomes topMargin.
		ShadowLooper.idleMainLooper();
		assertEquals(6, params(BannerAdMob.bannerView).topMargin);
		// The click records nothing, since the next events() holds only the hide's callback.
		BannerAdMob.bannerView.performClick();
		// The view is kept before hiding so its detachment can still be checked afterwards.
		View banner = BannerAdMob.bannerView;
		AdMob.HideBanner();
		assertEquals("0,3,0,", events());
		assertNull(banner.getParent());

		AdMob.HideBanner();
		// Hiding again with no banner shown records a different callback rather than nothing.
		assertEquals("0,2,100,", events());
		AdMob.LoadBanner("");
		assertEquals("0,5,0, 0,2,1,", events());
	}

	@Test
	public void interstitialLoadsShowsAndHideStopsShow()
	{
		AdMob.LoadInterstitial("unit-2");
		assertEquals("1,5,0, 1,0,0,", events());
		AdMob.ShowInterstitial();
		// A show records two callbacks, both flushed by the same events() call.
		assertEquals("1,1,0, 1,4,0,", events());

		AdMob.LoadInterstitial("unit-2");
		assertEquals("1,5,0, 1,0,0,", events());
		AdMob.HideInterstitial();
		// HideInterstitial drops the loaded ad, so the following show records nothing and the
		// static ad is null.
		AdMob.ShowInterstitial();
		assertEquals("", events());
		assertNull(InterstitialAdMob.interstitialAd);

		AdMob.LoadInterstitial("");
		assertEquals("1,5,0, 1,2,1,", events());
	}

	@Test
	public void nativeLoadsShowsFromLayoutAndCloses()
	{
		AdMob.LoadNative("unit-3", "menu");
		// Every native callback here ends with the location passed to the load.
		assertEquals("2,5,0,menu 2,0,0,menu", events());
		// The layout name picks the ad layout, the title and body are filled from the unit id, and
		// the width 300 and top margin 20 come from the arguments.
		AdMob.ShowNative(10, 20, 300, 200, "native_ad_300_admob");
		assertEquals("2,1,0,menu", events());
		RelativeLayout layout = NativeAdMob.nativeAdLayout;
		assertSame(AdMob.parentViewGroup, layout.getParent());
		assertEquals("Ad unit-3", JavaUtils.nativeAdTitle.getText().toString());
		assertEquals("Body of unit-3", JavaUtils.nativeAdBody.getText().toString());
		assertEquals(300, params(layout).width);
		assertEquals(20, params(layout).topMargin);
		AdMob.ChangeNative(30, 40);
		ShadowLooper.idleMainLooper();
		assertEquals(40, params(layout).topMargin);

		assertEquals("Close", ((Button) JavaUtils.closeAdButton).getText().toString());
		// The close button records one callback and removes the layout from its parent.
		JavaUtils.closeAdButton.performClick();
		assertEquals("2,4,0,menu", events());
		assertNull(layout.getParent());

		AdMob.LoadNative("unit-3", "menu");
		// Hiding an ad that was loaded but never shown records a callback that differs from the
		// close.
		AdMob.HideNative();
		assertEquals("2,5,0,menu 2,2,100,menu", events());
		// Loading for a new location changes the location in all later callbacks.
		AdMob.LoadNative("unit-3", "shop");
		assertEquals("2,5,0,shop 2,0,0,shop", events());
		// A layout name with no matching resource records a callback ending in 101 instead of
		// showing anything.
		AdMob.ShowNative(0, 0, 100, 100, "no_such_layout");
		assertEquals("2,2,101,shop", events());
		AdMob.LoadNative("", "shop");
		assertEquals("2,5,0,shop 2,2,1,shop", events());
	}

	@Test
	public void simpleAppLayerButtonsToastAndPolling() throws Exception
	{
		// The overlay view sits in the TopLayer container and fills its width, and AdsManager
		// holds this activity as its parent.
		assertSame(TopLayer.GetContainer(), AndroidSimpleApp.parentView.getParent());
		assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, AndroidSimpleApp.parentView.getLayoutParams().width);
		assertSame(activity, AdsManager.parentActivity);

		// The buttons are added through posted work, so the looper idles before they are counted;
		// the last two children are the new buttons.
		AndroidSimpleApp.AddButton("Play");
		AndroidSimpleApp.AddButton("Quit");
		ShadowLooper.idleMainLooper();
		int count = AndroidSimpleApp.parentView.getChildCount();
		Button play = (Button) AndroidSimpleApp.parentView.getChildAt(count - 2);
		Button quit = (Button) AndroidSimpleApp.parentView.getChildAt(count - 1);
		// Each new button sits 100 below the previous one, measured by the difference between
		// their top margins.
		assertEquals(100, params(quit).topMargin - params(play).topMargin);
		quit.performClick();
		// A click records 'clicked' followed by the button's text.
		assertEquals("clicked Quit", events());

		AndroidSimpleApp.ShowToast("Hello");
		ShadowLooper.idleMainLooper();
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		// The counter is read first, so the wait only passes on a run that happens after this
		// point.
		int runs = ShadowAdsNatives.runs;
		idleUntil(() -> ShadowAdsNatives.runs > runs);
	}

	@Test
	public void bannerAnchorsDeviceClassAndAdvertisingIdLog() throws Exception
	{
		// Expected rule pairs, one row per anchor: anchors 0 to 2 are top left, centre and right,
		// 3 to 5 are vertically centred and 6 to 8 sit at the bottom.
		int[][] rules = {
			{RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP}, {RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP},
			{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP}, {RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL},
			{RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_VERTICAL}, {RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL},
			{RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM}, {RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM},
			{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM}};
		for (int anchor = 0; anchor < 9; anchor++)
		{
			JavaUtils.SetBannerPositionAndAnchor(3, 4, anchor);
			assertEquals("anchor " + anchor, RelativeLayout.TRUE, JavaUtils.bannerLayoutParams.getRule(rules[anchor][0]));
			assertEquals("anchor " + anchor, RelativeLayout.TRUE, JavaUtils.bannerLayoutParams.getRule(rules[anchor][1]));
		}
		// After the last anchor, 8, which is right and bottom, the first value 3 is the right
		// margin and the second value 4 is the bottom margin.
		assertEquals(3, JavaUtils.bannerLayoutParams.rightMargin);
		assertEquals(4, JavaUtils.bannerLayoutParams.bottomMargin);

		assertTrue(JavaUtils.isPhone);
		// Default qualifiers give a phone; relaunching under sw600dp sets the flag to false, so
		// isPhone is computed at launch.
		org.robolectric.RuntimeEnvironment.setQualifiers("sw600dp");
		launch(500);
		assertFalse(JavaUtils.isPhone);

		JavaUtils.LogAdvertisingId();
		// The log line appears only after later main-looper work, so the test idles until a line
		// carries an id that is not null.
		idleUntil(() -> ShadowLog.getLogsForTag("AdsManager").stream().anyMatch(log -> log.msg.contains("advertising id : ")
			&& !log.msg.endsWith("null")));
	}
}
