/*
 * Detaches the button registered under buttonId from the web view. Its entry stays in
 * view.buttons, so the id still resolves afterwards.
 */
package com.solsatra.glads;

import android.widget.ImageButton;

class NativeButtonRemover implements Runnable
{
    final AndroidWebView view;
    final int buttonId;

    NativeButtonRemover(AndroidWebView view, int buttonId)
    {
        this.view = view;
        this.buttonId = buttonId;
    }

    public void run()
    {
        ImageButton btn = view.buttons.get(buttonId);
        view.webView.removeView(btn);
    }
}
