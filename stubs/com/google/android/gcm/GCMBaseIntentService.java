// Replacement for the GCM client library's intent service (not served by the registries): it
// hands the registration and message intents that the push service delivers to the callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService
{
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	/**
	 * Sender ids are ignored in this stub; the GCM library keeps them.
	 */
	protected GCMBaseIntentService(String... senderIds)
	{
		super("GCMIntentService");
	}

	protected abstract void onRegistered(android.content.Context context, String registrationId);

	protected abstract void onUnregistered(android.content.Context context, String registrationId);

	protected abstract void onMessage(android.content.Context context, Intent intent);

	protected abstract void onError(android.content.Context context, String errorId);

	protected void onDeletedMessages(android.content.Context context, int total)
	{
	}

	/**
	 * Returns whether a later retry should be made; true unless overridden.
	 */
	protected boolean onRecoverableError(android.content.Context context, String errorId)
	{
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent)
	{
		if (ACTION_REGISTRATION.equals(intent.getAction()))
		{
			String error = intent.getStringExtra("error");
			if (error != null)
			{
				if ("SERVICE_NOT_AVAILABLE".equals(error))
				{
					// The result is ignored and no retry is scheduled in this stub; the GCM
					// library retries with backoff when this returns true.
					onRecoverableError(this, error);
				}
				else
				{
					onError(this, error);
				}
			}
			else if (intent.getStringExtra("unregistered") != null)
			{
				onUnregistered(this, intent.getStringExtra("unregistered"));
			}
			else
			{
				onRegistered(this, intent.getStringExtra("registration_id"));
			}
		}
		else if (ACTION_RECEIVE.equals(intent.getAction()))
		{
			if ("deleted_messages".equals(intent.getStringExtra("message_type")))
			{
				onDeletedMessages(this, Integer.parseInt(intent.getStringExtra("total_deleted") == null ? "0" : intent.getStringExtra("total_deleted")));
			}
			else
			{
				onMessage(this, intent);
			}
		}
	}
}
