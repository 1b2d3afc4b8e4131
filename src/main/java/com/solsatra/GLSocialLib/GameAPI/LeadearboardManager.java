/*
 * Leaderboard counterpart of the achievement wrapper: a singleton created on first use, whose
 * methods first require the shared GameHelper from GameAPIAndroidGLSocialLib to be signed in.
 * submitScore sends a score and turns the asynchronous status into one native completion or
 * failure callback. The show methods launch the board screens on the game activity, and
 * SocialPlugin receives their results. When the client is not signed in or there is no activity,
 * native code is told of the failure at once.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class LeadearboardManager
{
	/**
	 * Created by the first getInstance call and never cleared in this class.
	 */
	private static LeadearboardManager instance = null;

	private LeadearboardManager()
	{
	}

	public static LeadearboardManager getInstance()
	{
		if (instance == null)
		{
			instance = new LeadearboardManager();
		}
		return instance;
	}

	/**
	 * The score goes to the board named by leaderboardId; native code learns the outcome only when
	 * the result callback runs.
	 */
	public void submitScore(int score, String leaderboardId)
	{
		final GameHelper gh = GameAPIAndroidGLSocialLib.GetGameHelper();

		// When not signed in, no request is sent and the failure is reported synchronously.
		if(gh != null && gh.isSignedIn() )
		{
			Games.Leaderboards.submitScoreImmediate(gh.getApiClient(), leaderboardId, score)
				.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>()
				{
					public void onResult(Leaderboards.SubmitScoreResult result)
					{
						// Each branch ends in exactly one native call, either completion or
						// failure.
						switch (result.getStatus().getStatusCode())
						{
							case GamesStatusCodes.STATUS_OK:
								ConsoleAndroidGLSocialLib.Log_Debug("submitScore - onResult - STATUS_OK");
								GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
								break;
							case GamesStatusCodes.STATUS_INTERNAL_ERROR:
								ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_INTERNAL_ERROR");
								GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_INTERNAL_ERROR");
								break;
							case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
								ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_CLIENT_RECONNECT_REQUIRED");
								GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_CLIENT_RECONNECT_REQUIRED");
								break;
							case GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED:
								ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_LICENSE_CHECK_FAILED");
								GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_LICENSE_CHECK_FAILED");
								break;
							// A deferred submission is queued by the service to be sent later, so
							// it is logged as an error but reported to native code as complete.
							case GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_DEFERRED:
								ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_NETWORK_ERROR_OPERATION_DEFERRED");
								GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
								break;
							// Any code not listed above counts as failure.
							default:
								ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - unknown status code!");
								GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - unknown status code!");
						}
					}
				});
		}
		else
		{
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
		}
	}
	
	/**
	 * Shows a single board; its result arrives at SocialPlugin under REQUEST_LEADEARBOARD.
	 */
	public void ShowLeadearboard(String leaderboardId)
	{
		GameHelper gh = GameAPIAndroidGLSocialLib.GetGameHelper();
		
		if(gh != null && gh.isSignedIn())
		{
		  Activity activity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
		  
		  // Without an activity the screen cannot be started, so the failure goes to native code
		  // and is logged as a major error.
		  if(activity != null)
		  {
		    // request code handled by SocialPlugin
		    activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gh.getApiClient(), leaderboardId), GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
		  }
		  else
		  {
		    GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Leaderboards cannot be shown because there is no initialized activity!");
		    ConsoleAndroidGLSocialLib.Log_Major_Error("Leaderboards cannot be shown because there is no initialized activity!");
		    return;
		  }
		}
		else
		{
		  GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
		}
	}
	
	/**
	 * Uses the same request code as a single board, REQUEST_LEADEARBOARD, so SocialPlugin cannot tell the two
	 * screens apart.
	 */
	public void showAllLeadearboards()
	{
		GameHelper gh = GameAPIAndroidGLSocialLib.GetGameHelper();
		
		if(gh != null && gh.isSignedIn())
		{
		  Activity activity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
		  
		  if(activity != null)
		  {
			 // This intent lists every leaderboard of the game rather than one board.
			 Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(gh.getApiClient());
			 activity.startActivityForResult(intent, GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
		  }
		  else
		  {
		    GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Leaderboards cannot be shown because there is no initialized activity!");
		    ConsoleAndroidGLSocialLib.Log_Major_Error("Leaderboards cannot be shown because there is no initialized activity!");
		    return;
		  }
		}
		else
		{
		  GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
		}
	} 
}
