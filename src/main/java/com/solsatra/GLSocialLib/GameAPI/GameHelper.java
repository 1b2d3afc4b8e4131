package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Debug;

/**
 * Signs the player in to the game services and tells its listener how it went. A sign-in that the
 * player asked for and that needs the player's choice is resolved through a screen started for
 * request 9001, whose result comes back through onActivityResult.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	public interface GameHelperListener
	{
		void onSignInSucceeded();

		void onSignInFailed();
	}

	/**
	 * onActivityResult ignores any other request code.
	 */
	static final int RC_RESOLVE = 9001;

	/** The access token of the signed-in player, null while signed out. */
	public static String mToken = null;
	/** Set while the game services are being installed; GameAPIAndroidGLSocialLib clears it. */
	public boolean mInstalling = false;

	private final Activity mActivity;
	private GameHelperListener mListener = null;
	/**
	 * A bit set of client flags. HasClient is true when any bit of its argument is set, e.g.
	 * clients 5 and argument 6 gives true.
	 */
	private int mClients = 0;
	private Games.GamesOptions mGamesOptions = null;
	private Plus.PlusOptions mPlusOptions = null;
	private GoogleApiClient mClient = null;
	private boolean mUserInitiated = false;
	private ConnectionResult mSignInError = null;
	private boolean mSignInCancelled = false;

	public GameHelper(Activity activity)
	{
		mActivity = activity;
	}

	public void setGamesApiOptions(Games.GamesOptions options)
	{
		mGamesOptions = options;
	}

	public void setPlusApiOptions(Plus.PlusOptions options)
	{
		mPlusOptions = options;
	}

	public void setup(GameHelperListener listener, int clients)
	{
		mListener = listener;
		mClients = clients;
		// setup must run before onStart, connect or signOut, which use the client and listener it
		// sets.
		mClient = new GoogleApiClient(mActivity, this, this);
	}

	/**
	 * Connects at once unless the sign-in is deferred to a later connect; a deferred sign-in fails
	 * at once, with no error and no cancel, so that the listener still hears of this start.
	 */
	public void onStart(Activity activity, boolean deferAutoLogIn)
	{
		if (!deferAutoLogIn)
		{
			connect();
			return;
		}
		// Cleared so that this failure reads as neither an error nor a cancel.
		mSignInError = null;
		mSignInCancelled = false;
		mListener.onSignInFailed();
	}

	public void connect()
	{
		// Each attempt starts without a stale error or cancel.
		mSignInError = null;
		mSignInCancelled = false;
		mClient.connect();
	}

	public void beginUserInitiatedSignIn()
	{
		// Only a sign-in the player asked for may open the resolution screen; onConnectionFailed
		// clears the flag again.
		mUserInitiated = true;
		connect();
	}

	public void signOut()
	{
		mClient.disconnect();
		mToken = null;
	}

	public boolean isSignedIn()
	{
		// False before setup.
		return mClient != null && mClient.isConnected();
	}

	public GoogleApiClient getApiClient()
	{
		return mClient;
	}

	public void addClient(int client)
	{
		mClients |= client;
	}

	public void removeClient(int client)
	{
		mClients &= ~client;
	}

	public boolean HasClient(int client)
	{
		return (mClients & client) != 0;
	}

	public int isGooglePlayServicesAvailable()
	{
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
	}

	public boolean hasSignInError()
	{
		return mSignInError != null;
	}

	public ConnectionResult getSignInError()
	{
		return mSignInError;
	}

	public boolean IsSignInCancelled()
	{
		return mSignInCancelled;
	}

	/**
	 * The answer to the sign-in screen: a choice made connects again, a cancel or a failure ends
	 * the sign-in.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != RC_RESOLVE)
		{
			return;
		}
		if (resultCode == Activity.RESULT_OK)
		{
			// After the choice, it tries again. mUserInitiated is already false, so another
			// failure will not reopen the screen.
			connect();
			return;
		}
		if (resultCode == Activity.RESULT_CANCELED)
		{
			mSignInCancelled = true;
		}
		else
		{
			// Any result other than OK or cancel counts as a sign-in failure.
			mSignInError = new ConnectionResult(ConnectionResult.SIGN_IN_FAILED);
		}
		mListener.onSignInFailed();
	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		Log_Debug("GameHelper: connected");
		// Cleared so that a later automatic connect cannot open the resolution screen.
		mUserInitiated = false;
		// Static, so every helper sees the token of the last sign-in.
		mToken = mClient.getAccessToken();
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		Log_Debug("GameHelper: connection failed " + result);
		if (mUserInitiated && result.hasResolution())
		{
			mUserInitiated = false;
			// The answer comes back through onActivityResult with RC_RESOLVE; the listener hears
			// nothing until then.
			result.startResolutionForResult(mActivity, RC_RESOLVE);
			return;
		}
		mUserInitiated = false;
		// Failures the player did not ask for, or that have no resolution, end here.
		mSignInError = result;
		mListener.onSignInFailed();
	}
}
