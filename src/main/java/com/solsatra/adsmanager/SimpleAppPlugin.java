/*
 * Plugin lifecycle hook that, on start, lays a full-size RelativeLayout over the host's parent
 * view, hides the system bars, hands the layout to AndroidSimpleApp and then calls into native
 * code. The pause and resume callbacks are empty, and onActivityResult returns false for every
 * request.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quaratra.loopframework.PackageUtils.plugin.PluginLifecycle;

public class SimpleAppPlugin implements PluginLifecycle
{
    private static String TAG = "AdsManager";

    void HideSystemUI(View view)
    {
        // Content is laid out behind the hidden status and navigation bars; with IMMERSIVE rather
        // than the sticky variant, a user swipe brings the bars back and they stay until these
        // flags are set again.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE ;

        view.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onPreNativePause() {}

    @Override
    public void onPostNativePause() {}

    @Override
    public void onPreNativeResume() {}

    @Override
    public void onPostNativeResume() {}

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    @Override
    public void onPluginStart(Activity activity, ViewGroup parentView)
    {
        RelativeLayout layout = new RelativeLayout( activity );
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
        layout.setLayoutParams( layoutParams );


        // The layout is attached before the flags are applied and before it is passed on.
        parentView.addView( layout );
        HideSystemUI( layout );
        AndroidSimpleApp.SetParentView( layout );

        // The native start call comes last, after the layout is attached and registered with
        // AndroidSimpleApp.
        NativeOnStart();
    }

    static public native void NativeOnStart();
}
