// Stand-in for Google Play Games (not served by the registries): the signed-in player, made from
// the device account (id the account name, display name what comes before its @).
package com.google.android.gms.games;

public class Player
{
	private final String playerId;

	public Player(String playerId)
	{
		// The account name here, not a Play Games player id.
		this.playerId = playerId;
	}

	public String getPlayerId()
	{
		return playerId;
	}

	public String getDisplayName()
	{
		return playerId.split("@")[0];
	}

	public boolean hasIconImage()
	{
		return true;
	}

	public String getIconImageUrl()
	{
		return "content://com.google.android.gms.games/icon/" + playerId;
	}
}
