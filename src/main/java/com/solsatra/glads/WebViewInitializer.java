/*
 * Builds the WebView for an AndroidWebView and attaches it to the shared parent view. It starts
 * hidden and transparent with scrolling and zoom off. Page and window callbacks go to owner
 * through GLWebViewClient and AndroidChromeClient, touches go to owner, and a GLAdsV2 JavaScript
 * object is backed by owner. view receives the WebView while owner receives the callbacks.
 */
package com.solsatra.glads;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

class WebViewInitializer implements Runnable
{
    final AndroidWebView view;
    final AndroidWebView owner;

    WebViewInitializer(AndroidWebView view, AndroidWebView owner)
    {
        this.view = view;
        this.owner = owner;
    }

    public void run()
    {
        view.webView = new WebView(Utils.GetContext());        
        view.webView.setScrollContainer(false);
        view.webView.setVerticalScrollBarEnabled(false);
        view.webView.setHorizontalScrollBarEnabled(false);
        view.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);        
        view.webView.getSettings().setJavaScriptEnabled(true);
        view.webView.setWebViewClient(new GLWebViewClient(owner));
        view.webView.setWebChromeClient(new AndroidChromeClient(owner));
        // Starts GONE; FullScreenPresenter later makes it visible.
        view.webView.setVisibility(View.GONE);
        view.webView.setBackgroundColor(Color.TRANSPARENT);
        view.webView.getSettings().setAppCacheEnabled(false);
        view.webView.getSettings().setSupportZoom(false);
        view.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Both settings are needed before page window requests reach onCreateWindow in
        // AndroidChromeClient.
        view.webView.getSettings().setSupportMultipleWindows(true);
        view.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Stops file pages from reading other files or other origins; the check exists because
        // these setters arrived in API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            view.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            view.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }

        // HTTPS pages are not allowed to load HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { view.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { view.webView.getSettings().setLoadWithOverviewMode(true); }
        // Lets page media play without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { view.webView.getSettings().setMediaPlaybackRequiresUserGesture(false); }

        view.webView.setOnTouchListener(owner);
        view.webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        Utils.GetParentView().addView(view.webView);

        // Pages call into owner through the global GLAdsV2 name, which JavascriptResultDispatcher
        // also uses for results.
        view.webView.addJavascriptInterface(new WebViewJavaScriptInterface(owner), "GLAdsV2");
    }
}
