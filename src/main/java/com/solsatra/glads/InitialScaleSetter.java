/*
 * Sets the WebView's initial zoom as a percentage; 0 keeps the default scale.
 */
package com.solsatra.glads;

class InitialScaleSetter implements Runnable
{
    final AndroidWebView androidWebView;
    final int scale;

    InitialScaleSetter(AndroidWebView androidWebView, int scale)
    {
        this.androidWebView = androidWebView;
        this.scale = scale;
    }

    public void run()
    {
        androidWebView.webView.setInitialScale(scale);
    }
}
