/*
 * Robolectric tests for the pop-up web view that native code drives through PopUpsBridgeClass, and
 * for the InGameBrowser activity that pop-up links can open. ShadowPopUpsBridgeClass replaces the
 * native callbacks and records them, so the tests check view states, errors, asset tracking and
 * JavaScript results in its calls list. show() follows the native order: init, set size, then show
 * from a worker thread, and then idle the main looper so the posted view work runs. Page events
 * are then simulated by calling the shadow web view's client callbacks directly.
 */
package com.quaratra.loopframework;

import static com.quaratra.loopframework.MainActivityTest.idleUntil;
import static com.quaratra.loopframework.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.quaratra.loopframework.GLUtils.TopLayer;
import com.solsatra.ingamebrowser.InGameBrowser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPopUpsBridgeClass.class)
public class PopUpsTest
{
	MainActivity activity;

	@Before
	public void start()
	{
		// The recorder is static and shared, so it is emptied before each launch.
		ShadowPopUpsBridgeClass.calls.clear();
		activity = launch(500).get();
	}

	/** Shows a pop-up as native code does, from a worker thread, and returns its web view. */
	WebView show(String url) throws Exception
	{
		// 99 is a value the call never returns here, so the test can wait for the worker thread to
		// finish.
		AtomicInteger result = new AtomicInteger(99);
		assertTrue(PopUpsBridgeClass.InitPopUps());
		PopUpsBridgeClass.SetPopUpsViewSize(10, 20, 200, 100);
		// Runs off the main thread, as native code calls it; a successful show is expected to
		// return 0.
		new Thread(() -> result.set(PopUpsBridgeClass.ShowPopUpsView(url))).start();
		idleUntil(() -> result.get() != 99);
		assertEquals(0, result.get());
		// Runs the work that ShowPopUpsView posted to the main thread, so the web view exists
		// before it is read.
		ShadowLooper.idleMainLooper();
		return PopUpsManager.GetInstance().getPopUpsView().webView;
	}

	static ShadowWebView page(WebView webView)
	{
		return shadowOf(webView);
	}

	static Intent nextStarted()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void popUpLoadsShowsAndHides() throws Exception
	{
		WebView webView = show("https://popups.test/page.html");

		assertEquals("https://popups.test/page.html", page(webView).getLastLoadedUrl());
		// The web view sits in its own container, which is added to TopLayer's container, and it
		// stays hidden until the page finishes.
		assertSame(TopLayer.GetContainer(), ((View) webView.getParent()).getParent());
		assertEquals(View.GONE, webView.getVisibility());
		// Finishing the load shows the view, reports state 2 to native code, and makes both
		// PopUpsViewState and IsPopupShow report it as shown.
		page(webView).getWebViewClient().onPageFinished(webView, page(webView).getLastLoadedUrl());
		assertTrue(ShadowPopUpsBridgeClass.calls.contains("viewState 2"));
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals(2, PopUpsBridgeClass.PopUpsViewState());
		assertTrue(PopUpsManager.IsPopupShow());

		PopUpsBridgeClass.HidePopUpsView();
		ShadowLooper.idleMainLooper();
		// Hiding must leave state 1 as the latest native call.
		assertEquals("viewState 1", ShadowPopUpsBridgeClass.calls.get(ShadowPopUpsBridgeClass.calls.size() - 1));
		assertEquals(View.GONE, PopUpsManager.GetInstance().getPopUpsView().webView.getVisibility());
		assertFalse(PopUpsManager.IsPopupShow());
	}

