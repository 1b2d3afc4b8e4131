/*
 * At plugin start, reads the PRINT_QA_LOGS override from qaTestingConfigs.txt in the app's
 * external Android/data files directory. When that value is "1", it uses reflection to check that
 * the AdvertisingIdClient$Info class exposes its ID methods and logs a code under the "HEI" tag.
 * Every other lifecycle callback does nothing.
 */
package com.quaratra.loopframework.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.quaratra.loopframework.GLUtils.SUtils;
import com.quaratra.loopframework.PackageUtils.plugin.PluginLifecycle;

import java.lang.reflect.Method;

public class QALogsPlugin implements PluginLifecycle
{
    private static Activity activity = null;
	
	public void onPluginStart(Activity mainActivity, ViewGroup adViewGroup)
	{
		activity = mainActivity;
        String externalStorageDirectory = Environment.getExternalStorageDirectory()+"/Android/data/"+ SUtils.getApplicationContext().getPackageName()+"/files/";
        String val = SUtils.getOverriddenSetting(externalStorageDirectory + "/qaTestingConfigs.txt", "PRINT_QA_LOGS");

        // A null value skips the check, and only the exact string "1" runs it.
        if(val != null)
        {
            if(val.equals("1")){
                checkAdvertisingIdClient( "com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
            }
        }
	}

    /**
     * Counts public methods, inherited ones included, whose names contain either string. Exactly
     * two matches log one debug code and any other count logs a different one, while a missing
     * class or any reflection failure logs an error-level code. Matching is by substring, so a
     * method named getIdentifier would also count.
     */
    void  checkAdvertisingIdClient(String className){
        try {
            Method[] methods = Class.forName(className).getMethods();

            int count = 0;
            for (int i = 0; i < methods.length; i++) {
                if(methods[i].getName().contains("getId")
                        || methods[i].getName().contains("isLimitAdTrackingEnabled")) {
                    count++;
                }
            }

            if(count == 2){
                Log.d("HEI", "8300");
            }else{
                Log.d("HEI", "8400");
            }


        } catch(Exception e) {
            Log.e("HEI", "8500");
        }
    }
        
	public void onPreNativePause(){ ; }
	public void onPostNativePause(){ ; }
	public void onPreNativeResume(){ ; }
	public void onPostNativeResume(){ ;}
	
 
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data){ return false; }	

}
