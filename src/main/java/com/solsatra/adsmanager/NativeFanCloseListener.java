/*
 * Click handler that logs the tap and hides the FAN native ad through NativeFAN.HideNative.
 */
package com.solsatra.adsmanager;

import android.view.View;

final class NativeFanCloseListener implements View.OnClickListener
    {
        public void onClick(View view)
        {
        	JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", "Click closeAdButton(FAN) native");
        	NativeFAN.HideNative();
        }
    } // NativeFanCloseListener
