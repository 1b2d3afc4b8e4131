/*
 * Ends playback through the view's finishVideo when the media player reports an error.
 */
package com.quaratra.loopframework;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener
{
    final MyVideoView view;

    VideoErrorListener(MyVideoView view)
    {
        this.view = view;
    }

    public boolean onError(MediaPlayer player, int what, int extra)
    {
        view.finishVideo();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
