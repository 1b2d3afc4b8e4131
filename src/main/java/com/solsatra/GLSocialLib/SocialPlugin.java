/*
 * Creates the Facebook and Games API libraries when the host starts the plugin, then relays
 * lifecycle events and activity results to them. Pause and resume reach Facebook before native
 * code runs, and the Games library is resumed after native code. onPluginStart must run first,
 * because every other callback dereferences the library fields it sets.
 */
package com.solsatra.GLSocialLib;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.quaratra.loopframework.PackageUtils.plugin.PluginLifecycle;

public class SocialPlugin implements PluginLifecycle{
	private FacebookAndroidGLSocialLib facebookLib = null;
	private GameAPIAndroidGLSocialLib gameApiLib = null;

	
	@Override
	public void onPluginStart(Activity activity, ViewGroup parentView) {
		facebookLib = new FacebookAndroidGLSocialLib(activity, activity, parentView);
		gameApiLib = new GameAPIAndroidGLSocialLib(activity, parentView);
	}
	
	/**
	 * Returns true only when the code belongs to one of the two libraries, telling the caller
	 * whether the result was consumed.
	 */
	@Override
	public boolean onActivityResult(int requestCode,int resultCode, Intent data) {
		boolean hasHandledResult = false;
		// Facebook request codes
		if (requestCode == 64206) {
			facebookLib.onActivityResult(requestCode, resultCode, data);
			hasHandledResult = true;
		}
		else if (requestCode == 64207 ||
				requestCode == FacebookAndroidGLSocialLib.GetDialogRequestCode()){
			facebookLib.onActivityResult(requestCode, resultCode, data);
			hasHandledResult = true;
		}
		// Game API request codes
		else if(requestCode == GameAPIAndroidGLSocialLib.FAILED_SIGN_IN){
			gameApiLib.onActivityResult(requestCode, resultCode, data);
			hasHandledResult = true;
		}
        else if(requestCode == GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS){
        	gameApiLib.onActivityResult(requestCode, resultCode, data);
			hasHandledResult = true;
		}
        else if(requestCode == GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD){
        	gameApiLib.onActivityResult(requestCode, resultCode, data);
			hasHandledResult = true;
		}
        else if(requestCode == GameAPIAndroidGLSocialLib.POST_ON_PAGE){
        	gameApiLib.onActivityResult(requestCode, resultCode, data);
			hasHandledResult = true;
		}
		// Codes that match no branch leave this false.
		return hasHandledResult;
	}

	@Override
	public void onPreNativePause() {
		facebookLib.onPause();
	}

	@Override
	public void onPostNativePause() {
	}

	@Override
	public void onPreNativeResume() {
		facebookLib.onResume();

	}

	@Override
	public void onPostNativeResume() {
		gameApiLib.onResume();
	}

}
