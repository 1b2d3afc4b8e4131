/*
 * Background thread that writes one key/value pair to the key path of every authority in
 * DataSharing.providerAuthorities, holding that list's lock for the whole pass.
 */
package com.quaratra.loopframework;

import android.net.Uri;

final class AllProvidersKeyThread extends Thread
{
	final String key;
	final String value;

	AllProvidersKeyThread(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	@Override
	public void run()
	{
		synchronized(DataSharing.providerAuthorities)
		{
			int count = DataSharing.providerAuthorities.size();
			for (int i = 0; i < count; i++)
			{
				DataSharing.AddOrUpdate(Uri.parse("content://" + DataSharing.providerAuthorities.get(i) + "/key/"), key, value);
			}
		}

	}
}
