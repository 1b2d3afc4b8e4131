/*
 * Loads one URL into the owner's WebView when run; executeJavascript uses it with javascript:
 * URLs.
 */
package com.quaratra.loopframework;

class LoadUrlRunnable implements Runnable
{
    final PopUpsViewComponent owner;
    final String url;


    LoadUrlRunnable(PopUpsViewComponent owner, String url)
    {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run()
    {
        owner.webView.loadUrl(url);
    }
}
