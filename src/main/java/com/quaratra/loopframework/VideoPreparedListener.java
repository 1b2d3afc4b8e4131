/*
 * Mutes both audio channels as soon as the player is prepared, so the clip plays silently.
 */
package com.quaratra.loopframework;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    final MyVideoView view;

    VideoPreparedListener(MyVideoView view)
    {
        this.view = view;
    }

    public void onPrepared(MediaPlayer player)
    {
        player.setVolume(0.0F, 0.0F);
    }
}
