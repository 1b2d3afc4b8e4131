/*
 * Shows a web page inside a RelativeLayout container that is added to the manager's layout, and
 * reports the page's navigation and load events back to the native bridge. showComponent tears
 * down any existing WebView and builds a new hidden one, loads the URL when showing, and posts a
 * VisibilityUiRunnable. The page client's callbacks (handleUrl, handleLoadError,
 * handlePageFinished, handlePageStarted) then update the shared flags shouldShow, controlVisible,
 * pageLoaded and navigating, which getViewState reads. Relayout and visibility work goes through
 * runOnUiThread, and script calls go through webView.post. Bounds must be set through setBounds
 * before a view is created, because createContainer and createLayoutParams read them.
 */
package com.quaratra.loopframework;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.solsatra.ingamebrowser.InGameBrowser;
import com.quaratra.loopframework.GLUtils.TopLayer;

public class PopUpsViewComponent
{
    /**
     * Last show flag passed to showComponent; getViewState and handlePageFinished read it to
     * decide whether the page should appear.
     */
    private boolean shouldShow = false;
    /**
     * True while the WebView is meant to be on screen; VisibilityUiRunnable and handlePageFinished
     * set it.
     */
    boolean controlVisible = false;
    /**
     * Set when a page starts loading; getViewState then reports invisible.
     */
    private boolean navigating = false;
    /**
     * Set when a page finishes loading and cleared on a load error; VisibilityUiRunnable honours a
     * show request only while it is true.
     */
    boolean pageLoaded = false;
    private boolean errorOccurred = false;
    private boolean pageReady = false;
    private final boolean initialized = true;
    WebView webView;
    RelativeLayout container;
    PopUpsManager manager;
    /**
     * Kept as a field so LayoutRunnable can resize the WebView in place when bounds change.
     */
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Appended to survey: targets in handleUrl.
     */
    String baseUrl = "";
    private PageClient webViewClient;
    /**
     * Offset and size of the pop-up; must be set before showComponent creates a view, because
     * createContainer and createLayoutParams dereference it.
     */
    PopUpsViewComponent.Bounds bounds;

    public PopUpsViewComponent(PopUpsManager manager)
    {
        this.manager = manager;
    }

    /**
     * Stores the new bounds and posts the relayout to the UI thread; if no container exists yet,
     * the bounds take effect at the next showComponent.
     */
    public void setBounds(int paddingLeft, int paddingTop, int width, int height)
    {
        bounds = new PopUpsViewComponent.Bounds(paddingLeft, paddingTop, width, height);
        manager.getActivity().runOnUiThread(new LayoutRunnable(this));
    }

    /**
     * Runs the script by loading a javascript: URL on the WebView's thread, so any result is
     * discarded; does nothing while no WebView exists.
     */
    public void executeJavascript(String script)
    {
        if(null != webView)
        {
            String javascript = "javascript:" + script;
            webView.post(new LoadUrlRunnable(this, javascript));
        }

    }

