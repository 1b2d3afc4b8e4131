/*
 * Background thread that asks the content provider of each authority in DataSharing.authorities to
 * delete the entries stored under one key.
 */
package com.quaratra.loopframework;

import android.net.Uri;

final class ContentKeyDeleter extends Thread
{
    final String key;

    ContentKeyDeleter(String key)
    {
        super();
        this.key = key;
    }

    @Override
    public void run()
    {
        // Holding the list lock for the whole loop keeps the size read below valid while providers
        // are queried, because other code synchronized on the same list cannot change it
        // meanwhile.
        synchronized (com.quaratra.loopframework.DataSharing.authorities)
        {
            int size = com.quaratra.loopframework.DataSharing.authorities.size();

            for(int i = 0; i < size; ++i)
            {
                android.net.Uri uri = Uri.parse("content://" + com.quaratra.loopframework.DataSharing.authorities.get(i) + "/key/");

                // A failure from one provider is swallowed, so the remaining authorities are still
                // tried.
                try
                {
                    com.quaratra.loopframework.GLUtils.SUtils.getApplicationContext()
                            .getContentResolver()
                            .delete(uri, "key=?", new String[] { key });
                }
                catch(Exception ignored)
                {

                }
            }
        }
    }
}
