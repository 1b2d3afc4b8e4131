/*
 * Builds and posts push notifications, keeps registration ids in a local SQLite table, and checks
 * per-type blocking in the push preferences. getLaunchIntent makes the intent that opens
 * MainActivity with the message data, and generateNotification wraps it in a PendingIntent, then
 * adds the icon, picture and sound chosen by the static fields. A running counter gives each
 * notification its own id and request code.
 */
package com.quaratra.loopframework.PushNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.quaratra.loopframework.FrameworkApplication;
import com.quaratra.loopframework.MainActivity;
import com.quaratra.loopframework.R;

/**
 * Push notification helpers. The look of the next notification comes from the message:
 * customIcon names a drawable of the app shown beside the text, image is the path of a picture
 * shown large, and sound names a raw resource of the app played with it.
 */
public class SimplifiedAndroidUtils
{
	/**
	 * Each has flag gates the string after it; generateNotification only reads these and does not
	 * reset them, so they carry over to later notifications.
	 */
	public static boolean hasCustomIcon = false;
	public static String customIcon = null;
	public static boolean hasImage = false;
	public static String image = null;
	public static boolean hasSound = false;
	public static String sound = null;

	/**
	 * Set by setTokenReady and never cleared here.
	 */
	static boolean tokenReady = false;
	/**
	 * Raised once per notification and used as both notification id and PendingIntent request
	 * code; the third notification uses 3.
	 */
	private static int notificationCount = 0;

	public static native void nativeSendRegistrationData(String registrationId);

	public static void setTokenReady()
	{
		tokenReady = true;
	}

	/**
	 * Keeps the registration id in the app's endpoint table, once per id.
	 */
	public static void AddEndpointRecordToDB(String registrationId)
	{
		// Opened on each call and closed in the finally block, even when a statement throws.
		SQLiteDatabase db = FrameworkApplication.getContext().openOrCreateDatabase("push_endpoints.db", Context.MODE_PRIVATE, null);
		try
		{
			// The table is made on first use.
			db.execSQL("CREATE TABLE IF NOT EXISTS endpoints (registration_id TEXT PRIMARY KEY, added INTEGER)");
			ContentValues record = new ContentValues();
			record.put("registration_id", registrationId);
			record.put("added", System.currentTimeMillis());
			// CONFLICT_REPLACE swaps the old row for an id seen before, refreshing its time, so
			// each id keeps one row.
			db.insertWithOnConflict("endpoints", null, record, SQLiteDatabase.CONFLICT_REPLACE);
		}
		finally
		{
			db.close();
		}
	}

	/**
	 * A type is blocked when the push preferences hold "block_" + type as true.
	 */
	public static boolean isTypeBlock(String type)
	{
		// Defaults to false, so a type with no stored flag is allowed.
		return Prefs.get(FrameworkApplication.getContext()).getBoolean("block_" + type, false);
	}

	public static Intent getLaunchIntent(Context context, String message, String type, String url, Bundle extras)
	{
		Intent intent = new Intent(context, MainActivity.class);
		// Extras go in first, so message, type and url replace any same-named keys in them.
		intent.putExtras(extras);
		intent.putExtra("message", message);
		intent.putExtra("type", type);
		intent.putExtra("url", url);
		// NEW_TASK lets a non-activity context start it; SINGLE_TOP hands the intent to a
		// MainActivity already on top rather than stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	public static void generateNotification(Context context, String message, String subject, String type, Intent launchIntent, Bundle extras)
	{
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// On Android 8 and above the channel is required; creating it again with the same id
			// keeps the user's settings for it.
			manager.createNotificationChannel(new NotificationChannel("push", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "push");
		}
		else
		{
			builder = new Notification.Builder(context);
		}
		notificationCount++;
		builder.setSmallIcon(R.drawable.pn_status_icon)
			.setContentTitle(subject)
			.setContentText(message)
			.setAutoCancel(true)
			.setContentIntent(PendingIntent.getActivity(context, notificationCount, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

		// getIdentifier gives 0 for an unknown name, so a bad name keeps the standard layout.
		int iconId = hasCustomIcon ? context.getResources().getIdentifier(customIcon, "drawable", context.getPackageName()) : 0;
		if (iconId != 0)
		{
			RemoteViews content = new RemoteViews(context.getPackageName(), R.layout.custom_notification_layout);
			content.setImageViewResource(R.id.pn_icon, iconId);
			content.setTextViewText(R.id.pn_message, message);
			builder.setContent(content);
		}
		// decodeFile gives null for a missing or undecodable file, which skips the big picture.
		Bitmap picture = hasImage ? BitmapFactory.decodeFile(image) : null;
		if (picture != null)
		{
			builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture).setSummaryText(message));
		}
		if (hasSound)
		{
			builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound));
		}
		// The tag and the fresh id mean each notification is added rather than replacing the last.
		manager.notify(type, notificationCount, builder.build());
	}
}
