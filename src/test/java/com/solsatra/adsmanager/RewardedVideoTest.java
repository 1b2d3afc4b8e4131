/*
 * Covers the AdColony, UnityAds and Vungle bridges together with their library stubs, each
 * reporting through ShadowAdsNatives and flushed by events() from AdMobTest. start() initialises
 * all three bridges on one activity and drops whatever the setup recorded. Time-based behaviour,
 * such as a video ending or an ad expiring, is driven through idleFor by idling the main looper
 * for a stub's duration constant.
 */
package com.solsatra.adsmanager;

import static com.solsatra.adsmanager.AdMobTest.events;
import static com.quaratra.loopframework.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyReward;
import com.quaratra.loopframework.MainActivity;
import com.unity3d.ads.metadata.PlayerMetaData;
import com.vungle.publisher.VunglePub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAdsNatives.AdColonyNatives.class, ShadowAdsNatives.UnityAdsNatives.class, ShadowAdsNatives.VungleNatives.class, ShadowAdsNatives.PluginNatives.class})
public class RewardedVideoTest
{
	@Before
	public void start()
	{
		MainActivity activity = launch(500).get();
		AdColony.Init(activity, AndroidSimpleApp.parentView);
		UnityAds.Init(activity, AndroidSimpleApp.parentView);
		Vungle.Init(activity, AndroidSimpleApp.parentView);
		// Both values are static on the stubs and are set by tests, so a value set in one test
		// would otherwise reach the next.
		IncentivizedAdColony.resultConfigure = false;
		ShadowAdsNatives.AdColonyNatives.onLoaded = null;
		events();
	}

