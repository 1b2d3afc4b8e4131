// Stand-in for Google Play Games (not served by the registries): leaderboards keep each player's
// best score.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

public class Leaderboards
{
	public interface SubmitScoreResult extends Result
	{
	}

	public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score)
	{
		Games.PlayerState state = Games.state(client);
		Long best = state.bestScores.get(leaderboardId);
		// Only a higher score replaces the best, so every leaderboard here counts larger as
		// better, even where a Play Games leaderboard is set to rank lower scores first.
		if (best == null || score > best)
		{
			state.bestScores.put(leaderboardId, score);
		}
		return new PendingResult<SubmitScoreResult>(new SubmitScoreResult()
		{
			public Status getStatus() { return new Status(GamesStatusCodes.STATUS_OK); }
		});
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
	{
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", leaderboardId).putExtra("player", client.getAccount().name);
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client)
	{
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS").putExtra("player", client.getAccount().name);
	}
}
