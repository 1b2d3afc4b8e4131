/*
 * Robolectric tests for the framework's plugin classes: clipboard copy and paste, audio focus
 * handling that tells native code whether other music is playing, the advertising id lookup on
 * resume, and a QA log switch read from a config file on external storage. ShadowJNIBridge
 * replaces the native calls, so each test reads what reached the native side from its calls list,
 * which clear() empties before every test. Each test starts the main activity through
 * MainActivityTest.launch and waits on background work with idleUntil.
 */
package com.quaratra.loopframework.PackageUtils;

import static com.quaratra.loopframework.MainActivityTest.idleUntil;
import static com.quaratra.loopframework.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;

import com.quaratra.loopframework.GLUtils.Device;
import com.quaratra.loopframework.MainActivity;
import com.quaratra.loopframework.ShadowJNIBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJNIBridge.class)
public class FrameworkPluginsTest
{
	@Before
	public void clear()
	{
		// The list is static and shared by every test, so without this clear the last-entry
		// assertions below could see calls left by an earlier test.
		ShadowJNIBridge.calls.clear();
	}

	@Test
	public void clipboardCopiesAndPastes()
	{
		launch(500);
		// Before anything is copied, the paste is expected to return an empty string rather than
		// null.
		assertEquals("", ClipboardPlugin.PasteFromClipboard());

		ClipboardPlugin.CopyToClipboard("copied text");
		// The copy is expected to reach the clipboard only once queued main-looper work runs,
		// hence the idle before checking.
		ShadowLooper.idleMainLooper();

		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// Reads the clip straight from the system clipboard service to show that the copy went
		// through the platform, not just through the plugin.
		assertEquals("copied text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("copied text", ClipboardPlugin.PasteFromClipboard());
	}

	@Test
	public void audioFocusTakenOnlyWithoutOtherMusic()
	{
		// The shadow records focus requests and abandons, so the test can see which listener the
		// activity registered and released.
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		ShadowAudioManager shadowAudio = shadowOf(audio);
		ActivityController<MainActivity> controller = launch(500);

		// With no other music active, launching is expected to request music-stream focus and to
		// leave "no user music" as the latest native call.
		assertEquals("NativeUserMusicIsPlaying false", ShadowJNIBridge.calls.get(ShadowJNIBridge.calls.size() - 1));
		ShadowAudioManager.AudioFocusRequest request = shadowAudio.getLastAudioFocusRequest();
		assertEquals(AudioManager.STREAM_MUSIC, request.streamType);
		assertEquals(AudioManager.AUDIOFOCUS_GAIN, request.durationHint);
		// Pausing must give focus back with the same listener that requested it.
		controller.pause();
		assertSame(request.listener, shadowAudio.getLastAbandonedAudioFocusListener());

		// Calls the listener directly, as the system would: a loss reports user music playing, and
		// a regain reports it stopped.
		request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertEquals("NativeUserMusicIsPlaying true", ShadowJNIBridge.calls.get(ShadowJNIBridge.calls.size() - 1));
		request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals("NativeUserMusicIsPlaying false", ShadowJNIBridge.calls.get(ShadowJNIBridge.calls.size() - 1));

		// Another app's music is now active, and focus is abandoned with an unrelated listener, so
		// the last-abandoned check further down can tell whether pause abandons again.
		shadowAudio.setIsMusicActive(true);
		AudioManager.OnAudioFocusChangeListener other = change -> { };
		audio.abandonAudioFocus(other);
		controller.resume();
		assertEquals("NativeUserMusicIsPlaying true", ShadowJNIBridge.calls.get(ShadowJNIBridge.calls.size() - 1));
		// With other music active, resume reports music playing and makes no new focus request, so
		// the last request is still the one from launch.
		assertSame(request, shadowAudio.getLastAudioFocusRequest());
		controller.pause();
		// Pause then abandons nothing either, leaving the unrelated listener as the last one
		// abandoned.
		assertSame(other, shadowAudio.getLastAbandonedAudioFocusListener());
	}

	@Test
	public void advertisingIdFetchedOnEachResume() throws Exception
	{
		ActivityController<MainActivity> controller = launch(500);
		// The lookup completes in the background, so the test waits until the status reads 0
		// before expecting a non-empty id.
		idleUntil(() -> Device.getGoogleAdIdStatus() == 0);
		String id = Device.getGoogleAdId();
		assertFalse(id.isEmpty());

		// A pause and resume starts a fresh lookup, which must settle on the same id.
		controller.pause().resume();
		idleUntil(() -> Device.getGoogleAdIdStatus() == 0);
		assertEquals(id, Device.getGoogleAdId());
	}

	/**
	 * Writes KEY=value lines to qaTestingConfigs.txt under the app's external files folder,
	 * creating the folders first, so the next launch can read the file.
	 */
	static void qaConfig(String text) throws Exception
	{
		File files = new File(Environment.getExternalStorageDirectory(), "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/files");
		files.mkdirs();
		try (FileWriter writer = new FileWriter(new File(files, "qaTestingConfigs.txt")))
		{
			writer.write(text);
		}
	}

	@Test
	public void qaLogsCheckAdvertisingIdClientWhenAsked() throws Exception
	{
		// The unrelated OTHER line comes first, to show that the PRINT_QA_LOGS key is still found
		// after it; the first message under the HEI tag must then be 8300.
		qaConfig("OTHER=2\nPRINT_QA_LOGS=1\n");
		launch(500);
		assertEquals("8300", ShadowLog.getLogsForTag("HEI").get(0).msg);
	}

	@Test
	public void qaLogsSilentWithoutKeyOrFile() throws Exception
	{
		// The first launch has no config file at all. The second has a key that only begins with
		// PRINT_QA_LOGS, so a prefix match is not enough. Neither launch may log under the tag.
		launch(500);
		qaConfig("PRINT_QA_LOGS_OTHER=1\n");
		launch(500);
		assertTrue(ShadowLog.getLogsForTag("HEI").isEmpty());
	}
}
