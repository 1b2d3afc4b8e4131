/*
 * Java-side wrapper for one WebView that belongs to a native object identified by parent. Calls
 * from any thread are wrapped in small task objects and run on the main thread through Utils; most
 * block until done, while Pause and Resume are posted without waiting. Page, JavaScript and touch
 * events flow back through the static native methods, and each is dropped while isReleased is
 * true. A solid black view is added when SetOrientation changes the orientation and removed by
 * CloseFullScreen.
 */
package com.solsatra.glads;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.HashMap;

public class AndroidWebView implements View.OnTouchListener {

  private static String TAG = "GLADS";

  WebView webView = null;
  /**
   * Holds native buttons keyed by the caller-chosen id used by AddButton, RemoveButton and
   * SetButtonBounds.
   */
  HashMap<Integer, ImageButton> buttons;
  View solidBlackView = null;
  /**
   * Last orientation requested through SetOrientation, 0 until one is set.
   */
  int orientation = 0;
  long parent;
  /**
   * Read and cleared in CloseFullScreen while holding this object's lock.
   */
  boolean isPresentingFullScreen = false;
  boolean isReleased = false;
  boolean openWithModalWebview = false;
  /**
   * JSON text that starts as an empty object.
   */
  String modalWebviewParams = "{}";
  boolean isPaused = false;

  public AndroidWebView(long parent) {
    this.parent = parent;
    buttons = new HashMap<Integer, ImageButton>();
    // RunOnMainThread waits, so the initializer has run by the time the constructor returns.
    StartWebView();
  }

  public void SetInitialScale(int scalePercent) {
    Utils.RunOnMainThread(new InitialScaleSetter(this, scalePercent));
  }

  public void SetUseWideViewPort(boolean value) {
    Utils.RunOnMainThread(new WideViewPortSetter(this, value));
  }

  public void SetOrientation(int orientation) {
    // The black cover is added only when the requested value differs from the current one (1
    // portrait, 2 landscape, as GetOrientation returns).
    if (AndroidDevice.GetOrientation() != orientation) {
      AddSolidBlackViewToParent();
    }
    this.orientation = orientation;
    Utils.SetOrientation(orientation);
  }

  public WebView GetWebView() {
    return webView;
  }

  public void StartWebView() {
    Utils.RunOnMainThread(new WebViewInitializer(this, this));
  }

  public void AddSolidBlackViewToParent() {
    Utils.RunOnMainThread(new SolidBlackBackgroundShower(this));
  }

  /*package*/ void RemoveSolidBlackViewFromParent() {
    //removes solid black screen
    if (solidBlackView != null) {
      // Touches the view hierarchy directly, so it must be called on the main thread.
      Utils.GetParentView().removeView(solidBlackView);
    }
  }

  public void PresentFullScreen(int orientation) {
    Utils.RunOnMainThread(new FullScreenPresenter(this, orientation));
  }

  /*package*/ synchronized void CloseFullScreen() {
    // Synchronized and guarded by the flag, so repeated calls restore the orientation and remove
    // the cover only once.
    if (isPresentingFullScreen) {
      isPresentingFullScreen = false;
      webView.setVisibility(View.GONE);
      Utils.RestoreOrientation();
      webView.setVisibility(View.VISIBLE);
      RemoveSolidBlackViewFromParent();
    }
  }

  public void Release() {
    Utils.RunOnMainThread(new WebViewReleaser(this));

  }

  public void SetBounds(final int x, final int y, final int width, final int height) {
    Utils.RunOnMainThread(new SetBoundsTask(this, x, y, width, height));
  }

  public void BringToFront() {
    Utils.RunOnMainThread(new BringToFrontTask(this));
  }

  public void SetVisible(boolean visible) {
    Utils.RunOnMainThread(new SetVisibleTask(this, visible));
  }

  public void LoadHTMLFile(String fileURL) {
    Utils.RunOnMainThread(new FileUrlLoader(this, fileURL));
  }

  public void LoadHTMLString(String html, String URL) {
    Utils.RunOnMainThread(new DataLoader(this, URL, html));
  }

  public void LoadURL(String URL) {
    Utils.RunOnMainThread(new UrlLoader(this, URL));
  }

  public void RunJavaScript(String script) {
    Utils.RunOnMainThread(new JavascriptExecutor(this, script));
  }

  public void EvaluateJavaScript(final String script, final int resultCallbackId) {
    Utils.RunOnMainThread(new JavascriptResultDispatcher(this, script, resultCallbackId));
  }

