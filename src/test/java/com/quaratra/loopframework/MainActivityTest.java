/*
 * Robolectric tests that launch MainActivity with a chosen free-space figure and check the
 * start-up layout, the low-storage alert, the order in which plug-ins get pause, resume and result
 * hooks, input routing between the overlay and GameView, key and trim-memory forwarding, restart
 * scheduling and orientation. ShadowJNIBridge records native calls as strings in a static list
 * that is emptied before each test. The public static helpers can serve other test classes too;
 * plugins reaches the activity's private plug-in list so Recorder plug-ins can be added after
 * start.
 */
package com.quaratra.loopframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaratra.loopframework.GLUtils.TopLayer;
import com.quaratra.loopframework.PackageUtils.plugin.PluginLifecycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJNIBridge.class)
public class MainActivityTest
{
	/** Starts MainActivity as the launcher intent does, with the given free space in MB. */
	public static ActivityController<MainActivity> launch(long freeMegabytes)
	{
		// Robolectric's shadow counts 4,096-byte blocks, so 256 blocks make one MB: launch(5)
		// registers 1,280 free and available blocks out of 1 << 20 blocks, 4 GB, in total.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, (int) (freeMegabytes * 256), (int) (freeMegabytes * 256));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
			.setClassName("com.quaratra.android.ANMP.GloftCWHM", MainActivity.class.getName());
		// setup drives the activity through create, start, resume and visible, so callers get it
		// fully started.
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	@SuppressWarnings("unchecked")
	public static List<PluginLifecycle> plugins(MainActivity activity)
	{
		// Reads the activity's pluginManager field and then that object's plugins field; the list
		// is the one the activity uses, so adding to it adds plug-ins.
		return (List<PluginLifecycle>) ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "pluginManager"), "plugins");
	}

	/** Runs the main looper until the condition holds, for code that waits on another thread. */
	public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException
	{
		// At most 1,000 rounds of running the main looper and sleeping 10 ms, so the wait gives up
		// after about ten seconds.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++)
		{
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		// A last check, so a condition that never held fails with "timed out" instead of passing.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Runs the job on a worker thread, as native code does, while the main looper serves it. */
	public static void onWorker(Runnable job) throws InterruptedException
	{
		// The job runs off the main thread, so anything it posts to the main looper and waits for
		// is served by idleUntil.
		Thread worker = new Thread(job);
		worker.start();
		idleUntil(() -> !worker.isAlive());
	}

	@Before
	public void clear()
	{
		// The call list is static, so it is emptied before each test to keep earlier launches out
		// of the index checks.
		ShadowJNIBridge.calls.clear();
	}

	@Test
	public void startShowsGameViewUnderOverlayAndInitsNative()
	{
		// 500 MB is above the 10 MB the alert names, so no dialog is expected.
		MainActivity activity = launch(500).get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The game view is expected first and the overlay second, so the overlay draws above the
		// game.
		assertTrue(content.getChildAt(0) instanceof GameView);
		RelativeLayout overlay = (RelativeLayout) content.getChildAt(1);
		assertSame(overlay, TopLayer.GetContainer());
		assertSame(activity, MainActivity.getActivityContext());
		assertSame(activity, ReflectionHelpers.getStaticField(com.quaratra.loopframework.PackageUtils.QALogsPlugin.class, "activity"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.getRequestedOrientation());
		// Display info is expected to reach native code before NativeInit, as calls 0 and 1.
		assertEquals("NativeInit", ShadowJNIBridge.calls.get(1));
		assertTrue(ShadowJNIBridge.calls.get(0).startsWith("NativeSetDisplayInfo "));
		// Start-up is expected to create the external files folder with a .nomedia file in it.
		File dataFiles = new File(Environment.getExternalStorageDirectory(), "Android/data/" + activity.getPackageName() + "/files");
		assertTrue(new File(dataFiles, ".nomedia").isFile());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void lowStorageShowsAlertAndStartGoesOn()
	{
		MainActivity activity = launch(5).get();

		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals("Not enough storage", shadowOf(alert).getTitle().toString());
		String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
		assertTrue(message, message.contains("at least 10 MB"));
		// The alert does not stop start-up: NativeInit and the overlay still happen.
		assertTrue(ShadowJNIBridge.calls.contains("NativeInit"));
		assertNotNull(TopLayer.GetContainer());
	}

	@Test
	public void pauseResumeAndResultsReachPluginsInOrder()
	{
		ActivityController<MainActivity> controller = launch(500);
		List<String> seen = new ArrayList<String>();
		// Recorder a turns results down, while b and c take them.
		plugins(controller.get()).add(new Recorder("a", seen, false));
		plugins(controller.get()).add(new Recorder("b", seen, true));
		plugins(controller.get()).add(new Recorder("c", seen, true));

		controller.pause().resume();
		ReflectionHelpers.callInstanceMethod(controller.get(), "onActivityResult",
			ReflectionHelpers.ClassParameter.from(int.class, 5), ReflectionHelpers.ClassParameter.from(int.class, 0),
			ReflectionHelpers.ClassParameter.from(Intent.class, null));

		// Each phase reaches every plug-in in list order before the next begins; the result stops
		// at b, the first to return true, so c never sees it.
		assertEquals("[a prePause, b prePause, c prePause, a postPause, b postPause, c postPause, "
			+ "a preResume, b preResume, c preResume, a postResume, b postResume, c postResume, a result, b result]", seen.toString());
		assertFalse(controller.get().unityPlayer.paused);
	}

	@Test
	public void touchGoesToOverlayFirstThenGameView()
	{
		MainActivity activity = launch(500).get();
		MotionEvent touch = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
		MotionEvent scroll = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_SCROLL, 10, 10, 0);
		scroll.setSource(InputDevice.SOURCE_MOUSE);

		assertTrue(activity.onTouchEvent(touch));
		assertTrue(activity.onGenericMotionEvent(scroll));
		// With nothing in the overlay, both events reach unityPlayer.
		assertEquals(2, activity.unityPlayer.events.size());

		View pluginView = new View(activity);
		pluginView.setOnTouchListener((view, event) -> true);
		pluginView.setOnGenericMotionListener((view, event) -> true);
		TopLayer.GetContainer().addView(pluginView, new RelativeLayout.LayoutParams(-1, -1));
		ShadowLooper.idleMainLooper();
		// Bounds are set by hand to 300 by 300 so the view covers the event point at 10, 10.
		pluginView.layout(0, 0, 300, 300);
		assertTrue(activity.onTouchEvent(touch));
		assertTrue(activity.onGenericMotionEvent(scroll));
		// Still two: the overlay view took both new events, so the game got none.
		assertEquals(2, activity.unityPlayer.events.size());
	}

	@Test
	public void keysAndTrimMemoryReachGameViewAndNative()
	{
		MainActivity activity = launch(500).get();

		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		// This constructor builds an ACTION_MULTIPLE event carrying the text abc.
		activity.dispatchKeyEvent(new KeyEvent(0, "abc", 0, 0));
		// Down, up and the text event each reach unityPlayer, three in all.
		assertEquals(3, activity.unityPlayer.events.size());
		assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);

		activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		// RUNNING_LOW is not low memory for the player, while RUNNING_CRITICAL is; both levels are
		// still sent to native code.
		assertEquals(0, activity.unityPlayer.lowMemoryCount);
		activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
		assertEquals(1, activity.unityPlayer.lowMemoryCount);
		assertTrue(ShadowJNIBridge.calls.contains("NotifyTrimMemory " + ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW));
		assertTrue(ShadowJNIBridge.calls.contains("NotifyTrimMemory " + ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL));
	}

	@Test
	public void restartOnKillFinishesAndSchedulesRestart()
	{
		ActivityController<MainActivity> controller = launch(500);

		controller.get().setRestartOnKill(true);
		// Turning restart-on-kill on is expected to finish the activity at once.
		assertTrue(controller.get().isFinishing());
		// The pause that follows is expected to leave an alarm scheduled.
		controller.pause();

		AlarmManager alarms = (AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void applyOrientationLocksCurrentRotation()
	{
		MainActivity activity = launch(500).get();

		// false is expected to pin the rotation the screen has now, portrait here; true restores
		// USER_PORTRAIT.
		activity.applyOrientationOnUiThread(false);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		activity.applyOrientation(true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.getRequestedOrientation());
	}

	/** A plug-in that writes each hook it gets; taking sets whether it takes a result. */
	static class Recorder implements PluginLifecycle
	{
		final String name;
		final List<String> seen;
		final boolean taking;

		Recorder(String name, List<String> seen, boolean taking)
		{
			this.name = name;
			this.seen = seen;
			this.taking = taking;
		}

		/**
		 * Start is not recorded, so the list holds only hooks that come after the recorders are
		 * added.
		 */
		public void onPluginStart(android.app.Activity activity, ViewGroup contentLayout) { }
		public void onPreNativePause() { seen.add(name + " prePause"); }
		public void onPostNativePause() { seen.add(name + " postPause"); }
		public void onPreNativeResume() { seen.add(name + " preResume"); }
		public void onPostNativeResume() { seen.add(name + " postResume"); }
		public boolean onActivityResult(int requestCode, int resultCode, Intent data)
		{
			// The test expects a true return to keep later plug-ins from getting the result.
			seen.add(name + " result");
			return taking;
		}
	}
}
