/*
 * Runnable that creates a RelativeLayout filling AdMob.parentViewGroup and keeps it in the shared
 * static AdMob.relativeLayout.
 */
package com.solsatra.adsmanager;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class AdMobLayoutSetupTask implements Runnable
{
    @Override
    public void run()
    {
        // AdMob.parentViewGroup must already be set; it also supplies the Context for the new
        // layout.
        AdMob.relativeLayout=new RelativeLayout(AdMob.parentViewGroup.getContext());
        AdMob.parentViewGroup.addView(AdMob.relativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
