/*
 * Handles a page's requests to open new windows, pick files and use device resources, on behalf of
 * one AndroidWebView. A window request either goes to a modal web view built from the owner's
 * modalWebviewParams, or gets a short-lived child WebView whose first page start reports the URL
 * back to the owner. File chooser requests are handed to WebViewFileChooser.
 */
package com.solsatra.glads;

import android.net.Uri;
import android.os.Message;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AndroidChromeClient extends WebChromeClient
{
    AndroidWebView androidWebView;

    AndroidChromeClient(AndroidWebView androidWebView)
    {
        this.androidWebView = androidWebView;
    }

    /**
     * Returning true tells WebView the request is handled. The owner's openWithModalWebview flag
     * picks which path fills resultMsg.
     */
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
    {
        if (this.androidWebView.openWithModalWebview) { launchModalWindow(resultMsg); }
        else                                          { createChildWindow(view, resultMsg); }
        return true;
    }

    private void createChildWindow(WebView view, Message resultMsg)
    {
        long time = androidWebView.GetTime();
        WebView newWebView = new WebView(view.getContext());
        newWebView.getSettings().setJavaScriptEnabled(true);
        newWebView.setWebViewClient(new WindowPageStartedClient(this, time));
        // The transport in resultMsg.obj carries the new WebView back to the opener, and
        // sendToTarget must follow setWebView so the page loads into it.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
    }

    private void launchModalWindow(Message resultMsg)
    {
        try
        {
            AndroidDevice.LaunchModalWebView(androidWebView.modalWebviewParams, resultMsg);
            androidWebView.OnCreateWindow(androidWebView.GetTime(), "ignored");
        }
        catch (Exception e) {}
    }

    // Denies every requested resource, so no page gets the camera or microphone
    public void onPermissionRequest(PermissionRequest request)
    {
        request.deny();
    }

    public void onCloseWindow(WebView window) {}

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
    {
        return WebViewFileChooser.ShowFileChooser(filePathCallback, fileChooserParams);
    }
}
