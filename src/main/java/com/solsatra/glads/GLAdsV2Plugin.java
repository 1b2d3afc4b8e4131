/*
 * Plugin lifecycle adapter that hooks the ads module into the host: it stores the activity and
 * parent view on start and forwards activity results. The pause and resume hooks do nothing.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.quaratra.loopframework.PackageUtils.plugin.PluginLifecycle;

public class GLAdsV2Plugin implements PluginLifecycle {
    @Override
    public void onPluginStart(Activity activity, ViewGroup parentView) {
    	// SetActivity runs first and starts Moat analytics, which only needs the activity; the
    	// parent view that Utils.GetContext relies on is stored afterwards.
    	GLAdsV2.SetActivity(activity);
    	GLAdsV2.SetParentView(parentView);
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
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    	return GLAdsV2.onActivityResult(requestCode, resultCode, data);
    }
}
