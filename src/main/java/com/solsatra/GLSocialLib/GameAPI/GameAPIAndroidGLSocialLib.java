/*
 * Connects a native game layer to Google Play Games and Google+ for sign-in, profile lookups,
 * sharing, friend lists, achievements and leaderboards. The native side calls the static entry
 * points, and each reports back either at once or later through the native callbacks: complete,
 * complete with data, canceled, did-not-complete and auth change. All state is static and shared:
 * the activity, a lazily built GameHelper, a bitmask of requested clients, the signed-in Plus
 * person, and flags for pending init, auth and login requests. onSignInSucceeded and
 * onSignInFailed read those flags to pick a callback. The constructor must run first, and
 * InitGameAPI must run before the achievement and leaderboard calls.
 */
package com.solsatra.GLSocialLib.GameAPI;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Debug;
import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Info;
import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Major_Error;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.quaratra.loopframework.PackageUtils.PermissionPlugin;
import com.quaratra.loopframework.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GameHelper reports sign-in results to this listener. InitGameAPI passes s_instance to
 * GameHelper.setup, so those results arrive in onSignInSucceeded and onSignInFailed.
 */
public class GameAPIAndroidGLSocialLib implements GameHelper.GameHelperListener
{	
	/**
	 * Set by the constructor. It must be non-null before InitGameAPI runs, because InitGameAPI
	 * registers it as the helper's listener.
	 */
	public static GameAPIAndroidGLSocialLib s_instance = null;

	static Activity mGameActivity;
	
	private static boolean isAvatarRequest = false; 
	
	/**
	 * Bitmask of CLIENT_GAMES (1) and CLIENT_PLUS (2). For example, asking for both gives 1 | 2 =
	 * 3, which equals CLIENT_ALL. Most methods test single bits here to choose between Games and
	 * Plus data.
	 */
	protected static int mRequestedClients = 0;
	public static boolean isLogged = false;
	public static int mDefaultRetryTime = 500;
	/**
	 * Plus profile of the signed-in user. It is fetched at most once per sign-in in
	 * onSignInSucceeded and cleared in DisconnectFromService. GetUid, GetPlayerName,
	 * GetPlayerAvatar and sendGameRequestToFriends read it.
	 */
	private static Person currentPerson = null; 
		
	protected static GameHelper mHelper                   = null;	
	static AchievementManager   mAchievementManager       = null;
	static LeadearboardManager  mLeadearboardManager      = null;
	
    /**
     * JSON array of {id, name, picture?} objects. GetFriends adds to it across pages and resets it
     * only on the first page; GetUserData replaces it on every call.
     */
    static JSONArray s_userData = null;
    /**
     * Bytes stored by SetData. They are passed unchanged as the third argument of every
     * nativeGameAPICompleteWithData call in this class.
     */
    static byte[] mRawData;

    /**
     * Builds the helper on first use with the stored activity, so the constructor must have run
     * first. Later calls return the same helper.
     */
    public static GameHelper GetGameHelper()
    {
        if (mHelper == null)
        {
			Log_Debug("GameAPIAndroidGLSocialLib create a new GameHelper");
			mHelper = new GameHelper(mGameActivity);
        }

        return mHelper;
    }
    
	/**
	 * Bit values for mRequestedClients; CLIENT_ALL is the other two bits combined.
	 */
	public static final int CLIENT_GAMES  			 = 1;
	public static final int CLIENT_PLUS  			 = 2;
	public static final int CLIENT_ALL  			 = 3;
	
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Results with
     * FAILED_SIGN_IN are forwarded to the helper.
     */
    public static final int  RC_UNUSED 		 = 9002;
	public static final int REQUEST_ACHIEVEMENTS   = 1001;
	public static final int REQUEST_LEADEARBOARD   = 1002;
	public static final int POST_ON_PAGE  			= 1004;
	public static final int FAILED_SIGN_IN   		= 9001;
	public static final int OPEN_BROWSER 			= 1006;

	
    /// Native interface /////////////////////////////////////////////////////////
	public static native void nativeInit();
	/**
	 * Callbacks into the native caller. A request normally ends with one of the completion or
	 * failure calls. Canceled is sent alongside, and auth change is sent separately when the
	 * sign-in state changes.
	 */
	public static native void nativeGameAPIComplete();
	public static native void nativeGameAPICompleteWithData(String strData, boolean needsFree, byte[] rawData);
	public static native void nativeGameAPISetCanceled();
	public static native void nativeGameAPIDidNotComplete(String ex);	
	public static native void nativeGameAPINotifyAuthChanges(boolean isExplicit, String errorMsg);

