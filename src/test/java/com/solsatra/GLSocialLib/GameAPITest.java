/*
 * Exercises the game services bridge GameAPIAndroidGLSocialLib inside a launched MainActivity,
 * with ShadowGameAPI recording each native callback as a string and stubbing REST calls. Each test
 * triggers bridge calls and then reads the recorded callbacks through calls(), which first runs
 * queued main-thread work and then empties the list, so each assertion sees only what happened
 * since the previous one. Sign-in is driven through fake device accounts on the shadow
 * AccountManager and through activity results answered on the shadow activity. The last tests
 * check how the social plug-in forwards lifecycle and results, and which log levels the console
 * methods use.
 */
package com.solsatra.GLSocialLib;

import static com.quaratra.loopframework.MainActivityTest.launch;
import static com.quaratra.loopframework.MainActivityTest.plugins;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.plus.PlusShare;
import com.quaratra.loopframework.MainActivity;
import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;
import com.solsatra.GLSocialLib.GameAPI.GameHelper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * Both shadows are needed: ShadowGameAPI replaces the native callbacks, and RecordingRestManager
 * turns getRest into a recorded 'rest <url> <token>' entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGameAPI.class, ShadowGameAPI.RecordingRestManager.class})
public class GameAPITest
{
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void start()
	{
		// Resets the bridge's static helper and person, and the requested clients, so a helper or
		// signed-in person left by an earlier test in the same class loader cannot leak into this
		// one.
		for (String field : new String[] {"mHelper", "currentPerson"})
		{
			ReflectionHelpers.setStaticField(GameAPIAndroidGLSocialLib.class, field, null);
		}
		GameAPIAndroidGLSocialLib.SetRequestedClients(0);
		controller = launch(500);
		activity = controller.get();
		// GET_ACCOUNTS is granted for every test; signInWithoutAccountFailsOrResolves later denies
		// it to reach the permission failure.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
		// Cleared last, so any callbacks recorded during the launch are dropped.
		ShadowGameAPI.calls.clear();
	}

