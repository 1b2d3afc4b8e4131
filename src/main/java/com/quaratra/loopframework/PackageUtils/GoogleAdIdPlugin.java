/*
 * Plugin whose only work is to reset the Google advertising-ID status in Device and start its
 * initialization again before each native resume; every other callback is empty.
 */
package com.quaratra.loopframework.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.quaratra.loopframework.GLUtils.Device;
import com.quaratra.loopframework.PackageUtils.plugin.PluginLifecycle;

public class GoogleAdIdPlugin implements PluginLifecycle
{
    public void onPluginStart(Activity mainActivity, ViewGroup adViewGroup) { ; }
    public void onPreNativePause(){ ; }
    public void onPostNativePause(){ ; }
    public void onPreNativeResume(){
        // Runs on every resume, not only the first.
        Device.resetGoogleAdIdStatus();
        Device.initGoogleAdId();
    }
    public void onPostNativeResume(){ ;}

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
