/*
 * Robolectric tests for AndroidWebView, the ad web view that the game drives by parent id 7. A
 * helper creates the view inside onWorker, after which each test works its public calls and reads
 * the outcome from the ShadowWebView (loaded URLs, clients, flags) and from layout state.
 * Callbacks that are meant for native code land in ShadowGLAdsNatives.calls as short text, so each
 * test ends by comparing that list with the exact order expected. Other checks cover the view's
 * settings, full-screen layout, release, opened windows, the in-game browser and the file chooser
 * with its activity results.
 */
package com.solsatra.glads;

import static com.quaratra.loopframework.MainActivityTest.idleUntil;
import static com.quaratra.loopframework.MainActivityTest.launch;
import static com.quaratra.loopframework.MainActivityTest.onWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.quaratra.loopframework.MainActivity;
import com.quaratra.loopframework.R;
import com.solsatra.ingamebrowser.InGameBrowser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGLAdsNatives.WebViewNatives.class, ShadowGLAdsNatives.DeviceNatives.class})
public class AndroidWebViewTest
{
	MainActivity activity;
	// Built with parent id 7, so every native callback logged by these tests carries 7.
	AndroidWebView ad;

	@Before
	public void start() throws Exception
	{
		ShadowGLAdsNatives.calls.clear();
		activity = launch(500).get();
		// The log is cleared before the view is built, so anything the constructor reports would
		// still show up.
		onWorker(() -> ad = new AndroidWebView(7));
	}

	ShadowWebView page()
	{
		return shadowOf(ad.webView);
	}

