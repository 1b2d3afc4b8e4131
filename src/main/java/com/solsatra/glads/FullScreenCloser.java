/*
 * Runnable that calls CloseFullScreen on the given AndroidWebView when run.
 */
package com.solsatra.glads;

class FullScreenCloser implements Runnable
{
    final AndroidWebView view;

    FullScreenCloser(AndroidWebView view) { this.view = view; }

    public void run()
    {
        view.CloseFullScreen();
    }
}