	static void idleFor(Duration duration)
	{
		// Advances the main looper's clock by the duration and runs every task that falls due
		// within it.
		ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	@Test
	public void adColonyConfiguresLoadsShowsAndExpires()
	{
		AdColony shop = new AdColony("zone1", "shop");
		shop.ShowIncentivized();
		// Before Configure, a show records a callback for its zone and location.
		assertEquals("3,zone1,2,0,shop", events());
		// Age 12 gives the child option and age 30 the adult one; the option is read back through
		// the stub's app options user id.
		AdColony.Configure("app-1", "zone1 zone2", "user-1", false, 12);
		assertEquals("3,zone1,0,0,body", events());
		assertEquals("{\"user_age\": \"child\"}", com.adcolony.sdk.AdColony.appOptions.getUserID());
		AdColony.Configure("app-1", "zone1 zone2", "user-1", false, 30);
		events();
		assertEquals("{\"user_age\": \"adult\"}", com.adcolony.sdk.AdColony.appOptions.getUserID());

		shop.ShowIncentivized();
		shop.LoadIncentivized();
		// A show before any load records its callback first, and the load then records two.
		assertEquals("3,zone1,2,0,shop 3,zone1,5,0,shop 3,zone1,0,0,shop", events());
		AdColonyInterstitial ad = shop.m_incentivizedAdColony.m_incentivizedAd;
		shop.LoadIncentivized();
		assertEquals("3,zone1,5,0,shop 3,zone1,0,0,shop", events());
		// Reloading while an ad is held keeps the same interstitial object.
		assertSame(ad, shop.m_incentivizedAdColony.m_incentivizedAd);
		new AdColony("zone9", "menu").LoadIncentivized();
		// zone9 is not in the configured list, and its second callback differs from zone1's.
		assertEquals("3,zone9,5,0,menu 3,zone9,8,0,menu", events());
		AdColony bonus = new AdColony("zone2", "bonus");
		// The stub calls onLoaded when loading finishes, so the load and the show land in one
		// batch.
		ShadowAdsNatives.AdColonyNatives.onLoaded = bonus::ShowIncentivized;
		bonus.LoadIncentivized();
		assertEquals("3,zone2,5,0,bonus 3,zone2,0,0,bonus 3,zone2,1,0,bonus", events());
		ShadowAdsNatives.AdColonyNatives.onLoaded = null;
		// Lets the bonus video play to its end and drops its callbacks so they stay out of the
		// next assertion.
		idleFor(Duration.ofMillis(AdColonyInterstitial.VIDEO_MS));
		events();

		shop.ShowIncentivized();
		idleFor(Duration.ofMillis(AdColonyInterstitial.VIDEO_MS));
		// The idle covers the whole video, so the show and its two closing callbacks land
		// together.
		assertEquals("3,zone1,1,0,shop 3,zone1,6,0,shop 3,zone1,4,0,shop", events());
		// A reward flagged false records one separate callback.
		shop.m_incentivizedAdColony.onReward(new AdColonyReward(false));
		assertEquals("3,zone1,6,1,shop", events());

		idleFor(Duration.ofMillis(AdColonyInterstitial.LIFETIME_MS));
		// After LIFETIME_MS the held ad has expired, so the show finds nothing.
		shop.ShowIncentivized();
		assertEquals("3,zone1,2,0,shop", events());
		shop.LoadIncentivized();
		events();
		// The show starts one second before LIFETIME_MS runs out; the lifetime ends during the
		// following video idle, and its callback lands between the show and the video's two
		// closing callbacks.
		idleFor(Duration.ofMillis(AdColonyInterstitial.LIFETIME_MS - 1000));
		shop.ShowIncentivized();
		idleFor(Duration.ofMillis(AdColonyInterstitial.VIDEO_MS));
		assertEquals("3,zone1,1,0,shop 3,zone1,2,0,shop 3,zone1,6,0,shop 3,zone1,4,0,shop", events());

		shop.LoadIncentivized();
		events();
		shop.HideAd();
		ShadowLooper.idleMainLooper();
		// HideAd's cancel is posted, so the flag is checked after idling.
		assertTrue(shop.m_incentivizedAdColony.m_incentivizedAd.cancelled);
	}

	@Test
	public void unityAdsShowsReadyPlacementsAndReportsOutcomes()
	{
		// Configure hands the game id, the debug and test modes and the shared listener over to
		// the Unity stub.
		UnityAds.Configure("game-1", "video", "user-1", true, 0, false);
		assertEquals("game-1", com.unity3d.ads.UnityAds.gameId);
		assertTrue(com.unity3d.ads.UnityAds.debugMode);
		assertTrue(com.unity3d.ads.UnityAds.testMode);
		assertSame(IncentivizedUnityAds.incentivizedUnityAds, com.unity3d.ads.UnityAds.listener);

		UnityAds.ShowIncentivized("video", "shop", "7");
		// The show commits the server id as the user, the location and the last argument joined by
		// '|', then records the whole sequence in one batch.
		assertEquals("user-1|shop|7", PlayerMetaData.committedServerId);
		assertEquals("3,5,0,shop 3,0,0,shop 3,1,0,shop 3,6,0,shop 3,4,0,shop", events());
		UnityAds.ShowIncentivized("", "shop", "7");
		// An empty placement records the load and then a different callback in place of the show.
		assertEquals("3,5,0,shop 3,2,0,shop", events());

		// Calling the listener directly: a skip records two callbacks, while an error and a click
		// record one each.
		IncentivizedUnityAds listener = IncentivizedUnityAds.incentivizedUnityAds;
		listener.onUnityAdsFinish("video", com.unity3d.ads.UnityAds.FinishState.SKIPPED);
		listener.onUnityAdsFinish("video", com.unity3d.ads.UnityAds.FinishState.ERROR);
		listener.onUnityAdsClick("video");
		assertEquals("3,6,1,shop 3,4,0,shop 3,2,-3,shop 3,3,0,shop", events());
		UnityAds.Configure("", "video", "user-1", false, 0, false);
		// An empty game id records a callback that carries no location.
		assertEquals("3,2,1,", events());
	}

	@Test
	public void vungleLoadsPlaysAndReportsWatchedShare()
	{
		Vungle.Configure("app-v", "p1 p2", "user-v");
		// Configure's work is posted, so the looper idles before the stub's app id and the stored
		// user id are read.
		ShadowLooper.idleMainLooper();
		assertEquals("app-v", IncentivizedVungle.s_vunglePub.appId);
		assertEquals("user-v", IncentivizedVungle.s_userId);

		Vungle.LoadIncentivized("app-v", "p1 p3");
		// Each placement records a load callback, then p1 records its second callback; p3, which
		// Configure never listed, records a different one.
		assertEquals("3,p1,5,0,0,, 3,p3,5,0,0,, 3,p1,0,0,0,, 3,p3,8,0,0,,", events());
		assertTrue(Vungle.CheckIncentivizedAdAvailable("p1"));
		Vungle.ShowIncentivized("p1", "shop", "9");
		// The show sets the stub's user id to the user, the location and the last argument joined
		// by '|'.
		assertEquals("user-v|shop|9", IncentivizedVungle.s_vunglePub.userId);
		assertEquals("3,p1,1,0,0,,shop", events());
		idleFor(Duration.ofMillis(VunglePub.VIDEO_MS));
		// After a full VIDEO_MS, both closing callbacks carry 100 as the watched share.
		assertEquals("3,p1,6,0,100,,shop 3,p1,4,0,100,,shop", events());

		Vungle.LoadIncentivized("app-v", "p1");
		events();
		Vungle.ShowIncentivized("p1", "shop", "9");
		// Hiding halfway, after VIDEO_MS / 2, gives 50 in both closing callbacks, and the first of
		// them carries 1 where the full play had 0.
		idleFor(Duration.ofMillis(VunglePub.VIDEO_MS / 2));
		Vungle.HideIncentivized();
		assertEquals("3,p1,1,0,0,,shop 3,p1,6,1,50,,shop 3,p1,4,0,50,,shop", events());
		Vungle.ShowIncentivized("p2", "menu", "9");
		// p2 was configured but never loaded, so its show records only a single callback.
		assertEquals("3,p2,2,0,0,,menu", events());

		// Pause and Resume on a fresh Vungle instance toggle the paused flag of the shared static
		// stub.
		Vungle vungle = new Vungle();
		vungle.Pause();
		assertTrue(IncentivizedVungle.s_vunglePub.paused);
		vungle.Resume();
		assertFalse(IncentivizedVungle.s_vunglePub.paused);
	}
}
