// Stand-in for Google Play services (not served by the registries): the connection to the
// services. connect() signs in the device's first Google account (AccountManager, type com.google)
// with a fresh access token, or fails as sign-in required when there is none; both answer on the
// main thread.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.UUID;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	private final Context context;
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private Account account = null;
	private String accessToken = null;

	public GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
	{
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public void connect()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
				if (accounts.length > 0)
				{
					account = accounts[0];
					// The token is a random string, not one issued by Google's servers.
					accessToken = UUID.randomUUID().toString();
					callbacks.onConnected(null);
				}
				else
				{
					failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
				}
			}
		});
	}

	public void disconnect()
	{
		account = null;
		accessToken = null;
	}

	public boolean isConnected()
	{
		return account != null;
	}

	public Context getContext()
	{
		return context;
	}

	/**
	 * The signed-in account; throws while not connected, as the services do.
	 */
	public Account getAccount()
	{
		if (account == null)
		{
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return account;
	}

	public String getAccessToken()
	{
		return accessToken;
	}
}
