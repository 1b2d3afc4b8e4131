/*
 * Wraps the Games achievement calls behind a singleton created on first use. Increment, unlock and
 * reveal each require the shared GameHelper from GameAPIAndroidGLSocialLib to be signed in, issue
 * the immediate call, and send the returned status code through onAchievementUpdated, which turns
 * it into exactly one native completion or failure callback. When not signed in, the failure
 * callback fires at once and no call is made. showAchievements launches the achievements screen
 * with a request code that SocialPlugin routes back, while resetAchievement goes through a
 * RestManager authorized with the library's access token instead of the API client.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

public class AchievementManager
{
	/**
	 * Created by the first getInstance call and never cleared in this class.
	 */
	private static AchievementManager s_instance;

	/**
	 * REST endpoint used only by resetAchievement.
	 */
	private static final String		GAME_API_RESET_ACHIEVEMENTS					= "https://www.googleapis.com/games/v1management/achievements/reset";
	/**
	 * Built on the first resetAchievement call from that call's context, then reused for every
	 * later reset even if another context is passed.
	 */
	private RestManager restManager;
 	
	private AchievementManager()
	{
	}

	public static AchievementManager getInstance()
	{
		if (s_instance == null)
		{
			s_instance = new AchievementManager();
		}
		return s_instance;
	}


	/**
	 * Adds step to an incremental achievement; the outcome reaches native code only later, through
	 * onAchievementUpdated in the result callback, so nothing is reported on return.
	 */
	public void incrementAchievement(String achievementId,int step)
  	{
		final GameHelper gh = GameAPIAndroidGLSocialLib.GetGameHelper();

		// A null or signed-out helper short-circuits here, so native code hears of the failure
		// synchronously instead of through a callback.
		if(gh != null && gh.isSignedIn())
		{
			Games.Achievements.incrementImmediate(gh.getApiClient(), achievementId, step)
			.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>()
			{
				@Override
				public void onResult(Achievements.UpdateAchievementResult result) {
				  onAchievementUpdated( result.getStatus().getStatusCode());
				}
			}); 
		}
		else
		{
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");	
		}
	}
	
	/**
	 * Unlocks in one call, using the same sign-in check and reporting path as
	 * incrementAchievement.
	 */
	public void unlockAchievement(String achievementId)
  	{
		final GameHelper gh = GameAPIAndroidGLSocialLib.GetGameHelper();

		if(gh != null && gh.isSignedIn())
		{ 
			Games.Achievements.unlockImmediate(gh.getApiClient(), achievementId)
				.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>()
				{
					@Override
					public void onResult(Achievements.UpdateAchievementResult result) 
					{
					  onAchievementUpdated(result.getStatus().getStatusCode());
					}
				}); 
		}
		else
		{
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");	
		}
	}    
	
	/**
	 * Makes a hidden achievement visible, with the same sign-in check and reporting path as the
	 * other update calls.
	 */
	public void revealAchievement(String achievementId)
  	{
		final GameHelper gh = GameAPIAndroidGLSocialLib.GetGameHelper();

		if(gh != null && gh.isSignedIn())
		{
			Games.Achievements.revealImmediate(gh.getApiClient(), achievementId)
			.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>()
			{
				@Override
				public void onResult(Achievements.UpdateAchievementResult result) 
				{
				  onAchievementUpdated(result.getStatus().getStatusCode());
				}
			});
		}
		else
		{
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");	
		}
	}
	
	public void resetAchievement(String achievementId, Context currentContext)
	{
		// The cast on first use requires currentContext to be an Activity; any other Context
		// throws ClassCastException.
		if (restManager == null)
			restManager = new RestManager((Activity) currentContext);
		ConsoleAndroidGLSocialLib.Log_Debug("AchievementManager: resetAchievement");
		// No sign-in check is made here; the request carries the access token held by
		// GameAPIAndroidGLSocialLib.
		restManager.getRest(GAME_API_RESET_ACHIEVEMENTS, GameAPIAndroidGLSocialLib.GetAccessToken());
	}
	
	/**
	 * The screen's result comes back through SocialPlugin.onActivityResult under
	 * REQUEST_ACHIEVEMENTS.
	 */
	public void showAchievements()
    {		
		GameHelper gh = GameAPIAndroidGLSocialLib.GetGameHelper();
		
		if(gh != null && gh.isSignedIn())
		{
			Activity activity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
			
			// Without an activity nothing can be started, so the failure is both sent to native
			// code and logged as a major error.
			if (activity != null)
			{
				Intent intent = Games.Achievements.getAchievementsIntent(gh.getApiClient());
				// request code handled by SocialPlugin
				activity.startActivityForResult(intent, GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS);
		    }
		    else
		    {
		      GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Achievements cannot be shown because there is no initialized activity!");
		      ConsoleAndroidGLSocialLib.Log_Major_Error("Achievements cannot be shown because there is no initialized activity!");
		      return;
		    }
		}
		else
		{
            GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
		}
    }

	/**
	 * Maps a status code to one native outcome: STATUS_OK, a deferred update queued by the
	 * service, and an unlock count as success, and every other code fills errString. For example,
	 * STATUS_ACHIEVEMENT_NOT_INCREMENTAL leaves a non-empty message, so the check after the switch
	 * sends it through nativeGameAPIDidNotComplete.
	 */
	final void onAchievementUpdated(int errorCode)
	{
		// Empty means success: only the failure branches assign it, and the check after the switch
		// depends on that.
		String errString = "";
		switch (errorCode)
		{
			case GamesStatusCodes.STATUS_OK:
			case GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_DEFERRED:
				ConsoleAndroidGLSocialLib.Log_Debug("onAchievementUpdated: Success");
				GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
				break;

				case GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCK_FAILURE:
					errString = "onAchievementUpdated: Call to unlock achievement failed.";
					ConsoleAndroidGLSocialLib.Log_Minor_Error(errString);
					break;

				case GamesStatusCodes.STATUS_ACHIEVEMENT_UNKNOWN:
					errString = "onAchievementUpdated: Achievement failed to update because could not find the achievement to update.";
					ConsoleAndroidGLSocialLib.Log_Minor_Error(errString);
					break;

				// An increment that reaches the final step unlocks the achievement, which is success.
				case GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED:
					ConsoleAndroidGLSocialLib.Log_Debug("onAchievementUpdated: Achievement unlocked.");
					GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
					break;

				case GamesStatusCodes.STATUS_ACHIEVEMENT_NOT_INCREMENTAL:
					errString = "onAchievementUpdated: Achievement failed to increment since it is not an incremental achievement.";
					ConsoleAndroidGLSocialLib.Log_Minor_Error(errString);
					break;

				case GamesStatusCodes.STATUS_INTERNAL_ERROR:
					errString = "onAchievementUpdated: Unexpected error occurred in the service.";
					ConsoleAndroidGLSocialLib.Log_Minor_Error(errString);
					break;

				case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
					errString = "onAchievementUpdated: GamesClient needs to reconnect to the service to access this data.";
					ConsoleAndroidGLSocialLib.Log_Minor_Error(errString);
					break;

				case GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED:
					errString = "onAchievementUpdated: The game is not licensed to the user";
					ConsoleAndroidGLSocialLib.Log_Minor_Error(errString);
					break;

				case GamesStatusCodes.STATUS_NETWORK_ERROR_STALE_DATA:
					errString = "onAchievementUpdated: The device was unable to retrieve the latest data from the network, but has some data cached locally.";
					ConsoleAndroidGLSocialLib.Log_Minor_Error(errString);
					break;

				case GamesStatusCodes.STATUS_NETWORK_ERROR_NO_DATA:
					errString = "onAchievementUpdated: The device was unable to retrieve any data from the network and has no data cached locally.";
					ConsoleAndroidGLSocialLib.Log_Minor_Error(errString);
					break;

				// The numeric code is appended, so the message is never empty and an unlisted code
				// still reaches the failure path.
				default:
					errString = "onAchievementsUpdated: other error." + errorCode;
					ConsoleAndroidGLSocialLib.Log_Minor_Error(errString);
				break;
			}
			// Success branches already called nativeGameAPIComplete and left this empty, so each
			// result produces exactly one callback.
			if(!(errString.isEmpty()))
			{
				GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(errString);
				ConsoleAndroidGLSocialLib.Log_Verbose("onAchievementUpdated: Failed");
			}
	}
}
