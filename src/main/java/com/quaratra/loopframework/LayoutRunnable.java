/*
 * Applies new bounds to a pop-up that is already shown, on the UI thread. It rebuilds the
 * container with the new padding and re-adds the same WebView at the new width and height. When no
 * container exists yet, nothing happens here, and createContainer and createLayoutParams read the
 * bounds when a view is next created.
 */
package com.quaratra.loopframework;

import android.widget.RelativeLayout;

import com.quaratra.loopframework.GLUtils.TopLayer;

class LayoutRunnable implements Runnable
{
    final PopUpsViewComponent owner;

    LayoutRunnable(PopUpsViewComponent owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        if(owner.container != null)
        {
            owner.manager.getLayout().removeView(owner.container);
            // The WebView must leave its old parent before the addView below, because Android
            // refuses to add a view that still has a parent.
            owner.container.removeView(owner.webView);
            owner.container = null;
            owner.container = new RelativeLayout(owner.manager.getActivity());
            owner.container.setPadding(owner.bounds.paddingLeft, owner.bounds.paddingTop, 0, 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            owner.manager.getLayout().addView(owner.container, layoutParams);
            // The shared layoutParams object is resized in place, so later relayouts keep working
            // on the same object.
            owner.layoutParams.width = owner.bounds.width;
            owner.layoutParams.height = owner.bounds.height;
            owner.container.addView(owner.webView, owner.layoutParams);
            if (owner.container != null) {
                TopLayer.Present(owner.container);
            }

            owner.webView.bringToFront();
        }
    }
}