	public GameAPIAndroidGLSocialLib(Activity activity, ViewGroup viewGroup)
    {				
		Log_Debug("Google: GameAPIAndroidGLSocialLib constructor");
		mGameActivity = activity;
		s_instance = this;
	}  	   
    
    /**
     * Runs on the UI thread and follows one of two paths. If a login was pending during an
     * install, it settles that login. Otherwise, if signed in with the Games client, it checks
     * that the current player can still be read; if that throws, it signs out and sends a
     * non-explicit auth change.
     */
    public void onResume()
    {
    	mGameActivity.runOnUiThread(new Runnable() 
    	{
    		 public void run() 
    		 {
    			Log_Debug("Google: onResume");
    	        
    	        if(mHelper == null)
    	        	Log_Debug("Google: mHelper is null");
    	    	// detect whether a login was pending while Google Play Services was being installed
    	        if ( sLoginRequestIsCalling && mHelper.mInstalling)
    	        {
    	        	// Cleared first so that a later resume does not handle the same install again.
    	        	mHelper.mInstalling = false;
    	        	// retry the connect only if google play services was installed
    	        	if(GetGameHelper().isGooglePlayServicesAvailable() != ConnectionResult.SUCCESS)
    	        	{
    	        		// else gp might have failed, check if the user is logged in
        	        	if(IsLoggedIn())
        				{
        	        	    onSignInSucceeded();
        				}
        	        	else
        	        	{
        	        		onSignInFailed();
    	        		}
    	        	}
    	        	else
    	        	{
    	        		// Restarts the user-initiated sign-in; its result comes back through the
    	        		// listener callbacks.
    	        		ConnectToService();
    	        	}
    	        }
    	        else if(IsLoggedIn())
    			{
    				try
    				{
    					if((mRequestedClients & CLIENT_GAMES) != 0)
    					{
    						// check that the current player can still be retrieved
    						Log_Debug("Google: onResume - check the player step 4");
    						// The returned id is thrown away; the call is made only to see whether
    						// it throws.
    						Games.Players.getCurrentPlayerId(GetGameHelper().getApiClient());
    					}

    				}
    				catch (Exception e)
    				{
    					// runOnUiThread runs at once when already on the UI thread. So the
    					// sign-out inside DisconnectFromService runs while the Games client is
    					// removed, and the client is added back for the next connect.
    					GetGameHelper().removeClient(CLIENT_GAMES);
    					DisconnectFromService();
    					GetGameHelper().addClient(CLIENT_GAMES);
    					
    					nativeGameAPINotifyAuthChanges(false, "");
    				}
    			}	    
    		 }
    	});
    }

	/**
	 * Replaces the whole mask. InitGameAPI only ORs bits into it, so a value set here is kept and
	 * extended.
	 */
	public static void SetRequestedClients(int requestedClients)
	{
		mRequestedClients = requestedClients;
	}
	
	/**
	 * sIsConnectingOnResume makes both listener callbacks drop their result and clear the flag.
	 * sInitRequestIsCalling makes the next result report an auth change plus a completion.
	 * sLoginRequestIsCalling marks a sign-in started by ConnectToService, which onResume checks.
	 */
	private static boolean sIsConnectingOnResume = false;
	static boolean sAuthRequestIsCalling = false;
	static boolean sInitRequestIsCalling = false;
	static boolean sLoginRequestIsCalling = false;

	/**
	 * On the UI thread, it marks init and auth as pending and sets API options for each wanted
	 * client, adding that client's bit. It then sets up the helper with this listener and starts
	 * it, letting deferAutoLogIn decide whether to sign in now. The outcome arrives later in
	 * onSignInSucceeded or onSignInFailed, which complete the native init request.
	 */
	public static void InitGameAPI(boolean bReserved, 
									boolean useClientGames, 
									boolean useClientPlus,
									boolean deferAutoLogIn)
	{
	   Log_Debug("Setting up Game Services & Plus Client");
	   mGameActivity.runOnUiThread(new Runnable() 
	   {
		   public void run() 
		   {
			   sInitRequestIsCalling = true;
			   sAuthRequestIsCalling = true;
			   if(useClientGames)
			   {
				   // Asks the Games API to show its own connecting popup while it connects.
				   Games.GamesOptions.Builder builder = Games.GamesOptions.builder().setShowConnectingPopup(true);
				   GetGameHelper().setGamesApiOptions(builder.build());
				   mRequestedClients = mRequestedClients | CLIENT_GAMES;
			   }
			   
			   if(useClientPlus)
			   {
				   Plus.PlusOptions.Builder plusOpt = new Plus.PlusOptions.Builder();
				   GetGameHelper().setPlusApiOptions(plusOpt.build());
				   mRequestedClients = mRequestedClients | CLIENT_PLUS;
			   }
			
			   // Must follow the option and bit updates above, because the finished mask is passed
			   // to the helper here.
			   GetGameHelper().setup(s_instance, mRequestedClients);
			   GetGameHelper().onStart(mGameActivity, deferAutoLogIn);
			   
			   mAchievementManager = AchievementManager.getInstance();
			   mLeadearboardManager = LeadearboardManager.getInstance();
		   }
	   });
	}
	
