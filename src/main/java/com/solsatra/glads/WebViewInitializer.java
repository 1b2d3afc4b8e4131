package com.solsatra.glads;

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
        view.webView.setVisibility(View.GONE);
        view.webView.setBackgroundColor(0x00000000);
        view.webView.getSettings().setAppCacheEnabled(false);
        view.webView.getSettings().setSupportZoom(false);
        view.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        view.webView.getSettings().setSupportMultipleWindows(true);
        view.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        if (Build.VERSION.SDK_INT >= 16)
        {
            view.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            view.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= 21) { view.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); }
        if (Build.VERSION.SDK_INT >= 19) { view.webView.getSettings().setLoadWithOverviewMode(true); }
        if (Build.VERSION.SDK_INT >= 17) { view.webView.getSettings().setMediaPlaybackRequiresUserGesture(false); }

        view.webView.setOnTouchListener(owner);
        view.webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        Utils.GetParentView().addView(view.webView);

        view.webView.addJavascriptInterface(new WebViewJavaScriptInterface(owner), "GLAdsV2");
    }
}