	@Test
	public void javascriptCallsColourAndSize() throws Exception
	{
		WebView webView = show("https://popups.test/page.html");

		PopUpsBridgeClass.CallJavascript("start()");
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:start()", page(webView).getLastLoadedUrl());
		Locale locale = Locale.getDefault();
		// The call is made under a German default locale, which writes decimals with a comma; the
		// expected 1.500000 shows that the number is not formatted with that locale at call time.
		// The original locale is restored before the looper runs.
		Locale.setDefault(Locale.GERMANY);
		PopUpsBridgeClass.OnControllerEvent(3, 1.5);
		Locale.setDefault(locale);
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:onControllerEvent(3, 1.500000)", page(webView).getLastLoadedUrl());

		// The second argument comes back with the result, so native code can match the answer to
		// its callback: here, value 2 with pointer 77.
		PopUpsBridgeClass.EvaluateJavascript("1 + 1", 77L);
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:1 + 1", page(webView).getLastEvaluatedJavascript());
		page(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("2");
		assertTrue(ShadowPopUpsBridgeClass.calls.contains("evaluated 2 77"));

		// These channel values give opaque red, and the colour takes effect without idling the
		// main looper.
		PopUpsBridgeClass.SetBackgroundColor(255, 0, 0, 255);
		assertEquals(Color.RED, page(webView).getBackgroundColor());

		// Resizing moves the x offset into the container's left padding and the width into the web
		// view's layout: x 30 becomes padding 30, and width 120 becomes a layout width of 120.
		PopUpsBridgeClass.SetPopUpsViewSize(30, 40, 120, 60);
		ShadowLooper.idleMainLooper();
		View container = (View) webView.getParent();
		assertEquals(30, container.getPaddingLeft());
		assertEquals(120, webView.getLayoutParams().width);
	}

	@Test
	public void backKeySendsExitAndDestroyTearsDown() throws Exception
	{
		WebView webView = show("https://popups.test/page.html");

		// Back while the pop-up shows is consumed: it sends controller event 16 to the page,
		// tracks an exit asset and hides the view, so a second back press is not consumed.
		assertTrue(PopUpsManager.handleBackKey());
		ShadowLooper.idleMainLooper();
		assertEquals("javascript:onControllerEvent(16, 0.000000)", page(webView).getLastLoadedUrl());
		assertTrue(ShadowPopUpsBridgeClass.calls.contains("asset exit:"));
		assertEquals("viewState 1", ShadowPopUpsBridgeClass.calls.get(ShadowPopUpsBridgeClass.calls.size() - 1));
		assertFalse(PopUpsManager.handleBackKey());

		View container = (View) PopUpsManager.GetInstance().getPopUpsView().webView.getParent();
		// Opens a progress dialog so the test can check that DestroyPopUps dismisses it, detaches
		// the container and clears the view.
		PopUpsManager.GetInstance().loadPage("Loading", true);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		PopUpsBridgeClass.DestroyPopUps();
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(progress).hasBeenDismissed());
		assertNull(container.getParent());
		assertNull(PopUpsManager.GetInstance().getPopUpsView());
	}

	@Test
	public void failedPageReportsError() throws Exception
	{
		WebView webView = show("https://popups.test/missing.html");

		// A load error, here code -2, is reported to native code as -1, and the view stays hidden.
		page(webView).getWebViewClient().onReceivedError(webView, -2, "not found", "https://popups.test/missing.html");
		assertTrue(ShadowPopUpsBridgeClass.calls.contains("error -1"));
		assertEquals(View.GONE, webView.getVisibility());
	}

