/*
 * Lets a tap on the view end the video early through finishVideo.
 */
package com.quaratra.loopframework;

import android.view.View;

class ViewClickListener implements View.OnClickListener
{
    final MyVideoView view;

    ViewClickListener(MyVideoView view)
    {
        this.view = view;
    }

    public void onClick(View clicked)
    {
        view.finishVideo();
    }
}
