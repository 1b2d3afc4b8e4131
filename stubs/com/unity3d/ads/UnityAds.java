// Stand-in for the Unity Ads SDK (not served by the registries): after initialize with a game id, every non-empty placement is ready; an empty game id
// reports INITIALIZE_FAILED. show() reports the start, then a completed finish, each posted to the
// main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityAds
{
	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR }

	public enum PlacementState { READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL }

	public static boolean debugMode = false;
	public static boolean testMode = false;
	public static String gameId = null;
	public static IUnityAdsExtendedListener listener = null;
	private static boolean initialized = false;

	public static void setDebugMode(boolean debug)
	{
		debugMode = debug;
	}

	public static String getVersion()
	{
		return "stand-in";
	}

	private static void post(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static void initialize(Activity activity, String gameId, final IUnityAdsExtendedListener listener, boolean testMode)
	{
		UnityAds.gameId = gameId;
		UnityAds.testMode = testMode;
		UnityAds.listener = listener;
		initialized = gameId != null && !gameId.isEmpty();
		if (!initialized)
		{
			post(new Runnable() { public void run() { listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "no game id"); } });
		}
	}

	public static boolean isReady(String placementId)
	{
		// Ready once initialized, unlike Unity Ads, which waits for an ad to load.
		return initialized && placementId != null && !placementId.isEmpty();
	}

	public static void show(Activity activity, final String placementId)
	{
		if (!isReady(placementId))
		{
			post(new Runnable() { public void run() { listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "not ready"); } });
			return;
		}
		post(new Runnable() { public void run() { listener.onUnityAdsStart(placementId); } });
		// Always COMPLETED, never skipped or error.
		post(new Runnable() { public void run() { listener.onUnityAdsFinish(placementId, FinishState.COMPLETED); } });
	}
}