	// Makes the bytes of a 4×4 PNG, used as a button image that must decode.
	static byte[] png()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void webViewPlacesLoadsAndReportsPages() throws Exception
	{
		ViewGroup parent = Utils.GetParentView();
		assertSame(parent, ad.webView.getParent());
		// A new view is added to the game's parent view but stays GONE until SetVisible is called.
		assertEquals(View.GONE, ad.webView.getVisibility());
		WebSettings settings = ad.webView.getSettings();
		// File URLs may not reach other files or other origins, and mixed content is never
		// allowed.
		assertFalse(settings.getAllowUniversalAccessFromFileURLs() || settings.getAllowFileAccessFromFileURLs());
		assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
		List<String> answers = new ArrayList<String>();
		page().getWebChromeClient().onPermissionRequest(new PermissionRequest()
		{
			public Uri getOrigin() { return Uri.parse("https://ads.test/"); }
			public String[] getResources() { return new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
			public void grant(String[] resources) { answers.add("grant"); }
			public void deny() { answers.add("deny"); }
		});
		// A request to use the camera from the page is denied, never granted.
		assertEquals("[deny]", answers.toString());

		onWorker(() -> {
			ad.SetBounds(10, 20, 100, 50);
			ad.SetVisible(true);
			ad.BringToFront();
		});
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.webView.getLayoutParams();
		// The call takes x, y, width and height, so width 100 and top margin 20 appear in the
		// RelativeLayout params.
		assertEquals(100, params.width);
		assertEquals(20, params.topMargin);
		assertEquals(View.VISIBLE, ad.webView.getVisibility());
		// BringToFront moves the view to the last child position, which draws above its siblings.
		assertSame(ad.webView, parent.getChildAt(parent.getChildCount() - 1));

		onWorker(() -> ad.LoadURL("https://ads.test/a.html"));
		assertEquals("https://ads.test/a.html", page().getLastLoadedUrl());
		onWorker(() -> ad.LoadHTMLFile("/data/ad.html"));
		assertEquals("file:///data/ad.html", page().getLastLoadedUrl());
		onWorker(() -> ad.LoadHTMLString("<p>ad</p>", "https://ads.test/"));
		assertEquals("<p>ad</p>", page().getLastLoadDataWithBaseURL().data);

		page().getWebViewClient().onPageFinished(ad.webView, "https://ads.test/a.html");
		page().getWebViewClient().onReceivedError(ad.webView, -2, "host lookup", "https://ads.test/b.html");
		// The native answer is inverted: a URL without "allowed" is refused by native code, so the
		// client overrides (blocks) it, while an allowed URL loads normally.
		assertTrue(page().getWebViewClient().shouldOverrideUrlLoading(ad.webView, "https://other.test/"));
		assertFalse(page().getWebViewClient().shouldOverrideUrlLoading(ad.webView, "https://allowed.test/"));
		// Only finish and failure reach native code here; the URL checks are answers only and are
		// not logged.
		assertEquals("[finish 7, failed 7 host lookup]", ShadowGLAdsNatives.calls.toString());
	}

	@Test
	public void scriptsButtonsAndTouchReachNative() throws Exception
	{
		onWorker(() -> ad.RunJavaScript("start()"));
		assertEquals("javascript:start()", page().getLastLoadedUrl());
		onWorker(() -> ad.EvaluateJavaScript("1 + 1", 5));
		// The script is wrapped in eval and its result passed to the GLAdsV2 interface together
		// with the request id, so native code can match reply 5 to request 5.
		assertEquals("javascript:GLAdsV2.OnJavaScriptEvaluated(eval(\"1 + 1\"), 5);", page().getLastLoadedUrl());
		((WebViewJavaScriptInterface) page().getJavascriptInterface("GLAdsV2")).OnJavaScriptEvaluated("2", 5);

		// The last argument, 3, becomes the button's view id, which the lookup below and the later
		// calls use.
		onWorker(() -> ad.AddButton(png(), 1, 2, 30, 40, 3));
		ImageButton button = ad.webView.findViewById(3);
		button.performClick();
		// Width 70 shows the bounds call also takes x, y, width and height after the id.
		onWorker(() -> ad.SetButtonBounds(3, 5, 6, 70, 80));
		assertEquals(70, button.getLayoutParams().width);
		onWorker(() -> ad.RemoveButton(3));
		assertNull(button.getParent());

		ad.webView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The expected order is evaluation reply, button click, then touch down; removing the
		// button and resizing it send nothing.
		assertEquals("[evaluated 7 2 5, button 7 3, touch 7]", ShadowGLAdsNatives.calls.toString());
	}

	@Test
	public void fullScreenCoversLocksAndRestores() throws Exception
	{
		// The requested orientation from before is kept so it can be checked after dismissal.
		int before = activity.getRequestedOrientation();
		onWorker(() -> ad.PresentFullScreen(2));
		// Full screen with argument 2 asks for sensor landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		// A solid black view is added to the parent behind a web view stretched to MATCH_PARENT.
		assertEquals(Color.BLACK, ((android.graphics.drawable.ColorDrawable) ad.solidBlackView.getBackground()).getColor());
		assertSame(Utils.GetParentView(), ad.solidBlackView.getParent());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ad.webView.getLayoutParams().width);
		assertEquals(View.VISIBLE, ad.webView.getVisibility());

		onWorker(() -> ad.DismissFullScreen());
		// Dismissal restores the orientation noted before and removes the black backdrop.
		assertEquals(before, activity.getRequestedOrientation());
		assertNull(ad.solidBlackView.getParent());
	}

	@Test
	public void pauseAgentCacheAndRelease() throws Exception
	{
		onWorker(() -> ad.Pause());
		ad.webView.post(() -> { });
		idleUntil(() -> page().wasOnPauseCalled());
		// Pausing also runs onPause() in the page, as a javascript: URL.
		assertEquals("javascript:onPause();", page().getLastLoadedUrl());
		onWorker(() -> ad.Resume());
		idleUntil(() -> page().wasOnResumeCalled());

		onWorker(() -> ad.SetUserAgent("GameAgent/1"));
		assertEquals("GameAgent/1", ad.webView.getSettings().getUserAgentString());
		onWorker(() -> ad.ClearCacheAndCookies());
		// Clearing is checked as both cache and history cleared on the view.
		assertTrue(page().wasClearCacheCalled());
		assertTrue(page().wasClearHistoryCalled());

		WebView released = ad.webView;
		onWorker(() -> ad.Release());
		assertNull(released.getParent());
		ad.OnFinishLoad();
		ad.OnJavaScriptEvaluated("x", 1);
		assertTrue(ad.ShouldOpenURL("https://other.test/"));
		// After Release the callbacks no longer reach native code, and ShouldOpenURL returns true
		// without a native check.
		assertTrue(ShadowGLAdsNatives.calls.isEmpty());

		// A task that throws on the main thread still lets the waiting caller go.
		Thread late = new Thread(() -> ad.SetBounds(0, 0, 1, 1));
		late.setDaemon(true);
		late.start();
		// After release the bounds call throws NullPointerException on the main looper, which
		// surfaces from idleUntil; the thread must still end within the join timeout.
		assertThrows(NullPointerException.class, () -> idleUntil(() -> !late.isAlive()));
		late.join(1000);
		assertFalse(late.isAlive());
	}

