/*
 * Robolectric tests for GCMIntentService push handling. Registration intents forward the id to
 * native code and store it in a database. Message intents post a notification, set a launch intent
 * for MainActivity and send an app broadcast. RegistrationNatives shadows the native sender, so
 * sent ids land in its sent list. Before each test the list is cleared and the service's static
 * recentIds is reset by reflection, so that state kept across deliveries cannot carry from one
 * test to the next.
 */
package com.quaratra.loopframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.quaratra.loopframework.PushNotification.Prefs;
import com.quaratra.loopframework.PushNotification.SimplifiedAndroidUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.RegistrationNatives.class)
public class PushTest
{
	@Implements(SimplifiedAndroidUtils.class)
	public static class RegistrationNatives
	{
		/**
		 * The list is static because the shadowed method is static; it is cleared before each
		 * test.
		 */
		static final List<String> sent = new ArrayList<String>();

		@Implementation
		protected static void nativeSendRegistrationData(String registrationId) { sent.add(registrationId); }
	}

	Context app = RuntimeEnvironment.getApplication();
	NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void clear()
	{
		RegistrationNatives.sent.clear();
		ReflectionHelpers.setStaticField(GCMIntentService.class, "recentIds", null);
	}

	static void deliver(Intent intent)
	{
		// Creates the service and runs its handler for a single intent on the calling thread, so
		// the results are visible as soon as this returns.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	static void message(String... pairs)
	{
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// Arguments alternate key and value, so callers must pass an even number of them.
		for (int i = 0; i < pairs.length; i += 2)
		{
			intent.putExtra(pairs[i], pairs[i + 1]);
		}
		deliver(intent);
	}

	Notification shown(String text)
	{
		// Finds a posted notification by its text and returns null when none matches, so a test
		// can pick one out among several.
		for (Notification notification : shadowOf(notifications).getAllNotifications())
		{
			if (shadowOf(notification).getContentText().toString().equals(text))
			{
				return notification;
			}
		}
		return null;
	}

	@Test
	public void registrationSendsAndKeepsTheId()
	{
		// An empty registration id is ignored: nothing is sent and tokenReady stays false.
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", ""));
		assertTrue(RegistrationNatives.sent.isEmpty());
		assertFalse((Boolean) ReflectionHelpers.getStaticField(SimplifiedAndroidUtils.class, "tokenReady"));

		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
		assertEquals("[reg-1]", RegistrationNatives.sent.toString());
		assertTrue((Boolean) ReflectionHelpers.getStaticField(SimplifiedAndroidUtils.class, "tokenReady"));
		// The id must also be stored in the endpoints table of push_endpoints.db.
		SQLiteDatabase db = app.openOrCreateDatabase("push_endpoints.db", Context.MODE_PRIVATE, null);
		Cursor records = db.rawQuery("SELECT registration_id FROM endpoints", null);
		assertTrue(records.moveToFirst());
		assertEquals("reg-1", records.getString(0));
		records.close();
		db.close();
	}

	@Test
	public void messageNotifiesLaunchesAndBroadcasts() throws Exception
	{
		File picture = new File(app.getFilesDir(), "picture.png");
		try (FileOutputStream out = new FileOutputStream(picture))
		{
			// Writes a small PNG so that the image extra points at a readable file for the big
			// picture.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		message("id", "m1", "body", "Come back!", "title", "News", "type", "play", "reply_to", "friend-9", "url", "https://example.test/",
			"customIcon", "pn_status_icon", "image", picture.getPath(), "sound", "chime");

		Notification shown = shown("Come back!");
		assertEquals("News", shadowOf(shown).getContentTitle().toString());
		assertEquals("Come back!", shadowOf(shown).getContentText().toString());
		assertNotNull(shadowOf(shown).getBigPicture());
		assertNotNull(shown.contentView);
		// The sound name is resolved to a raw resource URI ending in /raw/chime.
		assertTrue(shown.sound.toString().endsWith("/raw/chime"));
		Intent launch = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals("Come back!", launch.getStringExtra("message"));
		assertEquals("play", launch.getStringExtra("type"));
		assertEquals("https://example.test/", launch.getStringExtra("url"));
		// reply_to reaches the launch intent as friend_id, but the broadcast JSON below must not
		// contain friend_id.
		assertEquals("friend-9", launch.getStringExtra("friend_id"));

		Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.quaratra.loopframework_pushbroadcast", broadcast.getAction());
		// The broadcast carries the message as a JSON string under get_broadcast_push.
		JSONObject pushed = new JSONObject(broadcast.getStringExtra("get_broadcast_push"));
		assertEquals("m1", pushed.getString("id"));
		assertFalse(pushed.has("friend_id"));

		message("id", "m2", "body", "Plain");
		shown = shown("Plain");
		// With no title, custom icon, sound or type, the defaults are the title Game, no custom
		// view, no sound and the type info.
		assertEquals("Game", shadowOf(shown).getContentTitle().toString());
		assertNull(shown.contentView);
		assertNull(shown.sound);
		assertEquals("info", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("type"));
		// When both subject and title are given, subject becomes the title.
		message("id", "m3", "body", "Subject wins", "subject", "Hello", "title", "News");
		assertEquals("Hello", shadowOf(shown("Subject wins")).getContentTitle().toString());
	}

	@Test
	public void repeatsMissingPartsBlockedTypesAndDisabledMakeNone()
	{
		// Only the first of these four posts: a repeated id, a missing id and a missing body each
		// produce nothing.
		message("id", "m1", "body", "First");
		message("id", "m1", "body", "Again");
		message("body", "No id");
		message("id", "m2", "title", "No body");
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());

		assertTrue(Prefs.isEnabled(app));
		assertFalse(SimplifiedAndroidUtils.isTypeBlock("gift"));
		// A type is blocked by a boolean named block_ plus the type in the push_notifications
		// preferences.
		app.getSharedPreferences("push_notifications", Context.MODE_PRIVATE).edit().putBoolean("block_gift", true).commit();
		assertTrue(SimplifiedAndroidUtils.isTypeBlock("gift"));
		message("id", "m3", "body", "Blocked", "type", "gift");
		// With the enabled flag off every message is dropped, so the count stays at one.
		app.getSharedPreferences("push_notifications", Context.MODE_PRIVATE).edit().putBoolean("enabled", false).commit();
		assertFalse(Prefs.isEnabled(app));
		message("id", "m4", "body", "Off");
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}
}
