/*
 * Applies a show or hide request to the owner's WebView on the UI thread, where showComponent
 * posts it. The request is honoured only when a page has already finished loading. Otherwise the
 * view is forced to GONE and controlVisible is cleared, and handlePageFinished later reveals it or
 * keeps it hidden according to shouldShow.
 */
package com.quaratra.loopframework;

import android.view.View;

class VisibilityUiRunnable implements Runnable
{
    final PopUpsViewComponent owner;
    final boolean show;

    VisibilityUiRunnable(PopUpsViewComponent owner, boolean show)
    {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void run()
    {
        if(owner.pageLoaded)
        {
            if(true == show)
            {
                PopUpsBridgeClass.Log(1, String.format("PopUpsViewComponent.ShowComponent() runOnUiThread: show: true"),
                        "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                        229);
            }
            else
            {
                PopUpsBridgeClass.Log(1, String.format("PopUpsViewComponent.ShowComponent() runOnUiThread: show: false"),
                        "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                        231);
            }

            // Example: show true gives View.VISIBLE with controlVisible true, and show false gives
            // View.GONE with controlVisible false.
            int visibility = View.VISIBLE;
            if(!show) visibility = View.GONE;
            owner.webView.setVisibility(visibility);
            owner.controlVisible = show;
        }
        else
        {
            PopUpsBridgeClass.Log(1, String.format("setting visibility "),
                    "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                    236);
            // A WebView with no loaded page is never shown here, even for a show request.
            owner.webView.setVisibility(View.GONE);
            owner.controlVisible = false;
        }
    }
}
