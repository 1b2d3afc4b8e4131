/*
 * Moves and resizes a button already added by NativeButtonAdder, looking it up in view.buttons by
 * buttonId.
 */
package com.solsatra.glads;

import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

class NativeButtonLayoutUpdater implements Runnable
{
    final AndroidWebView view;
    final int buttonId;
    final int width;
    final int height;
    final int x;
    final int y;

    NativeButtonLayoutUpdater(AndroidWebView view, int buttonId, int width, int height, int x, int y)
    {
        this.view = view;
        this.buttonId = buttonId;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    public void run()
    {
        ImageButton btn = view.buttons.get(buttonId);
        // The new width, height, x and y replace the button's earlier AbsoluteLayout params
        // entirely.
        btn.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, x, y));
    }
}
