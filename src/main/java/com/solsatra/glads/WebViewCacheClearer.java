/*
 * Wipes the web view's cache, back history and all cookies.
 */
package com.solsatra.glads;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

class WebViewCacheClearer implements Runnable
{
    final AndroidWebView view;

    WebViewCacheClearer(AndroidWebView view)
    {
        this.view = view;
    }

    public void run()
    {
        // true also deletes the cache files on disk, not only the in-memory cache.
        view.webView.clearCache(true);
        view.webView.clearHistory();

        // On API 22 and up, CookieManager removes the cookies and flush persists the change.
        // Earlier releases go through CookieSyncManager, whose sync writes the removal to storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
        else
        {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(view.webView.getContext());
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }
    }
}
