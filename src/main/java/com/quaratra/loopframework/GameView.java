package com.quaratra.loopframework;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * The game's view: the engine's player, built from the activity that shows it.
 */
public class GameView extends UnityPlayer
{
	/**
	 * Adds nothing to the player; the activity passes straight through.
	 */
	public GameView(Activity activity)
	{
		super(activity);
	}
}
