/*
 * Robolectric tests for the static AndroidDevice queries and actions, run against a launched
 * MainActivity. Tests set up fake platform state through shadows (build fields, telephony,
 * connectivity, audio, memory, files) and compare the AndroidDevice answer with the value that
 * state implies. Calls that go back to native code are caught by ShadowGLAdsNatives.AdsNatives in
 * its calls list, which start clears before each test. DebuggingWebView catches the static
 * web-contents debugging switch so its last value can be read.
 */
package com.solsatra.glads;

import static com.quaratra.loopframework.MainActivityTest.idleUntil;
import static com.quaratra.loopframework.MainActivityTest.launch;
import static com.quaratra.loopframework.MainActivityTest.onWorker;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.webkit.WebView;

import com.quaratra.loopframework.GLUtils.Device;
import com.quaratra.loopframework.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGLAdsNatives.AdsNatives.class, AndroidDeviceTest.DebuggingWebView.class})
public class AndroidDeviceTest
{
	/** Keeps what EnableWebContentsDebugging asks of the platform's web view. */
	@Implements(WebView.class)
	public static class DebuggingWebView extends ShadowWebView
	{
		/**
		 * Static and never reset here, so it holds the last value any test in this process set.
		 */
		static boolean debugging = false;

		@Implementation
		public static void setWebContentsDebuggingEnabled(boolean enabled)
		{
			debugging = enabled;
		}
	}

	MainActivity activity;
	TelephonyManager telephony;

