/*
 * Moves and resizes the ad web view when run, using layout params that
 * AndroidWebView.GetLayoutParams builds from the stored position and size.
 */
package com.solsatra.glads;

class SetBoundsTask implements Runnable
{
    final AndroidWebView view;
    final int x;
    final int y;
    final int width;
    final int height;

    SetBoundsTask(AndroidWebView view, int x, int y, int width, int height)
    {
        this.view = view;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void run()
    {
        view.webView.setLayoutParams(view.GetLayoutParams(x, y, width, height));
    }
}