	@Test
	public void openedWindowsBecomeChildOrModalBrowser() throws Exception
	{
		WebView.WebViewTransport transport = ad.webView.new WebViewTransport();
		Message message = new Handler(Looper.getMainLooper()).obtainMessage(1, transport);
		// onCreateWindow returns true and hands a new child view back through the transport in the
		// message.
		assertTrue(shadowOf(ad.webView).getWebChromeClient().onCreateWindow(ad.webView, false, true, message));
		WebView child = transport.getWebView();
		shadowOf(child).getWebViewClient().onPageStarted(child, "https://ads.test/child", null);
		// The first page the child starts is reported with window id 1234, taken from
		// NativeGetTime.
		assertEquals("[window 7 1234 https://ads.test/child]", ShadowGLAdsNatives.calls.toString());
		// The child is destroyed once its URL has been passed on.
		assertTrue(shadowOf(child).wasDestroyCalled());

		ad.EnableModalWebView();
		WebView.WebViewTransport modal = ad.webView.new WebViewTransport();
		shadowOf(ad.webView).getWebChromeClient().onCreateWindow(ad.webView, false, true, new Handler(Looper.getMainLooper()).obtainMessage(1, modal));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<InGameBrowser> browser = Robolectric.buildActivity(InGameBrowser.class, started).setup();
		// With modal mode enabled, the new window goes to an InGameBrowser activity, which holds
		// the very view passed through the transport.
		assertSame(browser.get().findViewById(R.id.ingamebrowser_webview), modal.getWebView());
		// Native code hears of this window with "ignored" in place of a URL.
		assertTrue(ShadowGLAdsNatives.calls.contains("window 7 1234 ignored"));
		browser.get().findViewById(R.id.ingamebrowser_closebutton).performClick();
		browser.pause().stop().destroy();
		// Closing and tearing down the browser sends "modal 0 null" as the last native call.
		assertEquals("modal 0 null", ShadowGLAdsNatives.calls.get(ShadowGLAdsNatives.calls.size() - 1));
	}

	List<Uri[]> chooseFile(int item) throws Exception
	{
		List<Uri[]> answers = new ArrayList<Uri[]>();
		ValueCallback<Uri[]> callback = answers::add;
		// The chooser is shown as a dialog titled "Add Photo!"; item 0 takes a photo and item 1
		// picks a file, and every answer given to the callback is collected in the list.
		assertTrue(page().getWebChromeClient().onShowFileChooser(ad.webView, callback, null));
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Add Photo!", shadowOf(menu).getTitle().toString());
		shadowOf(menu).clickOnItem(item);
		return answers;
	}

	@Test
	public void fileChooserPicksFileOrTakesPhoto() throws Exception
	{
		List<Uri[]> answers = chooseFile(1);
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		// Picking a file uses request code 143592, and the returned data URI is handed to the page
		// unchanged.
		assertEquals(143592, picker.requestCode);
		shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
		assertEquals("content://media/7", answers.get(0)[0].toString());

		ShadowBuild.setModel("Nexus 5");
		ResolveInfo cameraApp = new ResolveInfo();
		cameraApp.activityInfo = new ActivityInfo();
		cameraApp.activityInfo.packageName = "camera.test";
		cameraApp.activityInfo.name = "camera.test.Camera";
		// A camera app is registered for image capture before the photo item is chosen.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
		answers = chooseFile(0);
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		// Taking a photo uses request code 143591; the returned bitmap is stored as a file and its
		// path is handed to the page.
		assertEquals(143591, camera.requestCode);
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		shadowOf(activity).receiveResult(camera.intent, android.app.Activity.RESULT_OK, photo);
		assertTrue(new java.io.File(answers.get(0)[0].getPath()).isFile());

		answers = chooseFile(1);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_CANCELED, null);
		// A cancelled pick still answers the callback, with null, so the page is not left waiting.
		assertNull(answers.get(0));
	}
}
