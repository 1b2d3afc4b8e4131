/*
 * Robolectric tests for PermissionPlugin's camera permission flow and for PermissionActivity.
 * requestCameraPermission is called on a worker thread, which stores its result in answer, while
 * the test thread waits with idleUntil and presses the dialog buttons. It also stands in for the
 * system screen by answering the PermissionActivity round trip. Each test launches a fresh
 * MainActivity and resets the plugin's static dialogResult first. Afterwards the first-time flag
 * in the permissions preferences is read back to check what each outcome stored.
 */
package com.quaratra.loopframework.PackageUtils;

import static com.quaratra.loopframework.MainActivityTest.idleUntil;
import static com.quaratra.loopframework.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quaratra.loopframework.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PermissionPluginTest
{
	MainActivity activity;
	/**
	 * Holds the worker's return value; -1 means no answer yet, since the outcomes the tests wait
	 * for are 0 and 1.
	 */
	final AtomicInteger answer = new AtomicInteger(-1);

	@Before
	public void start()
	{
		activity = launch(500).get();
		// dialogResult is static plugin state, so it is reset so that one test's dialog choice
		// cannot carry into the next.
		PermissionPlugin.dialogResult = 0;
	}

	void requestCamera(final boolean lateAttempt)
	{
		// Reset before each request so that idleUntil cannot match a value left by an earlier
		// request in the same test.
		answer.set(-1);
		new Thread(() -> answer.set(PermissionPlugin.requestCameraPermission(lateAttempt))).start();
	}

	AlertDialog dialogSaying(String text) throws InterruptedException
	{
		// Waits until the newest dialog is showing this exact message, which also tells apart the
		// successive dialogs of one flow.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
			&& ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().equals(text));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Waits for PermissionActivity to be started for request 700 and answers it as it would. */
	void answerPermissionActivity(int result) throws InterruptedException
	{
		ShadowActivity shadow = shadowOf(activity);
		idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		// Checks that the request used code 700, targets PermissionActivity and names the camera
		// permission; the result code then passed back means 1 for granted and 2 for denied.
		assertEquals(700, started.requestCode);
		assertEquals(PermissionActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(Manifest.permission.CAMERA, started.intent.getStringExtra("permissionType"));
		if (result == 1)
		{
			// For a grant, the permission is also set app-wide, so later permission checks agree
			// with the reported result.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		}
		shadow.receiveResult(started.intent, result, null);
	}

	int prefs()
	{
		// Returns -1 when the key was never written, so a test can tell an untouched flag from a
		// stored 0 or 1.
		return activity.getSharedPreferences("permissions", Context.MODE_PRIVATE).getInt("firstTimeAskingFor_Camera", -1);
	}

	@Test
	public void permissionChecksAnswerFromGrants()
	{
		// Only camera and microphone are granted, so the SMS and location checks must come back
		// false.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

		assertTrue(PermissionPlugin.isCameraPermissionEnabled());
		assertTrue(PermissionPlugin.isMicrophonePermissionEnabled());
		assertFalse(PermissionPlugin.isSMSPermissionEnabled());
		assertFalse(PermissionPlugin.isLocationPermissionEnabled());
	}

	@Test
	public void grantedRequestShowsExplanationAndReturnsOne() throws Exception
	{
		requestCamera(false);

		// An explanation dialog titled Camera comes before any system request, and its positive
		// button moves the flow on to PermissionActivity.
		AlertDialog explanation = dialogSaying("The game needs the camera to take photos.");
		assertEquals("Camera", shadowOf(explanation).getTitle().toString());
		explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		answerPermissionActivity(1);

		// A grant returns 1 to the caller and stores 1 under the first-time key.
		idleUntil(() -> answer.get() == 1);
		assertEquals(1, prefs());
	}

	@Test
	public void deniedRequestOffersToAskAgainOrStop() throws Exception
	{
		requestCamera(false);
		dialogSaying("The game needs the camera to take photos.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Setting the rationale flag makes this denial an ordinary one rather than a permanent
		// one, which leads to the ask-again dialog.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		answerPermissionActivity(2);

		AlertDialog denied = dialogSaying("Without the camera you cannot take photos. Ask again?");
		assertEquals("Permission needed", shadowOf(denied).getTitle().toString());
		// Asking again starts PermissionActivity a second time; declining after the second denial
		// ends the flow, returning 0 and storing 0.
		denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		answerPermissionActivity(2);
		dialogSaying("Without the camera you cannot take photos. Ask again?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		idleUntil(() -> answer.get() == 0);
		assertEquals(0, prefs());
	}

	@Test
	public void neverAskAgainShowsDenyAllAndLateAttemptOnlyThat() throws Exception
	{
		requestCamera(false);
		dialogSaying("The game needs the camera to take photos.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Without the rationale flag, a denial is treated as permanent and leads to the settings
		// dialog, whose negative button is hidden.
		answerPermissionActivity(2);
		AlertDialog denyAll = dialogSaying("The camera is turned off. You can allow it in the app settings.");
		assertEquals(View.GONE, denyAll.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		denyAll.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> answer.get() == 0);

		// A late attempt goes straight to the settings dialog and must never start
		// PermissionActivity.
		requestCamera(true);
		dialogSaying("The camera is turned off. You can allow it in the app settings.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> answer.get() == 0);
		assertNull(shadowOf(activity).peekNextStartedActivityForResult());

		// A normal attempt after the permanent denial comes back 0 without the test pressing any
		// button.
		requestCamera(false);
		idleUntil(() -> answer.get() == 0);
	}

	ActivityController<PermissionActivity> permissionActivity(boolean withExtras)
	{
		// Leaving out the extra covers the case where PermissionActivity has no permission to ask
		// for.
		Intent intent = new Intent(activity, PermissionActivity.class);
		if (withExtras)
		{
			intent.putExtra("permissionType", Manifest.permission.CAMERA);
		}
		return Robolectric.buildActivity(PermissionActivity.class, intent).setup();
	}

	@Test
	public void permissionActivityReportsGrantedOrDenied()
	{
		PermissionActivity granted = permissionActivity(true).get();
		assertEquals(Manifest.permission.CAMERA, shadowOf(granted).getLastRequestedPermission().requestedPermissions[0]);
		// Feeds the system's answer straight into the handler: a grant sets result 1 and finishes
		// the activity.
		granted.onRequestPermissionsResult(701, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(1, shadowOf(granted).getResultCode());
		assertTrue(granted.isFinishing());

		PermissionActivity denied = permissionActivity(true).get();
		denied.onRequestPermissionsResult(701, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(2, shadowOf(denied).getResultCode());
		PermissionActivity interrupted = permissionActivity(true).get();
		// Empty arrays, as the platform sends when a request is interrupted, count as a denial.
		interrupted.onRequestPermissionsResult(701, new String[0], new int[0]);
		assertEquals(2, shadowOf(interrupted).getResultCode());
		assertTrue(interrupted.isFinishing());

		PermissionActivity noExtras = permissionActivity(false).get();
		// Without the permission extra, the activity answers 2 and finishes during setup itself.
		assertEquals(2, shadowOf(noExtras).getResultCode());
		assertTrue(noExtras.isFinishing());

		PermissionActivity back = permissionActivity(true).get();
		// Pressing back before any answer arrives reports a denial.
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, shadowOf(back).getResultCode());

		ActivityController<PermissionActivity> resumed = permissionActivity(true);
		assertFalse(resumed.get().isFinishing());
		// A resume that follows a pause with no answer received is treated as a denial and
		// finishes the activity.
		resumed.pause().resume();
		assertEquals(2, shadowOf(resumed.get()).getResultCode());
		assertTrue(resumed.get().isFinishing());
	}
}