    /**
     * Uses evaluateJavascript so the result reaches the bridge tagged with callbackId; when no
     * WebView exists, nothing is posted and no result is reported for that id.
     */
    public void executeJavascriptWithCallback(String script, long callbackId)
    {
        PopUpsBridgeClass.Log(1, String.format("Calling Javascript: %s", script),
                "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                110);
        if(null != webView)
        {
            String javascript = "javascript:" + script;
            webView.post(new EvaluateJsRunnable(this, javascript, callbackId));
        }
    }

    public void setBaseUrl(String url)
    {
        baseUrl = url;
    }

    public void setBackgroundColor(int alpha, int red, int green, int blue)
    {
        // Color.argb packs the four 0-255 channels into one int, so (128, 255, 0, 0) gives
        // half-transparent red; a WebView must already exist.
        webView.setBackgroundColor(Color.argb(alpha, red, green, blue));
    }

    public void sendControllerEvent(int event, double data)
    {
        // The %f format prints six decimals with a point in any locale, so 1.5 becomes
        // "onControllerEvent(3, 1.500000)" for event 3.
        executeJavascript(String.format(java.util.Locale.US, "onControllerEvent(%d, %f)", event, data));
    }

    /**
     * Hides and destroys the current WebView and detaches its container from the manager's layout,
     * leaving both fields null so createWebView can start fresh.
     */
    private void removeWebView() {
        if (null != this.webView) {
            this.webView.setVisibility(View.GONE);
            this.manager.getLayout().removeView(this.container);
            this.container = null;
            this.webView.destroy();
            this.webView = null;
        }

        if (null != this.webViewClient) {
            this.webViewClient = null;
        }

    }
    /**
     * The WebView is pinned to the container's top-left corner at the bounds size, so its offset
     * on screen comes only from the container padding.
     */
    private RelativeLayout.LayoutParams createLayoutParams()
    {
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return layout;
    }

    /**
     * Order matters: the container must exist before the WebView is added to it, and the page
     * client must be created before configureWebView installs it.
     */
    private void createWebView()
    {
        createContainer();
        webViewClient = new PageClient();
        webView = new WebView(manager.getActivity());
        configureWebView(webView);
        // Stored in the field so LayoutRunnable can change the width and height later.
        layoutParams = createLayoutParams();
        container.addView(webView, layoutParams);
        TopLayer.Present(container);
        webView.bringToFront();
        PopUpsBridgeClass.Log(1, "Creating web view",
                "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                180);
    }

    private void createContainer()
    {
        container = new RelativeLayout(manager.getActivity());
        container.setPaddingRelative(bounds.paddingLeft, bounds.paddingTop, 0, 0);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        manager.getLayout().addView(container, containerParams);
    }

    /**
     * When a WebView exists or a show is requested, the current WebView is replaced with a new
     * hidden one. Showing also loads szUrl and returns E_SUCCESSFUL, while hiding leaves the
     * result at E_UNDEFINED. Example: showComponent(false, "") with a live WebView rebuilds it
     * empty, posts a hide and returns E_UNDEFINED.
     */
    public PopUpsManager.PopUpsError showComponent(boolean bShow, String szUrl)
    {
        shouldShow = bShow;
        PopUpsManager.PopUpsError result = PopUpsManager.PopUpsError.E_UNDEFINED;
        PopUpsBridgeClass.Log(1, String.format("PopUpsViewComponent.ShowComponent() start"),
                "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                193);
        // A hide request when no WebView exists is only logged; no UI work is posted and
        // E_UNDEFINED is returned.
        if (false == bShow && null == webView)
        {
            PopUpsBridgeClass.Log(2, String.format("PopUpsViewComponent.ShowComponent() error: (false == bShow && null == webView) is true"),
                    "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                    197);
        }
        else
        {
            if (true == bShow)
            {
                PopUpsBridgeClass.Log(1, String.format("PopUpsViewComponent.ShowComponent() creating view"),
                        "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                        204);
                // Any previous WebView is destroyed first, so showing again always starts from a
                // blank page.
                removeWebView();
                createWebView();

                if(null != webView)
                {
                    PopUpsBridgeClass.Log(1, String.format("PopUpsViewComponent.ShowComponent() loading file"),
                            "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                            208);

                    if (null != manager)
                    {
                        // This only starts the load; the view stays GONE until handlePageFinished
                        // or VisibilityUiRunnable makes it visible.
                        webView.loadUrl(szUrl);
                        result = PopUpsManager.PopUpsError.E_SUCCESSFUL;
                    }
                }
                else
                {
                    result = PopUpsManager.PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
                }
            }

            // A hide request leaves a fresh hidden WebView in place instead of leaving the field
            // null.
            if(false == bShow)
            {
                removeWebView();
                createWebView();
            }

            // The visibility change runs on the UI thread, and VisibilityUiRunnable shows the view
            // only if a page has already loaded.
            manager.getActivity().runOnUiThread(new VisibilityUiRunnable(this, bShow));
        }

        return result;
    }

    /**
     * JavaScript is enabled for page scripts and controller events; the view starts GONE on a
     * transparent background, and from Honeycomb on it uses a software layer.
     */
    private void configureWebView(WebView webView)
    {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ConsoleChromeClient(this));
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVisibility(View.GONE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
        {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    /**
     * The checks run in order: a WebView with shouldShow true is visible; a loaded but hidden
     * WebView is invisible; a navigation in progress is invisible; otherwise a page that never
     * loaded is invisible and a loaded one is undefined. Example: a WebView with shouldShow false,
     * controlVisible false and pageLoaded true returns E_VS_INVISIBLE.
     */
    public int getViewState()
    {
        if (null != webView && true == shouldShow) {
            return PopUpsManager.ViewState.E_VS_VISIBLE.getValue();
        } else if (null != webView && false == controlVisible && true == pageLoaded) {
            return PopUpsManager.ViewState.E_VS_INVISIBLE.getValue();
        } else if (true == navigating) {
            return PopUpsManager.ViewState.E_VS_INVISIBLE.getValue();
        } else {
            return false == pageLoaded ? PopUpsManager.ViewState.E_VS_INVISIBLE.getValue() : PopUpsManager.ViewState.E_VS_UNDEFINED.getValue();
        }
    }

    /**
     * Unlike removeWebView, this also takes the WebView out of its container before destroying it;
     * called with no WebView, it only clears the page client.
     */
    public void destroyWebView() {
        if (null != this.webView) {
            this.webView.setVisibility(View.GONE);
            this.manager.getLayout().removeView(this.container);
            this.container.removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
            this.container = null;
        }

        if (null != this.webViewClient) {
            this.webViewClient = null;
        }

    }

    /**
     * Acts only while a WebView exists and is meant to be shown. It flags the page client so that
     * a page finishing afterwards is not shown, and returns whether the exit was sent.
     */
    public Boolean sendExitEvent() {
        boolean result = false;
        if (null != this.webView && true == this.shouldShow) {
            PopUpsBridgeClass.OnAssetTracking("exit:");
            this.webViewClient.exitRequested = true;
            this.webView.post(new ExitEventRunnable(this));
            result = true;
        }

        return result;
    }

    /**
     * Rebuilds a hidden WebView through showComponent, stops the container from taking clicks, and
     * reports E_VS_INVISIBLE to the bridge whether or not a view existed.
     */
    public void hideComponent()
    {
        showComponent(false, "");

        try
        {
            if (container != null)
            {
                container.setClickable(false);
            }
        } catch (Exception e)
        {
            PopUpsBridgeClass.Log(3, "HideComponent error: " + e.getMessage(),
                    "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                    330);
        }

        PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_INVISIBLE.getValue());
    }

    // Called by the page client before a URL is loaded; the prefix decides the action
    private boolean handleUrl(PageClient webViewClient, WebView webView, String url)
    {
        // Every URL is tracked and the pop-up is hidden before the prefix is checked. goto: is
        // only logged; exit:, autoexit: and unknown prefixes flag the client; xpromo:, http: and
        // https: go to manager.openUrl; browser: and survey: open the in-app browser.
        String redirectUrl = "";
        PopUpsBridgeClass.OnAssetTracking(url);
        hideComponent();
        if(url.startsWith("goto:"))
        {
            PopUpsBridgeClass.Log(1, String.format("goto: prefix detected with url %s", url),
                    "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                    340);
        }
        else if(!url.startsWith("exit:") &&  !url.startsWith("autoexit:"))
        {
            if(url.startsWith("xpromo:"))
            {
                PopUpsBridgeClass.Log(1, String.format("xpromo: prefix detected with url %s", url),
                        "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                        346);
                // replace removes every occurrence, not only the prefix, so "xpromo:page" opens
                // "page".
                manager.openUrl(url.replace("xpromo:", ""));
            }
            else if(url.startsWith("http:") || url.startsWith("https:"))
            {
                PopUpsBridgeClass.Log(1, String.format("http: prefix detected with url %s", url),
                        "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                        349);
                manager.openUrl(url);
            }
            else if(url.startsWith("browser:"))
            {
                redirectUrl = url.replace("browser:", "");
            }
            else if(url.startsWith("survey:"))
            {
                // With baseUrl "?id=1", "survey:form" becomes "form?id=1".
                redirectUrl = url.replace("survey:", "") + baseUrl;
            }
            else
            {
                webViewClient.exitRequested = true;
            }
        }
        else
        {
            PopUpsBridgeClass.Log(1, String.format("exit: prefix detected with url %s", url),
                    "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                    343);
            webViewClient.exitRequested = true;
        }

        // Only the browser: and survey: branches assign redirectUrl.
        if(redirectUrl != "")
        {
            PopUpsBridgeClass.Log(1, "Redirect url: " + redirectUrl,
                    "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                    365);
            InGameBrowser.showInGameBrowserWithUrl(redirectUrl);
        }

        // Returning true tells the WebView not to load the URL itself, for every URL, including
        // http and https.
        return true;
    }

    // Called by the page client when a page fails to load
    private void handleLoadError(PageClient client, WebView view, int errorCode, String description, String failingUrl)
    {
        // Clearing pageLoaded makes a later VisibilityUiRunnable keep the view hidden.
        client.loadError = true;
        pageLoaded = false;
        pageReady = false;
        errorOccurred = true;
        PopUpsBridgeClass.Log(3, "failed loading url" + failingUrl,
                "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                377);
        PopUpsBridgeClass.OnErrorMessage(PopUpsManager.PopUpsError.E_UNDEFINED.getCode());
        // A pop-up that is on screen is hidden; a hidden one only records the failure.
        if(controlVisible == true)
        {
            hideComponent();
        }
    }

    // Called by the page client when a page finishes loading
    private void handlePageFinished(PageClient webViewClient, WebView webView, String url)
    {
        // Pages that finish after an exit request are ignored, and the view's visibility is left
        // unchanged.
        if(webViewClient.exitRequested != true)
        {
            // The visible state is reported before the shouldShow check, so the bridge receives
            // E_VS_VISIBLE even when the view stays hidden.
            PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_VISIBLE.getValue());
            PopUpsBridgeClass.Log(1, "Page finished loading " + url,
                    "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                    389);

            int visibility;
            if(shouldShow == false)
            {
                PopUpsBridgeClass.Log(2, String.format("Control not visible"),
                        "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                        394);
                visibility = View.GONE;
                controlVisible = false;
            }
            else
            {
                PopUpsBridgeClass.Log(1, String.format("Control visible"),
                        "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                        398);
                controlVisible = true;
                visibility = View.VISIBLE;
            }

            pageLoaded = true;
            // View.VISIBLE is 0 and View.GONE is 8, so the log shows 0 when the page is shown.
            PopUpsBridgeClass.Log(1, "Setting visibility " + visibility + " expected 0",
                    "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                    404);
            webView.setVisibility(visibility);

            pageReady = true;
            errorOccurred = true;
        }
    }

    /**
     * Each new load clears the client's error and exit flags, so an exit request only suppresses
     * pages that finish before the next load starts.
     */
    private void handlePageStarted(PageClient webViewClient, WebView webView, String url, Bitmap bitmap)
    {
        PopUpsBridgeClass.Log(1, "navigating to " + url,
                "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                411);
        webViewClient.loadError = false;
        webViewClient.exitRequested = false;
        navigating = true;
    }

    /**
     * Holds the pop-up's left and top padding and its size, as passed to setBounds.
     */
    class Bounds
    {
        public int paddingLeft;
        public int paddingTop;
        public int width;
        public int height;

        public Bounds(int paddingLeft, int paddingTop, int width, int height)
        {
            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Page client that forwards WebView callbacks to the outer component's handlers and keeps
     * per-client flags for load errors and exit requests.
     */
    private class PageClient extends WebViewClient
    {
        public boolean loadError = false;
        public boolean exitRequested = false;

        public PageClient()
        {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url)
        {
            return PopUpsViewComponent.this.handleUrl(this, webView, url);
        }


        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            PopUpsViewComponent.this.handleLoadError(this, view, errorCode, description, failingUrl);
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Keeps the default WebViewClient handling of certificate errors, which cancels the
            // load.
            super.onReceivedSslError(view, handler, error);
        }

        public void onPageFinished(WebView view, String url) {
            PopUpsViewComponent.this.handlePageFinished(this, view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            PopUpsViewComponent.this.handlePageStarted(this, view, url, favicon);
        }
    }
}