	/**
	 * Returns false while no helper exists, and does not create one.
	 */
	public static boolean IsLoggedIn()
	{		
		boolean signedIn=false;
		if(mHelper != null)
		{
			signedIn=mHelper.isSignedIn();
		}
		
		return signedIn;
	}
	
	/**
	 * The person is cleared before the work is posted, so getters that need the person fail at
	 * once. After signOut the native request completes right away. An exception clears the auth
	 * flag and is reported as did-not-complete.
	 */
	public static void DisconnectFromService()
	{
		Log_Debug("Signing out!!");
        currentPerson = null;

		mGameActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					sAuthRequestIsCalling = true;
					// This will disconnect all clients at the same time
					GetGameHelper().signOut();
					nativeGameAPIComplete();
				}
				catch (Exception e)
				{
					sAuthRequestIsCalling = false;
					Log_Debug("Sign out Exception: " + e.toString());
					nativeGameAPIDidNotComplete("Sign out Exception: " + e.toString());
				}
			}
		});
	}
	
	/**
	 * On Android 6.0 (API 23) and later, with the Plus client requested, it needs the contacts
	 * permission checked by PermissionPlugin. Without it, it fails at once and never touches the
	 * helper. Otherwise it marks auth and login as pending and starts a user-initiated sign-in,
	 * whose result comes through the listener.
	 */
	public static void ConnectToService()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if ( (mRequestedClients & CLIENT_PLUS) != 0 && !PermissionPlugin.isContactsPermissionEnabled() )
			{
				// Permission not granted for GET_ACCOUNTS
				String errorMessage = " GameAPiAndroidGLSocialLib.java Permission not granted for GET_ACCOUNTS";
				nativeGameAPIDidNotComplete(errorMessage);
				return;
			}
		}

		mGameActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					sAuthRequestIsCalling = true;
					sLoginRequestIsCalling = true;
                    GetGameHelper().beginUserInitiatedSignIn();
				}
				catch (Exception e)
				{
					sAuthRequestIsCalling = false;
					sLoginRequestIsCalling = false;
					nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
				}
			}
		});
	}

	/**
	 * Uses the same permission check as ConnectToService, then asks the helper to connect without
	 * setting any pending flag. Unless an init is still pending, the listener reports the result
	 * as an ordinary completion or did-not-complete.
	 */
	public static void TryAutoConnectToService()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if ( (mRequestedClients & CLIENT_PLUS) != 0 && !PermissionPlugin.isContactsPermissionEnabled() )
			{
				// Permission not granted for GET_ACCOUNTS
				String errorMessage = " GameAPiAndroidGLSocialLib.java Permission not granted for GET_ACCOUNTS";
				nativeGameAPIDidNotComplete(errorMessage);
				return;
			}
		}

		mGameActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				GetGameHelper().connect();
			}
		});
	}

	/**
	 * Only logs the given and family names. Nothing is sent to the native side, and it returns
	 * early when not signed in, when Plus is not requested, or when no person is loaded.
	 */
	public static void GetFirstName()
	{
        if(!IsLoggedIn() || ((mRequestedClients & CLIENT_PLUS) == 0) || currentPerson == null) {
            return;
        }

        if (currentPerson.hasName()) {
            Person.Name personName = currentPerson.getName();
            if (personName.hasGivenName()) {
                Log_Debug("GetFirstName: firstName = " + personName.getGivenName());
            }
            if (personName.hasFamilyName()) {
                Log_Debug("GetFirstName: familyName = " + personName.getFamilyName());
            }
        }
	}
	
	/**
	 * Answers at once. Games is checked before Plus, so with mask 3 the Games display name is
	 * returned. With no client bit set it fails, and any exception is reported with its text.
	 */
	public static void GetPlayerName()
	{
		if (IsLoggedIn())
		{
			try
			{
				// Get available player name!
				if ((mRequestedClients & CLIENT_GAMES) != 0)
				{
					Player p = Games.Players.getCurrentPlayer(GetGameHelper().getApiClient());

					if (p !=null)
					{
						nativeGameAPICompleteWithData(p.getDisplayName(), false, mRawData);
					}
					else
					{
						nativeGameAPIDidNotComplete("No player could be retrieved\n");
					}
				}
				else if ((mRequestedClients & CLIENT_PLUS) != 0)
				{
					if (currentPerson != null)
					{
						nativeGameAPICompleteWithData(currentPerson.getDisplayName(), false, mRawData);
					}
					else
					{
						nativeGameAPIDidNotComplete("No person could be retrieved");
					}
				}
				else
				{
					nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
				}
			}
			catch (Exception e)
			{
				nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user name: " + e.toString());
			}
		}
		else
		{
			nativeGameAPIDidNotComplete("Not logged in!");
		}
	}

	/**
	 * Checks Plus before Games, the reverse of GetPlayerName. With mask 3 it returns the Plus
	 * person id, or "" if no person is loaded. It returns "" when not signed in and whenever an
	 * exception is thrown.
	 */
	public static String GetUid()
	{
		String myId = "";
		try
		{
			// Get available player uid!
			if(IsLoggedIn())
			{
				if ((mRequestedClients & CLIENT_PLUS) != 0)
				{
					if (currentPerson != null)
					{
						myId = currentPerson.getId();
					}
				}
				else if ((mRequestedClients & CLIENT_GAMES) != 0)
				{
					myId = Games.Players.getCurrentPlayerId(GetGameHelper().getApiClient());
				}
			}
		}
		catch (Exception e)
		{
		}
		return myId;
	}

	/**
	 * Checks Plus before Games and returns an image URL. It does not check IsLoggedIn; a failure
	 * from the Games call is caught and reported as "Not logged in!".
	 */
	public static void GetPlayerAvatar()
	{
		try
		{
			Log_Debug("GameAPIAndroidGLSocialLib.java GetPlayerAvatar");
			if ((mRequestedClients & CLIENT_PLUS) != 0)
			{
				Log_Debug("GameAPIAndroidGLSocialLib.java GetCurrentPerson");

				if (currentPerson != null && currentPerson.hasImage() && currentPerson.getImage().hasUrl())
				{
					nativeGameAPICompleteWithData(currentPerson.getImage().getUrl(), false, mRawData);
				}
				else
				{
					nativeGameAPIDidNotComplete("No Avatar could be retrieved");
				}
			}
			else if ((mRequestedClients & CLIENT_GAMES) != 0)
			{
				Log_Debug("GameAPIAndroidGLSocialLib.java GetCurrentPlayer");
				Player p = Games.Players.getCurrentPlayer(GetGameHelper().getApiClient());
				if (p != null)
				{
					if (p.hasIconImage())
					{
						nativeGameAPICompleteWithData(p.getIconImageUrl(), false, mRawData);
					}
					else
					{
						nativeGameAPIDidNotComplete("The User's games profile has no image ");
					}
				}
				else
					{
						nativeGameAPIDidNotComplete("No player was retrieved");
					}
			}
			else
			{
				nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
			}
		}
		catch (Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}

	/**
	 * Makes sure the helper exists, then returns whatever GameHelper.mToken holds right now. No
	 * request is made here.
	 */
	public static String GetAccessToken()
	{
        Log_Debug("GetAccessToken");
		GetGameHelper();
		return GameHelper.mToken;
	}
	
	/**
	 * Answers later. It asks for a server auth code using the server client id resource, and the
	 * callback succeeds only with a non-null, non-empty code.
	 */
	public static void GetAuthorizationToken()
	{
        Log_Debug("GetAuthorizationToken");
		
		if(IsLoggedIn() && GetGameHelper().HasClient(CLIENT_GAMES))
		{
			 Games.getGamesServerAuthCode(GetGameHelper().getApiClient(),
			     mGameActivity.getString(R.string.game_api_server_client_id)).setResultCallback(new ResultCallback<Games.GetServerAuthCodeResult>() 
			     {
			         @Override
			         public void onResult(Games.GetServerAuthCodeResult result)
			         {
			        	String code = result.getCode();
			            if (code != null && !code.isEmpty()) 
			            {
			            	nativeGameAPICompleteWithData(code, false, mRawData);
			            }
			            else
			            {
			            	nativeGameAPIDidNotComplete("Invalid response!");
			            }
			         }
			     });
		}
		else
		{
			nativeGameAPIDidNotComplete("Authorization Code cannot be retrieved!");
		}
	}
	
	/**
	 * Answers at once with the current Games player id, but only when signed in and the helper has
	 * the Games client.
	 */
	public static void GetGamerId()
	{
		if(IsLoggedIn() && GetGameHelper().HasClient(CLIENT_GAMES))
		{
			String myGamerId = Games.Players.getCurrentPlayerId(GetGameHelper().getApiClient());
	        nativeGameAPICompleteWithData(myGamerId, false, mRawData);
		}
		else
		{
            nativeGameAPIDidNotComplete("GamerId cannot be retrieved!");
		}
	}

	/**
	 * Builds a Plus share intent with the text and an optional link, and opens it on the UI thread
	 * with POST_ON_PAGE; onActivityResult reports the result. link must not be null; an empty
	 * string means no content URL.
	 */
	public static void PostToWall(String message, String link)
	{
		Log_Info("postToWall()");
		Log_Info("postToWall() msg: " + message);
		Log_Info("postToWall() link: " + link);

		if ((mRequestedClients & CLIENT_PLUS) == 0)
		{
			nativeGameAPIDidNotComplete("No Plus Client");
			return;
		}

		// construct the share intent
		PlusShare.Builder builder = new PlusShare.Builder(mGameActivity);
		builder.setText(message).setType("text/plain");
		// With an empty link, the post goes out as text only.
		if (link.length()>0)
			builder.setContentUrl(Uri.parse(link));
		final Intent intent = builder.getIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		mGameActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				mGameActivity.startActivityForResult(intent, POST_ON_PAGE);
			}
		});
	}

	/**
	 * Checks that the file exists before building the share intent. The MIME type is always
	 * image/png, whatever the file is. A failure to open the activity is reported at once.
	 */
	public static void PostPhotoToWall(String imagepath, String label)
	{
		if ((mRequestedClients & CLIENT_PLUS) == 0)
		{
			nativeGameAPIDidNotComplete("No Plus Client");
			return;
		}

		File imageFile = new File(imagepath);
		Uri photoUri = Uri.fromFile(imageFile);
		if (imageFile.exists())
		{
			final Intent intent = new PlusShare.Builder(mGameActivity).setStream(photoUri).setText(label).setType("image/png").getIntent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mGameActivity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					try
					{
						mGameActivity.startActivityForResult(intent, POST_ON_PAGE);
					}
					catch (Exception e)
					{
						nativeGameAPIDidNotComplete("startActivity failed! exception: " + e.toString());
					}
				}
			});
		}
		else
		{
			nativeGameAPIDidNotComplete("File not found!");
		}
	}
	
	/**
	 * uids is a comma-separated list of Plus ids, and usernames is a list matched by position. An
	 * empty usernames uses the ids as names, so "a,b" with "" gives recipients (a,a) and (b,b).
	 * usernames must have at least as many entries as uids. Recipients are set only once a person
	 * is loaded; otherwise the share has no preset recipients.
	 */
	public static void sendGameRequestToFriends(String uids, String message, String usernames, String link)
	{
		if(uids == null || uids.isEmpty())
		{
			nativeGameAPIDidNotComplete("You didn't select any user to get your invitation!");
			return;
		}

		if(message != null)
			Log_Info("sendGameRequestToFriends() message: " + message);
		Log_Info("sendGameRequestToFriends() uids: " + uids);

		if ((mRequestedClients & CLIENT_PLUS) == 0)
		{
			nativeGameAPIDidNotComplete("No Plus Client");
			return;
		}

		final ArrayList<Person> recipients = new ArrayList<Person>();
		String[] pids = uids.split(",");
		String[] names = new String[pids.length];
		if(usernames == null || usernames.equals(""))
		{
			names = pids;
		}
		else
		{
			names = usernames.split(",");
		}
		for(int i=0; i<pids.length; i++)
		{
			Person p = PlusShare.createPerson(pids[i], names[i]);
			recipients.add(p);
		}
		PlusShare.Builder builder = new PlusShare.Builder(mGameActivity);
		if (link.length()>0)
			builder.setContentUrl(Uri.parse(link));
		builder.setText(message).setType("text/plain");
		if(currentPerson != null)
		{
			builder.setRecipients(currentPerson, recipients);
		}
		final Intent intent = builder.getIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		mGameActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				mGameActivity.startActivityForResult(intent, POST_ON_PAGE);
			}
		});
	}
    
	/**
	 * This wrapper and the manager wrappers below pass the call to the achievement or leaderboard
	 * manager. Any exception, including a NullPointerException before InitGameAPI has created the
	 * managers, is reported as did-not-complete with "Not logged in!" and the exception text.
	 */
	public static void ShowLeadearboardWithId(String leaderboardId)
	{
		try
		{
			mLeadearboardManager.ShowLeadearboard(leaderboardId);
		}
		catch (Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void ShowAchievements()
	{
		try
		{
			mAchievementManager.showAchievements();
		}
		catch (Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void UnlockAchievement(String achievementId)
	{
		try
		{
			mAchievementManager.unlockAchievement(achievementId);
		}
		catch (Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString() + " " + e.getMessage());
		}
	}

	public static void IncrementAchievement(String achievementId, int numSteps)
	{
		try
		{
			mAchievementManager.incrementAchievement(achievementId, numSteps);
		}
		catch (Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void ResetAchievements()
	{
		try
		{
			mAchievementManager.resetAchievement("all", mGameActivity);
		}
		catch (Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void SubmitScore(String leaderboardId, int score)
	{
		try
		{
			mLeadearboardManager.submitScore(score, leaderboardId);
		}
		catch (Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void ShowAllLeadearboards()
	{
		try
		{		
			mLeadearboardManager.showAllLeadearboards();
		}
		catch (Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}

	/**
	 * Loads the visible Plus contacts one page at a time. A null token starts over with an empty
	 * array; each good page adds its people and calls this method again with the next token. The
	 * last page sends the whole array, so pages of 3 and 2 people give one completion with 5
	 * entries.
	 */
	public static void GetFriends(final String pageToken)
	{
		Log_Debug("GetFriends - pageToken = " + pageToken);
		try
		{
			if ((mRequestedClients & CLIENT_PLUS) == 0)
			{
				Log_Debug("No Plus Client");
				nativeGameAPIDidNotComplete("No Plus Client");
				return;
			}
			
            // clear the buffer only when loading the first page
			if (pageToken == null)
			{
				Log_Debug("nextPageToken = null -> clear friends buffer");
				s_userData = new JSONArray(); 
			}

			final GameHelper helper = GetGameHelper();
	        if(helper != null && helper.isSignedIn())
	        {
	        	Log_Debug("Google: GetFriends - IsSignedIn");

	        	// Answers later. Each page's callback either asks for the next page or ends the
	        	// request.
	        	Plus.PeopleApi.loadVisible(helper.getApiClient(), pageToken).setResultCallback(new ResultCallback<People.LoadPeopleResult>()
			    {
	            	@Override
					public void onResult(final People.LoadPeopleResult result)
		        	{
			        	Log_Debug("Google: GetFriends - onResult");
						if (!result.getStatus().isSuccess())
						{
							Log_Major_Error("GetFriends - : " + result.getStatus().toString());
							if (s_userData.length() > 0)
							{
								nativeGameAPIDidNotComplete("LoadVisible Failed:" + result.getStatus().toString());
							}
							else
							{
								nativeGameAPICompleteWithData(s_userData.toString(), false, mRawData);
							}
						}
						else
						{
							Log_Debug("Google: GetFriends - onResult - success");
							final PersonBuffer personBuffer = result.getPersonBuffer();
							int total = personBuffer.getCount();
							Log_Debug("Google: Number of persons loaded = " + total);
			                        try
			                        {
			                        	Person p;
			                        	for(Iterator<Person> iter = personBuffer.iterator();iter.hasNext(); )
			                        	{
			                                p = iter.next();
			                                Log_Debug("Person: id = " + p.getId() + " name = " + p.getDisplayName());
			                                JSONObject friend = new JSONObject();
			                                if(p != null)
			                                {
			                				    friend.put("id", p.getId());
			                				    friend.put("name",p.getDisplayName());
			                                    if(p.hasImage())
			                                    {
			    								    friend.put("picture", p.getImage().getUrl());
			                                    }
			    								// Each entry has id and name, and picture only when
			    								// the person has an image.
			    								s_userData.put(friend);
			                                }
			                            }                       
				                    } 
					                catch(JSONException e)
				                    {
				                		Log_Debug("Exception raised while adding person id's to JSON array: " + e.toString());
					                }     
				                 
			                        // lets check if there is another page to load..
								
			                        String nextPageToken = result.getNextPageToken();
			                        Log_Debug("nextPageToken = " + nextPageToken);

			                        // The next page runs through the full entry checks again,
			                        // including Plus and signed-in. It keeps adding to s_userData
			                        // because the token is not null.
			                        if (nextPageToken != null)
			                        {
			                        	GetFriends(nextPageToken);
			                        }
			                        else
			                        {
			                        	nativeGameAPICompleteWithData(s_userData.toString(), false, mRawData);
			                        }
					            
					        // The buffer is closed only after its people have been copied into
					        // JSON strings.
					        personBuffer.close();                                                	                                                                                                                                                                                                                                                                                                      
	                }
				}
				});
	        }
	        else
	        {
	        	nativeGameAPIDidNotComplete("Not logged in!");
	        }
	    }
		catch (Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	/**
	 * Loads the given comma-separated Plus ids in a single request into a fresh array. If the
	 * service reports a next page, that page is only logged, and the native side gets just the
	 * first page.
	 */
	public static void GetUserData(final String uids)
	{
		try
		{
			if ((mRequestedClients & CLIENT_PLUS) == 0)
			{
				nativeGameAPIDidNotComplete("No Plus Client");
				return;
			}

			final String[] pids = uids.split(",");

			if ((mRequestedClients & CLIENT_PLUS) == 0)
			{
				Log_Debug("No Plus Client");
				nativeGameAPIDidNotComplete("No Plus Client");
				return;
			}

			s_userData = new JSONArray();
			
			final GameHelper helper = GetGameHelper();
	        if(helper != null && helper.isSignedIn())
	        {
	        	Log_Debug("Google: GetUserData - IsSignedIn");

	        	Plus.PeopleApi.load(helper.getApiClient(), pids).setResultCallback(new ResultCallback<People.LoadPeopleResult>()
			    {
	            	@Override
					public void onResult(final People.LoadPeopleResult result)
		        	{
			        	Log_Debug("Google: GetUserData - onResult");
						if (!result.getStatus().isSuccess())
						{
							Log_Major_Error("Load Failed:" + result.getStatus().toString());
							nativeGameAPIDidNotComplete("Load Failed:" + result.getStatus().toString());
						}
						else
						{
							Log_Debug("Google: GetUserData - onResult - success");
							final PersonBuffer personBuffer = result.getPersonBuffer();
							int total = personBuffer.getCount();
							Log_Debug("Google: Number of persons loaded = " + total);
			                        try
			                        {
			                        	Person p;
			                        	for(Iterator<Person> iter = personBuffer.iterator();iter.hasNext(); )
			                        	{
			                                p = iter.next();
			                                Log_Debug("Person: id = " + p.getId() + " name = " + p.getDisplayName());
			                                JSONObject friend = new JSONObject();
			                                if(p != null)
			                                {
			                				    friend.put("id", p.getId());
			                				    friend.put("name",p.getDisplayName());
			                                    if(p.hasImage())
			                                    {
			    								    friend.put("picture", p.getImage().getUrl());
			                                    }
			    								s_userData.put(friend);
			                                }
			                            }                       
				                    } 
					                catch(JSONException e)
				                    {
										Log_Major_Error("Exception raised while adding person id's to JSON array: " + e.toString());
					                }     
				                 
			                        // more pages are not loaded here, only reported
			                        String nextPageToken = result.getNextPageToken();
			                        if (nextPageToken != null)
			                        {
			                        	Log_Major_Error("The number of users exceded the maximum imposed by Google! nextPageToken = " + nextPageToken);
			                        }
			                         nativeGameAPICompleteWithData(s_userData.toString(), false, mRawData);
					            
			            personBuffer.close();
	                }
				}
				});
	        }	             
	        else
	        {
	        	nativeGameAPIDidNotComplete("Not logged in!");
	        }
		}
		catch (Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}	
	}
	
	/**
	 * Starts a fresh paged friend load from the first page; the result arrives through GetFriends'
	 * callbacks.
	 */
	public static void GetFriendsData(boolean getFriends, boolean getIcons, int avatarW, int avatarH)
	{
		try
		{
            GetFriends(null);
		}
		catch (Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}	
	}
	
	/**
	 * The stored bytes go with every later data completion until replaced.
	 */
	public void SetData(byte[] data)
	{
		mRawData = data;
	}
	
	/**
	 * The host activity must forward its results here. Each request code maps to native callbacks,
	 * and unknown codes are ignored.
	 */
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		Log_Debug("Google: onActivityResult() requestCode=" + requestCode + " and resultCode=" + resultCode);
		switch (requestCode)
		{
			case REQUEST_ACHIEVEMENTS:
			case REQUEST_LEADEARBOARD:
				// On a reconnect-required result the sign-out below completes the native request, and
				// the forced sign-out is reported separately as an auth change.
				if (resultCode != GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
				{
					nativeGameAPIComplete();
				}
				// A reconnect-required result skips the completion above. Instead it signs out
				// with the Games client briefly removed, which completes the native request inside
				// DisconnectFromService, and then sends a non-explicit auth change.
				if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
				{
					GetGameHelper().removeClient(CLIENT_GAMES);
					DisconnectFromService();
					GetGameHelper().addClient(CLIENT_GAMES);
					nativeGameAPINotifyAuthChanges(false, "");
				}
				break;
			// The helper handles the sign-in result itself. A cancel also tells the native side,
			// so a canceled sign-in may reach it twice: here and through onSignInFailed.
			case FAILED_SIGN_IN:
				if(mHelper==null)
				{
					Log_Debug("Google: mHelper is null");
				}
				else
				{
					mHelper.onActivityResult(requestCode, resultCode, data);
				}
				if (resultCode == Activity.RESULT_CANCELED)
				{
					nativeGameAPISetCanceled();
				}
				break;
			case POST_ON_PAGE:
				switch(resultCode)
				{
					case Activity.RESULT_OK:
						nativeGameAPIComplete();
						break;
					// A cancel sends both the canceled flag and a did-not-complete with "USER
					// CANCELED!".
					case Activity.RESULT_CANCELED:
						nativeGameAPISetCanceled();
						nativeGameAPIDidNotComplete("USER CANCELED!");
						break;
					case GamesActivityResultCodes.RESULT_SIGN_IN_FAILED:
						nativeGameAPIDidNotComplete("RESULT_SIGN_IN_FAILED!");
						break;
					case GamesActivityResultCodes.RESULT_NETWORK_FAILURE:
						nativeGameAPIDidNotComplete("RESULT_NETWORK_FAILURE!");
						break;
					case GamesActivityResultCodes.RESULT_SEND_REQUEST_FAILED:
						nativeGameAPIDidNotComplete("RESULT_SEND_REQUEST_FAILED!");
						break;
					default:
						nativeGameAPIDidNotComplete("UNKNOWN_ERROR!");
						break;
				}
				break;
			// Makes the same choice as the install path in onResume, except that it counts as
			// success only with RESULT_OK while signed in. Without a helper it reports failure at
			// once.
			case OPEN_BROWSER:
                Log_Debug("OPEN_BROWSER: resultCode=" + resultCode);
				if(mHelper == null)
				{
					Log_Debug("Google: mHelper is null");
					onSignInFailed();
					break;
				}
				
				// retry the connection only when Google Play Services is available
				if(mHelper.isGooglePlayServicesAvailable() != ConnectionResult.SUCCESS)
		    	{
		    		if(IsLoggedIn() && resultCode == Activity.RESULT_OK)
		    		{
	    	        	onSignInSucceeded();
		    		}
	    	        else
	    	        {
					  	onSignInFailed();
					}
		    	}
				else
				{
					ConnectToService();
				}
				break;
			default:
				break;
		}
	}
	
	public Activity getGameActivity()
	{
		return mGameActivity;
	}

	/**
	 * Picks one of three cases. With an init pending, it sends an explicit auth change with the
	 * sign-in error or "USER CANCELED!" (if either exists) and then completes the init, so a
	 * failed sign-in still finishes init. Otherwise, unless connecting on resume, it fails the
	 * pending login. During a resume connect it only clears the flag.
	 */
	@Override
    public void onSignInFailed()
	{
		sAuthRequestIsCalling = false;
		Log_Debug("onSignInFailed");
		if(sInitRequestIsCalling)
		{
			sInitRequestIsCalling = false;

            if(GetGameHelper().hasSignInError())
            {
                nativeGameAPINotifyAuthChanges(true, GetGameHelper().getSignInError().toString() );
            }
            else if(GetGameHelper().IsSignInCancelled())
            {
				nativeGameAPINotifyAuthChanges(true, "USER CANCELED!" );
            }

			nativeGameAPIComplete();
		}
		else if(!sIsConnectingOnResume)
		{
			sLoginRequestIsCalling = false;
			nativeGameAPIDidNotComplete("Sign In Failed!" );
		}
		else
		{
			sIsConnectingOnResume = false;
		}
	}

	/**
	 * Loads the Plus person, if needed, before reporting anything, so GetUid and similar calls can
	 * read it right after the native side sees completion. The rest follows the same three cases
	 * as onSignInFailed. With an init pending it sends an explicit auth change with an empty
	 * error.
	 */
	@Override
    public void onSignInSucceeded()
	{
		if ((GetGameHelper().HasClient(CLIENT_PLUS)) && currentPerson == null)
		{
			currentPerson =  Plus.PeopleApi.getCurrentPerson(GetGameHelper().getApiClient());
		}

        sAuthRequestIsCalling = false;
		Log_Debug("onSignInSucceeded");
		if(sInitRequestIsCalling)
		{
			sInitRequestIsCalling = false;
            nativeGameAPINotifyAuthChanges(true, "");
			nativeGameAPIComplete();
		}
		else if(!sIsConnectingOnResume)
		{
			sLoginRequestIsCalling = false;
			nativeGameAPIComplete();
		}
		else
		{
			sIsConnectingOnResume = false;
		}
	}
}
