// Stand-in for Google Play Games (not served by the registries): players, achievements,
// leaderboards and server auth codes answer from state kept per player in memory.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games
{
	/** What the services keep for one player. */
	public static final class PlayerState
	{
		public final Set<String> unlocked = new HashSet<String>();
		public final Map<String, Integer> steps = new HashMap<String, Integer>();
		public final Map<String, Long> bestScores = new HashMap<String, Long>();
		int authCodes = 0;
	}

	/**
	 * Player state lives only in this static in-process map, keyed by account name, so it is lost
	 * when the process ends. Play Games keeps it on its servers.
	 */
	private static final Map<String, PlayerState> players = new HashMap<String, PlayerState>();

	public static synchronized PlayerState state(GoogleApiClient client)
	{
		String playerId = client.getAccount().name;
		if (!players.containsKey(playerId))
		{
			players.put(playerId, new PlayerState());
		}
		return players.get(playerId);
	}

	public static final class PlayersApi
	{
		public Player getCurrentPlayer(GoogleApiClient client)
		{
			return new Player(client.getAccount().name);
		}

		public String getCurrentPlayerId(GoogleApiClient client)
		{
			// The player id here is the account name, whereas Play Games gives each player its own
			// id, distinct from the account.
			return client.getAccount().name;
		}
	}

	public static final PlayersApi Players = new PlayersApi();
	public static final com.google.android.gms.games.achievement.Achievements Achievements = new com.google.android.gms.games.achievement.Achievements();
	public static final com.google.android.gms.games.leaderboard.Leaderboards Leaderboards = new com.google.android.gms.games.leaderboard.Leaderboards();

	public static final class GamesOptions
	{
		public final boolean showConnectingPopup;

		GamesOptions(boolean showConnectingPopup)
		{
			this.showConnectingPopup = showConnectingPopup;
		}

		public static Builder builder()
		{
			return new Builder();
		}

		public static final class Builder
		{
			private boolean showConnectingPopup = false;

			public Builder setShowConnectingPopup(boolean show)
			{
				showConnectingPopup = show;
				return this;
			}

			public GamesOptions build()
			{
				return new GamesOptions(showConnectingPopup);
			}
		}
	}

	public interface GetServerAuthCodeResult extends Result
	{
		String getCode();
	}

	/**
	 * A new code for the server client each time; none for an empty server client id.
	 */
	public static PendingResult<GetServerAuthCodeResult> getGamesServerAuthCode(GoogleApiClient client, String serverClientId)
	{
		PlayerState state = state(client);
		// The code is built on the device from the server client id, the account name and a
		// per-player counter. Play Games gets its codes from its servers.
		final String code = serverClientId.isEmpty() ? "" : serverClientId + "/" + client.getAccount().name + "/" + (++state.authCodes);
		return new PendingResult<GetServerAuthCodeResult>(new GetServerAuthCodeResult()
		{
			public Status getStatus() { return new Status(code.isEmpty() ? GamesStatusCodes.STATUS_INTERNAL_ERROR : GamesStatusCodes.STATUS_OK); }

			public String getCode() { return code; }
		});
	}
}
