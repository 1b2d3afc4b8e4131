/*
 * Creates a transparent image button from encoded image bytes and places it over the web view at
 * the given position and size. The button is stored in view.buttons under buttonId.
 * NativeButtonLayoutUpdater and NativeButtonRemover later look it up there, and its clicks reach
 * native code through NativeButtonClickListener.
 */
package com.solsatra.glads;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

class NativeButtonAdder implements Runnable
{
    final AndroidWebView view;
    final int buttonId;
    final byte[] imageBytes;
    final int width;
    final int height;
    final int x;
    final int y;

    NativeButtonAdder(AndroidWebView view, int buttonId, byte[] imageBytes, int width, int height, int x, int y)
    {
        this.view = view;
        this.buttonId = buttonId;
        this.imageBytes = imageBytes;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    public void run()
    {
        ImageButton btn = new ImageButton(Utils.GetContext());
        btn.setId(buttonId);
        btn.setOnClickListener(new NativeButtonClickListener(this));
        btn.setBackgroundColor(Color.TRANSPARENT);
        btn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        btn.setPadding(0, 0, 0, 0);
        // decodeByteArray returns null for bytes it cannot decode, which leaves the button without
        // an image.
        btn.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));

        view.buttons.put(buttonId, btn);
        // WebView is an AbsoluteLayout, so x and y place the button relative to the web view's
        // top-left corner.
        view.webView.addView(btn, new AbsoluteLayout.LayoutParams(width, height, x, y));
    }
}
