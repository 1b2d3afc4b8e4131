// Stand-in for Google Play Games (not served by the registries): achievements of the signed-in
// player; an increment that reaches an achievement's total steps unlocks it and reports that.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public class Achievements
{
	public interface UpdateAchievementResult extends Result
	{
		String getAchievementId();
	}

	/** Steps that unlock each incremental achievement, as the game's achievements define them. */
	public final Map<String, Integer> totalSteps = new HashMap<String, Integer>();

	private static PendingResult<UpdateAchievementResult> result(final String achievementId, final int statusCode)
	{
		return new PendingResult<UpdateAchievementResult>(new UpdateAchievementResult()
		{
			public Status getStatus() { return new Status(statusCode); }

			public String getAchievementId() { return achievementId; }
		});
	}

	public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String achievementId)
	{
		Games.state(client).unlocked.add(achievementId);
		return result(achievementId, GamesStatusCodes.STATUS_OK);
	}

	public PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String achievementId, int numSteps)
	{
		Games.PlayerState state = Games.state(client);
		Integer steps = state.steps.get(achievementId);
		state.steps.put(achievementId, (steps == null ? 0 : steps) + numSteps);
		Integer total = totalSteps.get(achievementId);
		// Any achievement id is accepted here. An id missing from totalSteps just adds up steps
		// and never unlocks, whereas Play Games checks ids against the game's own configuration.
		boolean unlocked = total != null && state.steps.get(achievementId) >= total && state.unlocked.add(achievementId);
		return result(achievementId, unlocked ? GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED : GamesStatusCodes.STATUS_OK);
	}

	public PendingResult<UpdateAchievementResult> revealImmediate(GoogleApiClient client, String achievementId)
	{
		// Revealing only answers OK. No hidden or revealed state is kept, unlike Play Games, where
		// a hidden achievement becomes visible.
		Games.state(client);
		return result(achievementId, GamesStatusCodes.STATUS_OK);
	}

	public Intent getAchievementsIntent(GoogleApiClient client)
	{
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS").putExtra("player", client.getAccount().name);
	}
}