  public void DismissFullScreen() {
    Utils.RunOnMainThread(new FullScreenCloser(this));
  }

  public void Pause() {
    // Posted without waiting, so the caller returns before the WebView is paused. Off the main
    // thread this posts through the parent view, which must already be set.
    Utils.RunOnMainThreadAsync(new WebViewPauser(this));
  }

  public void Resume() {
    Utils.RunOnMainThreadAsync(new WebViewResumer(this));
  }

  /**
   * Places the view at (x, y) with size w by h for whichever layout class the parent is.
   * RelativeLayout and FrameLayout get top-left margins, and AbsoluteLayout gets its own
   * coordinates. Any other parent type returns null.
   */
  public ViewGroup.LayoutParams GetLayoutParams(int x, int y, int w, int h) {

    ViewGroup parent = Utils.GetParentView();
    ViewGroup.LayoutParams currentParams = null;

    if (parent instanceof RelativeLayout) {
      currentParams = new RelativeLayout.LayoutParams(w, h);
      ((RelativeLayout.LayoutParams) currentParams).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      ((RelativeLayout.LayoutParams) currentParams).addRule(RelativeLayout.ALIGN_PARENT_TOP);
      ((RelativeLayout.LayoutParams) currentParams).setMargins(x, y, 0, 0);
    } else if (parent instanceof FrameLayout) {
      currentParams = new FrameLayout.LayoutParams(w, h);
      ((FrameLayout.LayoutParams) currentParams).setMargins(x, y, 0, 0);
    } else if (parent instanceof AbsoluteLayout) {
      currentParams = new AbsoluteLayout.LayoutParams(w, h, x, y);
    }

    return currentParams;
  }



  // --- // BUTTONS GRAPHICS // --- //
  /*package*/ void AddButton(byte[] imageData, int x, int y, int w, int h, int id) {
    Utils.RunOnMainThread(new NativeButtonAdder(this,id,imageData,w,h, x, y));
  }

  /*package*/ void RemoveButton(int id) {
    Utils.RunOnMainThread(new NativeButtonRemover(this, id));
  }

  /*package*/ void SetButtonBounds(int id, int x, int y, int w, int h) {
    Utils.RunOnMainThread(new NativeButtonLayoutUpdater(this,id ,w, h, x, y));

  }

  void SetUserAgent(String userAgent) {
    Utils.RunOnMainThread(new UserAgentSetter(this,userAgent));
  }

  /*package*/ void EnableModalWebView() {
    openWithModalWebview = true;
  }

  void ClearCacheAndCookies() {
    Utils.RunOnMainThread(new WebViewCacheClearer(this));
  }

  public void OnFinishLoad () {
    // Callbacks to native code are dropped once isReleased is set.
    if (!isReleased) {
      NativeOnFinishLoad(parent);
    }
  }

  public void OnFailedLoad(String errorMessage) {
    if (!isReleased) {
      NativeOnFailedLoad(parent, errorMessage);
    }
  }

  /**
   * Exposed to page JavaScript through the annotation, so the WebView calls it on a background
   * thread rather than the main thread.
   */
  @JavascriptInterface
  public void OnJavaScriptEvaluated(final String result, final int resultCallbackId) {
    if (!isReleased) {
      NativeOnJavaScriptEvaluated(parent, result, resultCallbackId);
    }
  }

  public boolean ShouldOpenURL(String URL) {
    // After release every URL is allowed without asking native code.
    if (isReleased) {
        return true;
    }
    return NativeShouldOpenURL(parent, URL);
  }


  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    if (!isReleased) {
      NativeOnTouch(parent);
    }
    // Returning false leaves the touch for the WebView to handle as usual.
    return false;
  }

  public long GetTime() {
    return NativeGetTime();
  }

  public void OnCreateWindow(long windowId, String url) {
    if(!isReleased) {
      NativeOnCreateWindow(parent, windowId, url);
    }
  }

  public static native void NativeButtonClicked(long parent, int id);

  public static native void NativeOnFinishLoad(long parent);
  public static native void NativeOnFailedLoad(long parent, String errorMessage);
  public static native boolean NativeShouldOpenURL(long parent, String URL);
  public static native void NativeOnJavaScriptEvaluated(long parent, String result, int resultCallbackId);
  public static native void NativeOnTouch(long parent);
  public static native long NativeGetTime();
  public static native void NativeOnCreateWindow(long parent, long windowId, String url);
}
