// Stand-in for the Vungle publisher SDK (not served by the registries): the placements given at init can load; a load answers on the main thread. A played ad
// reports its start, then its end after VIDEO_MS fully watched; closeAd ends it early with the share
// watched so far.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class VunglePub
{
	public static final long VIDEO_MS = 30000;
	private static final VunglePub instance = new VunglePub();

	private final Handler main = new Handler(Looper.getMainLooper());
	private final Set<String> placements = new HashSet<String>();
	private final Set<String> playable = new HashSet<String>();
	private VungleAdEventListener[] listeners = new VungleAdEventListener[0];
	public String appId = null;
	public boolean paused = false;
	public String userId = null;
	private String playing = null;
	private long playStart;

	public static VunglePub getInstance()
	{
		return instance;
	}

	public void init(Context context, final String appId, String[] placementIds, final VungleAdEventListener initListener)
	{
		this.appId = appId;
		placements.clear();
		playable.clear();
		placements.addAll(Arrays.asList(placementIds));
		main.post(new Runnable() { public void run() { initListener.onInitialized(appId != null && !appId.isEmpty()); } });
	}

	public void clearAndSetEventListeners(VungleAdEventListener... eventListeners)
	{
		listeners = eventListeners;
	}

	public void loadAd(final String placementId)
	{
		main.post(new Runnable()
		{
			public void run()
			{
				boolean known = placements.contains(placementId) && !placementId.isEmpty();
				if (known)
				{
					playable.add(placementId);
				}
				for (VungleAdEventListener listener : listeners)
				{
					listener.onAdAvailabilityUpdate(placementId, known);
				}
			}
		});
	}

	public boolean isAdPlayable(String placementId)
	{
		return playable.contains(placementId);
	}

	public void playAd(final String placementId, String userId)
	{
		this.userId = userId;
		if (!playable.remove(placementId))
		{
			main.post(new Runnable() { public void run() { for (VungleAdEventListener listener : listeners) listener.onUnableToPlayAd(placementId, "no ad loaded"); } });
			return;
		}
		playing = placementId;
		playStart = SystemClock.uptimeMillis();
		main.post(new Runnable() { public void run() { for (VungleAdEventListener listener : listeners) listener.onAdStart(placementId); } });
		// No video is shown. A timer ends the ad after VIDEO_MS as if it were fully watched,
		// unless closeAd ends it first. Vungle plays a real video whose length varies.
		main.postDelayed(new Runnable() { public void run() { end(placementId); } }, VIDEO_MS);
	}

	private void end(String placementId)
	{
		if (placementId.equals(playing))
		{
			// Every ad here lasts exactly VIDEO_MS. For example, closeAd after 12000 ms gives
			// 12000 * 100 / 30000 = 40, so onAdEnd gets false and 40. Only a run to the timer
			// gives 100 and a successful view.
			int watched = (int) Math.min(100, (SystemClock.uptimeMillis() - playStart) * 100 / VIDEO_MS);
			playing = null;
			for (VungleAdEventListener listener : listeners)
			{
				listener.onAdEnd(placementId, watched == 100, watched);
			}
		}
	}

	public void closeAd()
	{
		if (playing != null)
		{
			end(playing);
		}
	}

	public void onPause()
	{
		paused = true;
	}

	public void onResume()
	{
		paused = false;
	}
}
