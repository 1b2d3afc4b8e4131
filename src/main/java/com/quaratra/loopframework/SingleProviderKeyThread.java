/*
 * Background thread that writes one key/value pair to this app's own <package>.KeyProvider
 * authority under the key path, holding the same DataSharing.providerAuthorities lock as
 * AllProvidersKeyThread so the two writers' passes do not overlap.
 */
package com.quaratra.loopframework;

import android.net.Uri;

import com.quaratra.loopframework.GLUtils.SUtils;

final class SingleProviderKeyThread extends Thread
{
	final String key;
	final String value;

	SingleProviderKeyThread(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	@Override
	public void run()
	{
		synchronized(DataSharing.providerAuthorities)
		{
			DataSharing.AddOrUpdate(Uri.parse("content://" + SUtils.getApplicationContext().getPackageName() + ".KeyProvider/key/"), key, value);
		}

	}
}
