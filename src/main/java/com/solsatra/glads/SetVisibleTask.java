/*
 * Shows or hides the ad web view when run; hiding uses GONE, so the hidden view also takes no
 * layout space.
 */
package com.solsatra.glads;

import android.view.View;

class SetVisibleTask implements Runnable
{
    final AndroidWebView view;
    final boolean visible;

    SetVisibleTask(AndroidWebView view, boolean visible)
    {
        this.view = view;
        this.visible = visible;
    }

    public void run()
    {
        view.webView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
