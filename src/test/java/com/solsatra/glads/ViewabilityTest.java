/*
 * Robolectric tests checking that the two viewability wrappers, MoatSDK and AvidSDK, attach their
 * tracker or session to an AndroidWebView and the launched activity, then release it. Views and
 * sessions are made inside onWorker, with one-slot arrays holding the results read afterwards.
 * Each test checks the same tracker or session object before and after stopping, so the release is
 * seen both in its own flags and in the wrapper's field.
 */
package com.solsatra.glads;

import static com.quaratra.loopframework.MainActivityTest.launch;
import static com.quaratra.loopframework.MainActivityTest.onWorker;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.aldevio.avid.library.solsatra.session.AbstractAvidAdSession;
import com.aldevio.avid.library.solsatra.session.AvidAdSessionManager;
import com.moat.analytics.mobile.glft.MoatAnalytics;
import com.moat.analytics.mobile.glft.WebAdTracker;
import com.quaratra.loopframework.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityTest
{
	@Test
	public void moatTracksTheAdWebView() throws Exception
	{
		MainActivity activity = launch(500).get();
		// Launch must bind the Moat instance to the activity's application.
		assertSame(activity.getApplication(), MoatAnalytics.getInstance().application);
		AndroidWebView[] ad = new AndroidWebView[1];
		MoatSDK moat = new MoatSDK(3);
		onWorker(() -> {
			ad[0] = new AndroidWebView(3);
			moat.OnStartTracking(ad[0]);
		});
		WebAdTracker tracker = moat.tracker;
		assertSame(ad[0].webView, tracker.webView);
		assertSame(activity, tracker.activity);
		// Tracking starts on the ad's web view with the activity in use.
		assertTrue(tracker.tracking);

		onWorker(() -> moat.StopTracking());
		assertFalse(tracker.tracking);
		// Stopping ends tracking on the same tracker object and clears the wrapper's reference.
		assertNull(moat.tracker);
	}

	@Test
	public void avidSessionsRegisterAndEnd() throws Exception
	{
		MainActivity activity = launch(500).get();
		AndroidWebView[] ad = new AndroidWebView[1];
		AvidSDK display = new AvidSDK(4);
		AvidSDK video = new AvidSDK(5);
		onWorker(() -> {
			ad[0] = new AndroidWebView(4);
			display.StartSession("partner-1", true);
			video.StartSession("partner-1", false);
			display.OnCreateWebView(ad[0]);
		});
		// true gives a display session and false a video session.
		assertTrue(display.avidSession instanceof AvidAdSessionManager.AvidDisplayAdSession);
		assertTrue(video.avidSession instanceof AvidAdSessionManager.AvidVideoAdSession);
		AbstractAvidAdSession session = display.avidSession;
		assertSame(ad[0].webView, session.adView);
		assertSame(activity, session.activity);

		onWorker(() -> display.EndSession());
		// Ending marks the session ended and drops the wrapper's reference.
		assertTrue(session.ended);
		assertNull(display.avidSession);
	}
}
