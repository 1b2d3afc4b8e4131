/*
 * Creates the RelativeLayout that FAN banners are added to and attaches it to FAN.parentViewGroup,
 * filling it. Each run adds another layout and replaces the FAN.relativeLayout reference.
 */
package com.solsatra.adsmanager;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class FanRelativeLayoutCreator implements Runnable
    {
        @Override
        public void run()
    	{
            FAN.relativeLayout = new RelativeLayout(FAN.parentViewGroup.getContext());
            FAN.parentViewGroup.addView(FAN.relativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    } // FanRelativeLayoutCreator