	// Adds a device account of type com.google; the sign-in tests sign in with the first account
	// added this way.
	static void account(String name)
	{
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(name, "com.google"));
	}

	// Idles the main looper first because some callbacks are posted there, then joins the entries
	// with '; ' and clears them; with nothing recorded it returns an empty string.
	static String calls()
	{
		ShadowLooper.idleMainLooper();
		String calls = String.join("; ", ShadowGameAPI.calls);
		ShadowGameAPI.calls.clear();
		return calls;
	}

	// Requires exactly one explicit auth change followed by complete. The error is empty, so 'auth
	// ' + true + ' ' + '' gives 'auth true ' and the join gives 'auth true ; complete'.
	void signIn(boolean games, boolean plus)
	{
		account("ann@example.com");
		GameAPIAndroidGLSocialLib.InitGameAPI(false, games, plus, false);
		assertEquals("auth true ; complete", calls());
	}

	// Takes the next activity started for result and checks its request code, so the test fails
	// here if nothing was started or something else was started first.
	ShadowActivity.IntentForResult started(int requestCode)
	{
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	// Sends a result with no data back to the activity for that intent, as the started screen
	// would when it finishes.
	void answer(ShadowActivity.IntentForResult started, int resultCode)
	{
		shadowOf(activity).receiveResult(started.intent, resultCode, null);
	}

	@Test
	public void initSignsInTheDeviceAccountAndSignsOut()
	{
		signIn(true, true);
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
		// Signing out records complete but no auth change.
		GameAPIAndroidGLSocialLib.DisconnectFromService();
		assertEquals("complete", calls());
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
		GameAPIAndroidGLSocialLib.ConnectToService();
		assertEquals("complete", calls());
		GameAPIAndroidGLSocialLib.DisconnectFromService();
		// This only drains the disconnect's callback, so the next assertion sees the auto-connect
		// alone.
		calls();
		// The account is still on the device, so auto-connect signs back in and records complete
		// without an auth entry.
		GameAPIAndroidGLSocialLib.TryAutoConnectToService();
		assertEquals("complete", calls());
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void signInWithoutAccountFailsOrResolves()
	{
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true, true, false);
		// With no device account, the explicit auth change carries the ConnectionResult text, yet
		// init still records complete.
		assertEquals("auth true ConnectionResult{statusCode=SIGN_IN_REQUIRED}; complete", calls());

		GameAPIAndroidGLSocialLib.ConnectToService();
		// The screen is posted, so the looper must idle before started(9001) can find it; a
		// canceled answer records a failure followed by canceled.
		ShadowLooper.idleMainLooper();
		answer(started(9001), Activity.RESULT_CANCELED);
		assertEquals("failed Sign In Failed!; canceled", calls());

		GameAPIAndroidGLSocialLib.ConnectToService();
		ShadowLooper.idleMainLooper();
		// The account is added before the OK answer, so the retried connection finds it and
		// completes.
		account("ann@example.com");
		answer(started(9001), Activity.RESULT_OK);
		assertEquals("complete", calls());

		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.GET_ACCOUNTS);
		GameAPIAndroidGLSocialLib.ConnectToService();
		// With the permission denied, the connect records a failure at once; the error text begins
		// with a space, which gives the double space after 'failed'.
		assertEquals("failed  GameAPiAndroidGLSocialLib.java Permission not granted for GET_ACCOUNTS", calls());
	}

	@Test
	public void deferredInitCompletesAndLeavesTheSignInToThePlayer()
	{
		// With the last flag true, init only records complete and leaves the player signed out
		// until ConnectToService is called.
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true, true, true);
		assertEquals("complete", calls());
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());

		GameAPIAndroidGLSocialLib.ConnectToService();
		ShadowLooper.idleMainLooper();
		answer(started(9001), Activity.RESULT_CANCELED);
		assertEquals("failed Sign In Failed!; canceled", calls());

		account("ann@example.com");
		// Once an account exists, a plain ConnectToService completes without a result screen.
		GameAPIAndroidGLSocialLib.ConnectToService();
		assertEquals("complete", calls());
		assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void playerFactsComeFromTheSignedInAccount()
	{
		GameAPIAndroidGLSocialLib.GetPlayerName();
		GameAPIAndroidGLSocialLib.GetGamerId();
		GameAPIAndroidGLSocialLib.GetAuthorizationToken();
		// Before sign-in, each query records its own failure, and GetUid returns an empty string
		// rather than null.
		assertEquals("failed Not logged in!; failed GamerId cannot be retrieved!; failed Authorization Code cannot be retrieved!", calls());
		assertEquals("", GameAPIAndroidGLSocialLib.GetUid());

		signIn(true, true);
		// After sign-in, the name is the account's local part, the gamer id is the full account
		// name, the avatar is a content uri built from that name and the auth code ends in /1;
		// each arrives as a data callback.
		GameAPIAndroidGLSocialLib.GetPlayerName();
		GameAPIAndroidGLSocialLib.GetGamerId();
		GameAPIAndroidGLSocialLib.GetPlayerAvatar();
		GameAPIAndroidGLSocialLib.GetAuthorizationToken();
		assertEquals("data ann; data ann@example.com; data content://com.google.android.gms.plus/avatar/ann@example.com; "
			+ "data game-server-client/ann@example.com/1", calls());
		assertEquals("ann@example.com", GameAPIAndroidGLSocialLib.GetUid());
		assertEquals(GameHelper.mToken, GameAPIAndroidGLSocialLib.GetAccessToken());
		// GetAccessToken returns the static GameHelper.mToken that sign-in filled in; the
		// non-empty check rules out both values being equal only because both are empty.
		assertFalse(GameHelper.mToken.isEmpty());
	}

	@Test
	public void achievementsAndLeaderboards()
	{
		// Games only, with the last flag true, so no client is connected and the next two calls
		// record failures.
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true, false, true);
		calls();
		GameAPIAndroidGLSocialLib.UnlockAchievement("first");
		GameAPIAndroidGLSocialLib.ShowAchievements();
		assertEquals("failed Client not connected; failed No Game Client connected", calls());

		signIn(true, false);
		// Gives the 'steps' achievement a total of 3 in the stub Games.Achievements, so the
		// increment by 3 below runs against a known total.
		Games.Achievements.totalSteps.put("steps", 3);
		GameAPIAndroidGLSocialLib.UnlockAchievement("first");
		// Unlocking the same achievement twice still records complete each time.
		GameAPIAndroidGLSocialLib.UnlockAchievement("first");
		GameAPIAndroidGLSocialLib.IncrementAchievement("steps", 3);
		GameAPIAndroidGLSocialLib.SubmitScore("board", 120);
		assertEquals("complete; complete; complete; complete", calls());
		GameAPIAndroidGLSocialLib.ResetAchievements();
		// The reset goes through RestManager, which the shadow records as the url and the current
		// token instead of sending it.
		assertEquals("rest https://www.googleapis.com/games/v1management/achievements/reset " + GameHelper.mToken, calls());

		GameAPIAndroidGLSocialLib.ShowLeadearboardWithId("board");
		// The leaderboard id travels as the 'leaderboard' extra of the screen started with request
		// code 1002.
		assertEquals("board", started(1002).intent.getStringExtra("leaderboard"));
		GameAPIAndroidGLSocialLib.ShowAllLeadearboards();
		answer(started(1002), Activity.RESULT_OK);
		assertEquals("complete", calls());
		GameAPIAndroidGLSocialLib.ShowAchievements();
		// A reconnect-required result from the achievements screen records complete and then a
		// non-explicit auth change with an empty error, and the player ends up logged out.
		answer(started(1001), GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED);
		assertEquals("complete; auth false ", calls());
		assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void friendsAndUserDataAsJson() throws Exception
	{
		GameAPIAndroidGLSocialLib.InitGameAPI(false, true, false, true);
		GameAPIAndroidGLSocialLib.GetFriends(null);
		// No calls() ran after init, so its complete is still in the list; without CLIENT_PLUS
		// requested, GetFriends records the missing Plus client.
		assertEquals("complete; failed No Plus Client", calls());
		GameAPIAndroidGLSocialLib.SetRequestedClients(GameAPIAndroidGLSocialLib.CLIENT_PLUS);
		GameAPIAndroidGLSocialLib.GetFriends(null);
		GameAPIAndroidGLSocialLib.GetUserData("bob@example.com");
		// With Plus requested but no sign-in, both the friend and the user lookups record that the
		// player is not logged in.
		assertEquals("failed Not logged in!; failed Not logged in!", calls());

		signIn(true, true);
		account("bob@example.com");
		account("cid@example.com");
		account("dan@example.com");
		// Friends are the other device accounts. The text after 'data ' is a JSON array in the
		// order the accounts were added, so index 0 is the first added and index 2 is named by the
		// third account's local part.
		GameAPIAndroidGLSocialLib.GetFriendsData(true, false, 0, 0);
		String friends = calls();
		JSONArray people = new JSONArray(friends.substring("data ".length()));
		assertEquals(3, people.length());
		assertEquals("bob@example.com", people.getJSONObject(0).getString("id"));
		assertEquals("dan", people.getJSONObject(2).getString("name"));

		// Ids are comma-separated; the second has no device account yet still yields an entry
		// named from its local part.
		GameAPIAndroidGLSocialLib.GetUserData("cid@example.com,eve@example.com");
		people = new JSONArray(calls().substring("data ".length()));
		assertEquals("eve", people.getJSONObject(1).getString("name"));
	}

	@Test
	public void sharesOpenTheShareScreen() throws Exception
	{
		GameAPIAndroidGLSocialLib.PostToWall("hello", "https://example.test/");
		// Before sign-in there is no Plus client, so the post records a failure at once.
		assertEquals("failed No Plus Client", calls());
		signIn(false, true);

		GameAPIAndroidGLSocialLib.PostToWall("hello", "https://example.test/");
		// The share screen is posted, so the looper idles before the screen is read; the message
		// becomes its text extra.
		ShadowLooper.idleMainLooper();
		ShadowActivity.IntentForResult post = started(1004);
		assertEquals("hello", post.intent.getStringExtra(Intent.EXTRA_TEXT));
		// One started screen is answered three times: OK records complete, canceled records both
		// canceled and a failure, and network failure records one failure.
		answer(post, Activity.RESULT_OK);
		answer(post, Activity.RESULT_CANCELED);
		answer(post, GamesActivityResultCodes.RESULT_NETWORK_FAILURE);
		assertEquals("complete; canceled; failed USER CANCELED!; failed RESULT_NETWORK_FAILURE!", calls());

		GameAPIAndroidGLSocialLib.PostPhotoToWall(activity.getFilesDir() + "/missing.png", "photo");
		GameAPIAndroidGLSocialLib.sendGameRequestToFriends("", "join", "", "");
		// A path to a missing file records File not found, and a request with an empty recipient
		// list records its own failure.
		assertEquals("failed File not found!; failed You didn't select any user to get your invitation!", calls());
		// The empty file is created only so that the path exists; the post then opens the share
		// screen with the caption as its text.
		File photo = new File(activity.getFilesDir(), "photo.png");
		photo.createNewFile();
		GameAPIAndroidGLSocialLib.PostPhotoToWall(photo.getPath(), "photo");
		ShadowLooper.idleMainLooper();
		assertEquals("photo", started(1004).intent.getStringExtra(Intent.EXTRA_TEXT));
		GameAPIAndroidGLSocialLib.sendGameRequestToFriends("bob@example.com,cid@example.com", "join", "Bob,Cid", "");
		ShadowLooper.idleMainLooper();
		// Recipients are split on commas into the recipient ids extra, kept in the order given.
		assertEquals("[bob@example.com, cid@example.com]", started(1004).intent.getStringArrayListExtra(PlusShare.EXTRA_RECIPIENT_IDS).toString());
	}

	@Test
	public void facebookGetsLifecycleAndItsResults()
	{
		// Finds the first SocialPlugin among the started plug-ins and reads its private
		// facebookLib by reflection.
		SocialPlugin social = (SocialPlugin) plugins(activity).stream().filter(p -> p instanceof SocialPlugin).findFirst().get();
		com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib facebook = ReflectionHelpers.getField(social, "facebookLib");
		// The launched activity is resumed; pausing the controller must reach the library and turn
		// isResumed to false.
		assertTrue((Boolean) ReflectionHelpers.getField(facebook, "isResumed"));
		controller.pause();
		assertFalse((Boolean) ReflectionHelpers.getField(facebook, "isResumed"));
		// Each of these codes, including the one the library reports for dialogs, is claimed by
		// the plug-in and stored as lastRequestCode, while code 5 is declined.
		for (int requestCode : new int[] {64206, 64207, com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.GetDialogRequestCode()})
		{
			assertTrue(social.onActivityResult(requestCode, Activity.RESULT_OK, null));
			assertEquals(requestCode, (int) (Integer) ReflectionHelpers.getField(facebook, "lastRequestCode"));
		}
		assertFalse(social.onActivityResult(5, Activity.RESULT_OK, null));
	}

	@Test
	public void consoleLevelsReachTheLog()
	{
		// Clears earlier logs so that only the five lines below are read.
		ShadowLog.clear();
		ConsoleAndroidGLSocialLib.Log_Debug("d");
		ConsoleAndroidGLSocialLib.Log_Info("i");
		ConsoleAndroidGLSocialLib.Log_Verbose("v");
		ConsoleAndroidGLSocialLib.Log_Minor_Error("w");
		ConsoleAndroidGLSocialLib.Log_Major_Error("e");
		StringBuilder levels = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GLSocialLib"))
		{
			levels.append(item.type).append(item.msg).append(' ');
		}
		// Log item types are android.util.Log priorities, so each level pairs with its number:
		// DEBUG 3, INFO 4, VERBOSE 2, WARN 5 and ERROR 6; a minor error is logged as a warning and
		// a major one as an error.
		assertEquals("3d 4i 2v 5w 6e ", levels.toString());
	}
}
