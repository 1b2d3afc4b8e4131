/*
 * Shows the web view full screen. It marks the view as presenting, stretches it to fill its
 * parent, raises it above its siblings and applies the requested orientation. Only then does it
 * make the view visible.
 */
package com.solsatra.glads;

import android.view.View;
import android.widget.RelativeLayout;

class FullScreenPresenter implements Runnable
{
    final AndroidWebView view;
    final int orientation;

    FullScreenPresenter(AndroidWebView view, int orientation)
    {
        this.view = view;
        this.orientation = orientation;
    }

    public void run()
    {
        view.isPresentingFullScreen = true;
        view.webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        view.webView.bringToFront();
        view.SetOrientation(orientation);
        view.webView.setVisibility(View.VISIBLE);
    }
}