	/**
	 * Shows and finishes a page, then follows a link from it. Each followed link must hide the
	 * pop-up, reported as view state 1. The return value is whatever shouldOverrideUrlLoading
	 * answered.
	 */
	boolean follow(String url) throws Exception
	{
		WebView webView = show("https://popups.test/page.html");
		page(webView).getWebViewClient().onPageFinished(webView, page(webView).getLastLoadedUrl());
		ShadowPopUpsBridgeClass.calls.clear();
		boolean handled = page(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
		assertTrue(ShadowPopUpsBridgeClass.calls.contains("viewState 1"));
		return handled;
	}

	@Test
	public void linksOpenViewersBrowserOrEnd() throws Exception
	{
		// An xpromo: prefix is stripped and the rest is opened with ACTION_VIEW from the activity;
		// a plain https link is opened the same way.
		follow("xpromo:market://details?id=game");
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("market://details?id=game", viewer.getDataString());
		follow("https://example.test/news");
		assertEquals("https://example.test/news", shadowOf(activity).getNextStartedActivity().getDataString());

		// browser: and survey: links open InGameBrowser through the application with the prefix
		// stripped. The survey data set beforehand does not appear in the url extra.
		follow("browser:https://example.test/help");
		Intent browser = nextStarted();
		assertEquals(InGameBrowser.class.getName(), browser.getComponent().getClassName());
		assertEquals("https://example.test/help", browser.getStringExtra("url"));
		PopUpsBridgeClass.SetDataSurvey("&user=7");
		follow("survey:https://survey.test/?q=1");
		assertEquals("https://survey.test/?q=1", nextStarted().getStringExtra("url"));

		// For each of these schemes, finishing the page afterwards shows the pop-up again only for
		// goto:. None of them may start an activity.
		for (String ending : new String[] {"exit:", "autoexit:", "unknown:x", "goto:menu"})
		{
			WebView webView = show("https://popups.test/page.html");
			page(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ending);
			page(webView).getWebViewClient().onPageFinished(webView, "https://popups.test/page.html");
			assertFalse(ending, ShadowPopUpsBridgeClass.calls.contains("viewState 2") != ending.startsWith("goto:"));
			ShadowPopUpsBridgeClass.calls.clear();
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(nextStarted());
	}

	@Test
	public void inGameBrowserNavigatesAndCloses()
	{
		// The static helper only starts the activity; building the activity from the recorded
		// intent runs its setup, which loads the URL.
		InGameBrowser.showInGameBrowserWithUrl("https://example.test/help");
		ActivityController<InGameBrowser> controller = Robolectric.buildActivity(InGameBrowser.class, nextStarted()).setup();
		InGameBrowser browser = controller.get();
		WebView webView = browser.findViewById(R.id.ingamebrowser_webview);
		assertEquals("https://example.test/help", page(webView).getLastLoadedUrl());

		Button back = browser.findViewById(R.id.ingamebrowser_backbutton);
		assertEquals("Back", back.getText().toString());
		// Back calls goBack only when the web view can go back, so the first press does nothing.
		back.performClick();
		assertEquals(0, page(webView).getGoBackInvocations());
		page(webView).setCanGoBack(true);
		back.performClick();
		assertEquals(1, page(webView).getGoBackInvocations());
		((Button) browser.findViewById(R.id.ingamebrowser_refreshbutton)).performClick();
		assertEquals(1, page(webView).getReloadInvocations());
		((Button) browser.findViewById(R.id.ingamebrowser_closebutton)).performClick();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void modalBrowserTakesWindowAndReportsClose()
	{
		// In modal mode the browser's web view is handed to the opener through the
		// WebViewTransport carried by resultMsg.
		WebView opener = new WebView(activity);
		WebView.WebViewTransport transport = opener.new WebViewTransport();
		Message resultMsg = new Handler(Looper.getMainLooper()).obtainMessage(1, transport);
		List<String> responses = new ArrayList<String>();
		InGameBrowser.ShowInModalMode("https://example.test/window", (duration, data) -> responses.add(duration + " " + data), resultMsg);

		ActivityController<InGameBrowser> controller = Robolectric.buildActivity(InGameBrowser.class, nextStarted()).setup();
		WebView webView = controller.get().findViewById(R.id.ingamebrowser_webview);
		assertSame(webView, transport.getWebView());
		assertTrue(responses.isEmpty());

		webView.loadUrl("https://example.test/opened");
		// The test idles 3 seconds before the rotation and 2 after it; the 5 reported on close
		// matches that total.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		InGameBrowser browser = controller.get();
		Configuration landscape = new Configuration(browser.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The configuration change must keep the same activity instance and the loaded page, and
		// must not report a close.
		controller.configurationChange(landscape);
		assertSame(browser, controller.get());
		assertEquals("https://example.test/opened", webView.getUrl());
		assertTrue(responses.isEmpty());

		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Destroying the activity reports once, with the duration and the last loaded URL.
		controller.pause().stop().destroy();
		assertEquals("[5 https://example.test/opened]", responses.toString());
	}
}
