/*
 * Overrides the user agent string that the owner's WebView sends; null restores the system
 * default.
 */
package com.solsatra.glads;

class UserAgentSetter implements Runnable
{
    final AndroidWebView view;
    final String userAgent;

    UserAgentSetter(AndroidWebView view, String userAgent)
    {
        this.view = view;
        this.userAgent = userAgent;
    }

    public void run()
    {
        view.webView.getSettings().setUserAgentString(userAgent);
    }
}
