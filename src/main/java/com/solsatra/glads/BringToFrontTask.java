/*
 * Raises the AndroidWebView's web view above its sibling views when run.
 */
package com.solsatra.glads;

class BringToFrontTask implements Runnable
{
    final AndroidWebView view;

    BringToFrontTask(AndroidWebView view)
    {
        this.view = view;
    }

    public void run()
    {
        view.webView.bringToFront();
    }
}
