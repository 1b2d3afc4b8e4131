/*
 * Receives push messages through the GCM base service and turns each new one into a status-bar
 * notification plus an app-wide broadcast. onRegistered hands a non-empty registration id to
 * SimplifiedAndroidUtils. onMessage drops messages that have no extras, no id or a recently seen
 * id, and drops all messages when Prefs reports push disabled. It then fills in subject and type
 * defaults, skips blocked types, and stores icon, image and sound choices in
 * SimplifiedAndroidUtils' static fields. Finally it calls generateNotification and broadcasts the
 * extras as JSON to receivers holding the shared-data permission.
 */
package com.quaratra.loopframework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.quaratra.android.ANMP.GloftCWHM.Manifest;
import com.quaratra.loopframework.PushNotification.Prefs;
import com.quaratra.loopframework.PushNotification.SimplifiedAndroidUtils;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService
{
	/**
	 * The id list is static and shared by every instance, so it is created once and survives later
	 * service instances in the same process.
	 */
	public GCMIntentService()
	{
		super(GCM_SENDER_ID);

		if (GCMIntentService.recentIds == null)
		{
			GCMIntentService.recentIds = new Vector<String>();
		}
	}

	@Override
	protected void onRegistered(Context context, String registrationId)
	{
		// Null or empty ids are ignored; a real id is flagged ready, sent, and stored as an
		// endpoint record, in that order.
		if (registrationId != null && registrationId.length() > 0)
		{
			SimplifiedAndroidUtils.setTokenReady();
			SimplifiedAndroidUtils.nativeSendRegistrationData(registrationId);
			SimplifiedAndroidUtils.AddEndpointRecordToDB(registrationId);
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId)
	{
		if (GCMRegistrar.isRegisteredOnServer(context))
		{
		}
	}

	/*
	 * Function called when a remote notification is received
	 */
	@Override
	protected void onMessage(Context context, Intent intent)
	{
		Bundle params = intent.getExtras();

		if(params != null)
		{
			// An exception while reading or recording the id is swallowed, and processing
			// continues.
			try
			{
				String messageId = params.getString("id");
				// Messages without an id or already handled are ignored
				if (messageId == null || GCMIntentService.recentIds.contains(messageId))
				{
					return;
				}

				// Keep the list of recent ids small
				if (GCMIntentService.recentIds.size() > 5)
				{
					// The list holds at most six ids: with six stored, a new seventh id clears it
					// and becomes the only entry, so older ids are forgotten.
					GCMIntentService.recentIds.clear();
				}

				GCMIntentService.recentIds.add(messageId);
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			return;
		}

		Iterator<String> paramKeys = null;
		JSONObject pushParams = new JSONObject();
    	
		// Every extra is copied into a JSON object for the broadcast, and a value that put rejects
		// is skipped. With push disabled, the message is dropped with no notification.
		if (Prefs.isEnabled(context))
		{
			paramKeys = params.keySet().iterator();

			while (paramKeys.hasNext())
			{
				String key = paramKeys.next();

				try
				{
					pushParams.put(key, params.get(key));
				}
				catch (Exception e)
				{
				}
			}
		}
		else
		{
			return;
		}

		if (params != null && !params.isEmpty())
		{
			// Extract the detected notification data

			// Subject of the message
			String subject = params.getString("subject");
			
			// Endpoint attribute
			String endpoint = params.getString("reply_to");
			
			// Used when subject is empty
			String title = params.getString("title");
			
			// String type of notification
			String type = params.getString("type");

			// The message
			String message = params.getString("body");

			String url = params.getString("url");
			
			// Subject falls back to title, then to the app name; for example, an empty subject
			// with title "Hi" gives subject "Hi".
			if (subject == null || subject.length() == 0)
			{
				if (title != null && title.length() > 0)
				{
					subject = title;
				}
				else
				{
					subject = context.getString(R.string.app_name);
				}
			}

			// A missing type becomes "info", so type always reaches the block check.
			if (type == null || type.length() == 0)
			{
				type = "info";
			}

			// Without a body, neither a notification nor a broadcast is produced.
			if (type != null && message != null)
			{
				boolean blocked = SimplifiedAndroidUtils.isTypeBlock(type);	
			
				// Skip types that are blocked
				if (blocked == false)
				{
					// Append the "friend_id" field
					if (type.equals("play") && endpoint != null)
					{
						params.putString("friend_id", endpoint);
					}
					
					// Each shown message resets these static fields, so values from an earlier
					// message never carry over to one that lacks the key.
					if (params.containsKey("customIcon"))
					{
						SimplifiedAndroidUtils.hasCustomIcon = true;
						SimplifiedAndroidUtils.customIcon = params.getString("customIcon");
					}
					else
					{
						SimplifiedAndroidUtils.hasCustomIcon = false;
						SimplifiedAndroidUtils.customIcon = null;
					}
					
					if (params.containsKey("image"))
					{
						SimplifiedAndroidUtils.hasImage = true;
						SimplifiedAndroidUtils.image = params.getString("image");
					}
					else
					{
						SimplifiedAndroidUtils.hasImage = false;
						SimplifiedAndroidUtils.image = null;
					}
					
					if (params.containsKey("sound"))
					{
						SimplifiedAndroidUtils.hasSound = true;
						SimplifiedAndroidUtils.sound = params.getString("sound");
					}
					else
					{
						SimplifiedAndroidUtils.hasSound = false;
						SimplifiedAndroidUtils.sound = null;
					}
					
					// Generate the notification in the status bar
					SimplifiedAndroidUtils.generateNotification(context, message, subject,
							type, SimplifiedAndroidUtils.getLaunchIntent(context,
									message, type, url, params), params);

					if(pushParams != null)
					{
						try
						{
							// The broadcast carries the extras as a JSON string under
							// get_broadcast_push and reaches only receivers holding
							// ACCESS_SHARED_DATA; any failure is silently ignored.
							Intent broadCastPushIntent = new Intent(
									"com.quaratra.loopframework_pushbroadcast");
							if (broadCastPushIntent != null)
							{
								broadCastPushIntent.putExtra(
										"get_broadcast_push",
										pushParams.toString());
								sendBroadcast(broadCastPushIntent,
										Manifest.permission.ACCESS_SHARED_DATA);
							}
						}
						catch (Exception e)
						{
						}
					}
				}
			}
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total)
	{
	}

	@Override
	public void onError(Context context, String errorId)
	{
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId)
	{
		return super.onRecoverableError(context, errorId);
	}

	// The GCM sender ID
	private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	/*
	 * Track recent message ids to avoid double processing of push notifications
	 */
	static Vector<String> recentIds = null;
}
