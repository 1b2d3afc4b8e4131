// Stand-in for the Unity Ads SDK (not served by the registries): the player's server id, given to the network on commit.
package com.unity3d.ads.metadata;

import android.content.Context;

public class PlayerMetaData
{
	public static String committedServerId = null;

	private String serverId = null;

	public PlayerMetaData(Context context)
	{
	}

	public void setServerId(String serverId)
	{
		this.serverId = serverId;
	}

	public void commit()
	{
		committedServerId = serverId;
	}
}