	@Before
	public void start()
	{
		// Cleared before launching so the log only holds this test's native calls.
		ShadowGLAdsNatives.calls.clear();
		activity = launch(500).get();
		telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Test
	public void identityAndOperatorFacts() throws Exception
	{
		ShadowBuild.setManufacturer("Maker");
		ShadowBuild.setModel("SM G900");
		// The expected value joins manufacturer and model with an underscore and drops the space
		// in the model, so "SM G900" turns into "SMG900".
		assertEquals("Maker_SMG900", AndroidDevice.GetModel());
		assertEquals(Build.VERSION.RELEASE, AndroidDevice.GetSystemVersion());
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		assertEquals("a1b2", AndroidDevice.GetAndroidID());
		shadowOf(telephony).setDeviceId("35000001");
		assertEquals("35000001", AndroidDevice.GetUniqueDeviceID());
		// Waits for the ad id lookup to report status 0, so GetGoogleAdID is compared with a
		// settled id and not one still loading.
		idleUntil(() -> Device.getGoogleAdIdStatus() == 0);
		assertEquals(Device.getGoogleAdId(), AndroidDevice.GetGoogleAdID());
		assertEquals("0", AndroidDevice.GetGoogleOptOut());

		shadowOf(telephony).setSimOperator("310260");
		shadowOf(telephony).setNetworkCountryIso("us");
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// With no SIM, all three operator answers are empty strings, even though operator and
		// country values are set.
		assertEquals("", AndroidDevice.GetOperatorMCC() + AndroidDevice.GetOperatorMNC() + AndroidDevice.GetNetworkCountryIso());
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		// Once the SIM is ready, "310260" is split into its first three digits, "310", as the MCC
		// and the remaining digits, "260", as the MNC.
		assertEquals("310", AndroidDevice.GetOperatorMCC());
		assertEquals("260", AndroidDevice.GetOperatorMNC());
		assertEquals("us", AndroidDevice.GetNetworkCountryIso());

		ShadowBuild.setTags("release-keys");
		assertFalse(AndroidDevice.IsDeviceRooted());
		// Only the build tags change between the two checks, so "test-keys" alone moves the answer
		// to rooted.
		ShadowBuild.setTags("test-keys");
		assertTrue(AndroidDevice.IsDeviceRooted());
	}

	@Test
	public void connectionScreenSoundAndMemory() throws Exception
	{
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection, reported as "none"; the WIFI and MOBILE types
		// that follow map to "wifi" and "cellular".
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals("none", AndroidDevice.GetConnectionType());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("wifi", AndroidDevice.GetConnectionType());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("cellular", AndroidDevice.GetConnectionType());

		float densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
		// The scale factor is the inverse of density over the 160 dpi baseline, for example 160 /
		// 320 = 0.5, while logical density is xdpi / 160.
		assertEquals(160f / densityDpi, AndroidDevice.GetDIPScaleFactor(), 0.0001);
		assertEquals(activity.getResources().getDisplayMetrics().xdpi / 160f, AndroidDevice.GetLogicalDensity(), 0.0001);
		assertTrue(AndroidDevice.GetScreenXDPI() > 0 && AndroidDevice.GetScreenYDPI() > 0);
		// 1 is expected in the default portrait setup, and 2 once the "land" qualifier is applied.
		assertEquals(1, AndroidDevice.GetOrientation());
		RuntimeEnvironment.setQualifiers("land");
		assertEquals(2, AndroidDevice.GetOrientation());

		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		shadowOf(audio).setStreamMaxVolume(15);
		shadowOf(audio).setStreamVolume(7);
		// 7 of a maximum of 15 is 46.67 percent, and the expected 46 drops the fraction.
		assertEquals(46, AndroidDevice.GetSoundVolume());

		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = 4000;
		memory.availMem = 1000;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals(4000f, AndroidDevice.GetTotalMemory(), 0);
		// Used memory is total minus available: 4000 - 1000 = 3000.
		assertEquals(3000f, AndroidDevice.GetUsedMemory(), 0);
		assertEquals(activity.getFilesDir().getAbsolutePath(), AndroidDevice.GetCachePath());
		String[] agent = new String[1];
		// The agent string is fetched inside onWorker and handed out through a one-slot array,
		// because a lambda can only change effectively final holders.
		onWorker(() -> agent[0] = AndroidDevice.GetUserAgent());
		assertEquals(new WebView(activity).getSettings().getUserAgentString(), agent[0]);
	}

	@Test
	public void fileCalls() throws Exception
	{
		String root = activity.getFilesDir() + "/store";
		AndroidDevice.CreateDirectory(root + "/saves/slot1");
		AndroidDevice.CreateDirectory(root + "/logs");
		new FileWriter(root + "/settings.txt").close();
		// Only direct children that are directories are listed, so "slot1" under saves and the
		// file settings.txt are left out; the names are sorted because listing order is not fixed.
		assertArrayEquals(new String[] {"logs", "saves"}, sorted(AndroidDevice.GetChildDirectories(root)));
		assertArrayEquals(new String[] {"settings.txt"}, AndroidDevice.GetFiles(root));
		// A missing directory gives an empty array, not null.
		assertEquals(0, AndroidDevice.GetFiles(root + "/missing").length);

		AndroidDevice.RemoveFile(root + "/logs");
		AndroidDevice.RemoveFile(root + "/settings.txt");
		AndroidDevice.DeleteDirectory(root + "/saves");
		// RemoveFile leaves the empty "logs" directory in place, while DeleteDirectory removes
		// "saves" together with its nested "slot1".
		assertArrayEquals(new String[] {"logs"}, AndroidDevice.GetChildDirectories(root));
		assertEquals(0, AndroidDevice.GetFiles(root).length);
	}

	static String[] sorted(String[] names)
	{
		java.util.Arrays.sort(names);
		return names;
	}

	@Test
	public void screenshotCalendarBrowserAndMusic() throws Exception
	{
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dcim.mkdirs();
		// The screenshot arrives as Base64 and is written as the decoded bytes, so three input
		// bytes give a three-byte file in DCIM.
		AndroidDevice.SaveScreenshot(Base64.encodeToString(new byte[] {1, 2, 3}, 0));
		File[] shots = dcim.listFiles();
		assertEquals(1, shots.length);
		assertEquals(3, shots[0].length());
		// Index 0 is the media-scan broadcast sent for the saved screenshot; the music pause below
		// is therefore the second broadcast.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());

		// Text that fails to parse as JSON makes AddCalendarEvent return false and starts no
		// activity.
		assertFalse(AndroidDevice.AddCalendarEvent("{not json"));
		assertTrue(AndroidDevice.AddCalendarEvent("{\"begintime\":\"2026-12-24-18:30\",\"endtime\":\"2026-12-24-20:00\","
			+ "\"title\":\"Event\",\"description\":\"Play\",\"location\":\"Home\"}:"));
		Intent event = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, event.getAction());
		// A successful event becomes an ACTION_INSERT intent on the calendar events URI, with the
		// JSON title copied into the TITLE extra.
		assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
		assertEquals("Event", event.getStringExtra(CalendarContract.Events.TITLE));

		AndroidDevice.LaunchBrowser("https://example.test/");
		assertEquals("https://example.test/", shadowOf(activity).getNextStartedActivity().getDataString());
		AndroidDevice.PauseUserMusic();
		Intent pause = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(1);
		assertEquals("pause", pause.getStringExtra("command"));

		AndroidDevice.LaunchModalWebView("https://example.test/modal");
		// The modal web view is started from the application, not the activity, so its intent is
		// read from the application shadow, with the page in the "url" extra.
		assertEquals("https://example.test/modal", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void volumeChangesReachNativeOnceAndDebuggingTurnsOn() throws Exception
	{
		AndroidAds[] ads = new AndroidAds[1];
		onWorker(() -> ads[0] = new AndroidAds(9));
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		// Two change notices at the same volume should yield one native call; waiting until the
		// log is non-empty lets the observer's work run.
		activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
		activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
		idleUntil(() -> !ShadowGLAdsNatives.calls.isEmpty());
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
		// Volume 4 differs from the last one seen, so this notice adds a second call; both calls
		// carry the parent value 9 passed to the constructor.
		activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("[volume 9, volume 9]", ShadowGLAdsNatives.calls.toString());

		ads[0].Release();
		// Release must unregister the settings observer, or later volume changes would still call
		// into native code.
		assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());

		// EnableWebContentsDebugging is expected to turn on the static WebView switch that
		// DebuggingWebView records.
		onWorker(() -> ads[0].EnableWebContentsDebugging());
		assertTrue(DebuggingWebView.debugging);
	}
}
