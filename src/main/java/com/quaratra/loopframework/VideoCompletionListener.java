/*
 * Ends playback through the view's finishVideo when the media player reaches the end of the clip.
 */
package com.quaratra.loopframework;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
    final MyVideoView view;

    VideoCompletionListener(MyVideoView view)
    {
        this.view = view;
    }

    public void onCompletion(MediaPlayer player)
    {
        view.finishVideo();
    }
}
