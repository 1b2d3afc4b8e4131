package com.solsatra.glads;

class FileUrlLoader implements Runnable
{
    final AndroidWebView androidWebView;
    final String path;

    FileUrlLoader(AndroidWebView androidWebView, String path)
    {
        this.androidWebView = androidWebView;
        this.path = path;
    }

    public void run()
    {
        androidWebView.webView.loadUrl("file://" + path);
    }
}
