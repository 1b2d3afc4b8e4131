/*
 * A plugin adapter whose only work is on start: it hands the activity and content layout to
 * PopUpsBridgeClass. The pause and resume hooks do nothing, and onActivityResult never claims a
 * result.
 */
package com.quaratra.loopframework;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quaratra.loopframework.PackageUtils.plugin.PluginLifecycle;

public class PopupslibPlugin implements PluginLifecycle
{

	public PopupslibPlugin()
	{

	}

    @Override
    public void onPluginStart(Activity activity, ViewGroup contentLayout) 
    {
		// The cast throws ClassCastException unless the caller passes a RelativeLayout.
		PopUpsBridgeClass.InitBridgeLibrary(activity, (RelativeLayout) contentLayout);
    }
	
	@Override
	public void onPreNativePause() 
	{
		
	}

	@Override
	public void onPostNativePause() 
	{
	
	}

	@Override
	public void onPreNativeResume() 
	{
		
	}

	@Override
	public void onPostNativeResume() 
	{
		
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		return false;
	}
}
