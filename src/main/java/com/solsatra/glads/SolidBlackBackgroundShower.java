/*
 * Adds a full-size black layout behind the web view once, keeping it in view.solidBlackView so
 * later runs do nothing.
 */
package com.solsatra.glads;

import android.graphics.Color;
import android.os.Build;
import android.widget.RelativeLayout;

class SolidBlackBackgroundShower implements Runnable
{
    final AndroidWebView view;

    SolidBlackBackgroundShower(AndroidWebView view) { this.view = view; }

    public void run()
    {
        if (view.solidBlackView == null)
        {
            view.solidBlackView = new RelativeLayout(Utils.GetActivity());
            view.solidBlackView.setBackgroundColor(Color.BLACK);
            Utils.GetParentView().addView(view.solidBlackView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The black layout is added last, which puts it on top, so the web view must be raised
            // again to stay visible.
            view.webView.bringToFront();
            // Below KitKat the parent is invalidated so that the new stacking order is redrawn.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { Utils.GetParentView().invalidate(); }
        }
    }
}
