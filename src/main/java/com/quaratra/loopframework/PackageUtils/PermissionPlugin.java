/*
 * Runs a blocking permission flow for native code: each request method returns 1 when the
 * permission ends up granted and 0 otherwise. requestPermission must run off the UI thread,
 * because it sleeps in 100 ms polls while UI-thread work moves the static fields forward. Dialog
 * tasks set dialogDismissed or dialogResult, and onActivityResult copies PermissionActivity's
 * result into permissionResult. Per-permission preferences in the "permissions" store record
 * earlier asks, which lets IsNeverAskAgainTicked tell a first request from a never-ask-again
 * denial. onPluginStart must supply the activity before any static call.
 */
package com.quaratra.loopframework.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import com.quaratra.loopframework.GLUtils.SUtils;
import com.quaratra.loopframework.PackageUtils.plugin.PluginLifecycle;
import com.quaratra.loopframework.R;

public class PermissionPlugin implements PluginLifecycle
{
	static Activity activity = null;
	/**
	 * 0 means no result yet; otherwise it holds the code PermissionActivity returned, where 1 is
	 * granted and 2 is denied.
	 */
	private static int permissionResult = 0;
	/**
	 * 0 while a message dialog is open. Per the checks in requestPermission, 1 and 3 stop asking
	 * and 2 asks again.
	 */
	static int dialogResult = 0;
	static boolean dialogDismissed = false;
	
	public void onPluginStart(Activity mainActivity, ViewGroup adViewGroup)
	{
		this.activity = mainActivity;	
		permissionResult = 0;
	}
       
	public void onPreNativePause() { ; }
	public void onPostNativePause() { ; }
	public void onPreNativeResume() { ; }
	public void onPostNativeResume() { ; }
	
	
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		boolean result = false;

		// 700 is the request code startPermissionActivity uses. Only this code is claimed by
		// returning true, and storing resultCode ends the poll there.
		if(requestCode == 700){
			permissionResult = resultCode;
			result = true;
		}
		
		return result;
		
	}	
	
    public static boolean isSMSPermissionEnabled()
    {
    	return AndroidUtils.isPermissionEnabled("android.permission.SEND_SMS");
    }

	public static boolean isContactsPermissionEnabled() {
		return AndroidUtils.isPermissionEnabled("android.permission.GET_ACCOUNTS");
	}

	public static boolean isStoragePermissionEnabled() {
		return AndroidUtils.isPermissionEnabled("android.permission.WRITE_EXTERNAL_STORAGE");
	}

	public static boolean isLocationPermissionEnabled(){
		return AndroidUtils.isPermissionEnabled("android.permission.ACCESS_COARSE_LOCATION");
	}

	public static boolean isPhonePermissionEnabled(){
		return AndroidUtils.isPermissionEnabled("android.permission.READ_PHONE_STATE");
	}

	public static boolean isMicrophonePermissionEnabled(){
		return AndroidUtils.isPermissionEnabled("android.permission.RECORD_AUDIO");
	}

	public static boolean isCameraPermissionEnabled()
	{
		return AndroidUtils.isPermissionEnabled("android.permission.CAMERA");
	}

    public static int requestSMSPermission(boolean lateAttempt)
    {
		return requestPermission("android.permission.SEND_SMS", R.string.request_sms_permission_title, R.string.PERMISSION_ERROR_TITLE, R.string.request_sms_permission_message, R.string.request_sms_permission_deny_all_message, R.string.request_sms_permission_explanation, lateAttempt);
    }
    
    public static int requestContactsPermission(boolean lateAttempt)
    {
		return requestPermission("android.permission.GET_ACCOUNTS", R.string.request_contacts_permission_title, R.string.PERMISSION_ERROR_TITLE, R.string.request_contacts_permission_message, R.string.request_contacts_permission_deny_all_message, R.string.request_contacts_permission_explanation, lateAttempt);
    }
     
    public static int requestStoragePermission(boolean lateAttempt)
    {
		return requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", R.string.PERMISSION_STORAGE_INITIAL_TITLE, R.string.PERMISSION_ERROR_TITLE, R.string.PERMISSION_STORAGE_DISABLED_MESSAGE, R.string.PERMISSION_STORAGE_DISABLED_MESSAGE_DENY_ALL, R.string.PERMISSION_STORAGE_INITIAL_TEXT, lateAttempt);
    }
    
    public static int requestMicrophonePermission(boolean lateAttempt)
    {
		return requestPermission("android.permission.RECORD_AUDIO", R.string.request_mic_permission_title, R.string.PERMISSION_ERROR_TITLE, R.string.request_mic_permission_message, R.string.request_mic_permission_deny_all_message, R.string.request_mic_permission_explanation, lateAttempt);
    }
    
    public static int requestLocationPermission(boolean lateAttempt)
    {   
		return requestPermission("android.permission.ACCESS_COARSE_LOCATION", R.string.request_location_permission_title, R.string.PERMISSION_ERROR_TITLE, R.string.request_location_permission_message, R.string.request_location_permission_deny_all_message, R.string.request_location_permission_explanation, lateAttempt);
    }
    
    public static int requestPhonePermission(boolean lateAttempt)
    {
		return requestPermission("android.permission.READ_PHONE_STATE", R.string.request_phone_permission_title, R.string.PERMISSION_ERROR_TITLE, R.string.request_phone_permission_message, R.string.request_phone_permission_deny_all_message, R.string.request_phone_permission_explanation, lateAttempt);
    }
    
        
    public static int requestCameraPermission(boolean lateAttempt)
    {
		return requestPermission("android.permission.CAMERA", R.string.request_camera_permission_title, R.string.PERMISSION_ERROR_TITLE, R.string.request_camera_permission_message, R.string.request_camera_permission_deny_all_message, R.string.request_camera_permission_explanation, lateAttempt);
    }
	
	/**
	 * Resolves the string resource ids through the activity and delegates to the String overload,
	 * so the same preconditions apply.
	 */
	public static int requestPermission(String permissionType, int initialTitle, int deniedTitle, int deniedMessage, int deniedAllMessage, int initialText, boolean lateAttempt){

		return requestPermission(permissionType, activity.getString(initialTitle), activity.getString(deniedTitle), activity.getString(deniedMessage), activity.getString(deniedAllMessage), activity.getString(initialText), lateAttempt);

	}

	
	public static int requestPermission(String permissionType, String initialTitle, String deniedTitle, String deniedMessage, String deniedAllMessage, String initialText, boolean lateAttempt)
	{	
	
		boolean permissionGranted = false;
		
		int grantResult = 0;       
        permissionGranted = true;
        permissionResult = 0;
        
        
        // When the permission is already granted, no dialog or activity is shown and 1 is
        // returned, because permissionGranted starts true.
        if (ContextCompat.checkSelfPermission(SUtils.getApplicationContext(),
        		permissionType)
                != PackageManager.PERMISSION_GRANTED) {
        	
        	      
            //If never ask again is clicked
			boolean hasPermissionDenyTicked = IsNeverAskAgainTicked(permissionType);
        	
            // When never-ask-again applies, 0 is returned at once without launching the request
            // activity. The deny-all message is shown only for a late attempt.
            if(hasPermissionDenyTicked)
            {
                permissionGranted = false;
                                              
                if(lateAttempt) 
                {
                	showMessageDialog(deniedTitle, deniedAllMessage, hasPermissionDenyTicked);
                }
                
                return grantResult;                
            }
                         
            //Show normal dialog prompt
            showPermissionDialog(initialTitle, initialText);
                                
            //ask permission until it is granted or the user stops
            boolean keepTrying = true;
            // Each pass launches PermissionActivity and waits for it. Any activity result other
            // than 2 ends the loop as granted. After a denial, a dialogResult of 1 or 3 ends the
            // loop with 0, while 2, or any other nonzero value, leaves keepTrying true and asks
            // again. Example: the user denies, answers 2, then grants, so the method returns 1.
            while(keepTrying)
            {           	
            	dialogResult = 0;
            	
            	int activityResult = startPermissionActivity(permissionType);

                //if permission denied
            	if(activityResult == 2) 
                {
                	dialogResult = 0;
                	
                	boolean alwaysDenied = false;
                	
                	// After a denial, a rationale that is no longer offered means never ask again
                	// was chosen, so the deny-all text is used.
                	if(!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionType))
                	{
                		alwaysDenied = true;
                	}
                	

                	
                	//Show denied message
                	if(alwaysDenied)
                    {
                		showMessageDialog(deniedTitle, deniedAllMessage, alwaysDenied);
                    }
                	else
                    {
                		showMessageDialog(deniedTitle, deniedMessage, alwaysDenied);
                    }
                    
                    //Stop asking
                	if(dialogResult == 1)
                    {
                		permissionGranted = false;
                		keepTrying = false;
                    }
                    
                    //If dialog not dismised retry permission
                	if(dialogResult == 2)
                    {
                		keepTrying = true;
                    }
                    
                    //Stop asking
                	if(dialogResult == 3)
                    {
                		permissionGranted = false;
                		keepTrying = false;
                    }	                   
                }
                else
                {
                	permissionGranted = true;
                	keepTrying = false;
                }
                
            }
            //End of main while loop
        }

		// Maps the outcome to the return value: 1 when granted, 0 otherwise.
		if(permissionGranted == false){
			grantResult = 0;
		}
        else
        {
        	grantResult = 1;	
        }
        
        return grantResult;
	}
	
	
    /**
     * Records the ask before launching, so later IsNeverAskAgainTicked calls no longer treat this
     * permission as first-time. Launches PermissionActivity by class name with request code 700
     * and the "permissionType" extra it reads. It then polls every 100 ms until onActivityResult
     * stores a nonzero code, ignoring interrupts.
     */
    private static int startPermissionActivity(String permission)
    {
        // Cleared before launch so a result left from an earlier request cannot end this wait.
        permissionResult = 0;

        SetAskedForPermission(permission);

        Intent intent = new Intent();
        intent.setClassName(SUtils.getApplicationContext()
                .getPackageName(),
                "com.quaratra.loopframework.PackageUtils.PermissionActivity");
        intent.putExtra("permissionType", permission);
        activity.startActivityForResult(intent,
                700);
        
        while(permissionResult == 0)
        {
        	try
	        {
        		Thread.sleep(100);
        	}
        	catch(Exception e)
        	{
        	}
        }
        
        return permissionResult;
        
       
    }
	

	/**
	 * Clears dialogDismissed before posting the task, then blocks until the flag becomes true.
	 */
	private static void showPermissionDialog(String initialTitle, String initialText)
	{
		dialogDismissed = false;
		
		activity.runOnUiThread(new PermissionDialogTask(initialTitle, initialText));
		
        while(!dialogDismissed)
        {
        	try
	        {
        		Thread.sleep(100);
        	}
        	catch(Exception e)
        	{
        	}
        }
	}

	/**
	 * Public form that takes string resource ids. It blocks until a nonzero dialogResult arrives,
	 * so it too must run off the UI thread.
	 */
	public static void showPermissionsMessage(int title, int message,  boolean alwaysDenied)
	{
		showMessageDialog( activity.getString(title), activity.getString(message), alwaysDenied);
	}

	private static void showMessageDialog(String title, String message, boolean alwaysDenied)
	{	
		// Cleared first, so a result left from an earlier dialog never ends the wait early.
		dialogResult = 0;
		activity.runOnUiThread(new PermissionMessageTask(title, message, alwaysDenied));
		
        // Waits until the message task sets dialogResult.
        while(dialogResult==0)
        {
        	try
	        {
        		Thread.sleep(100);
        	}
        	catch(Exception e)
        	{
        	}
        }	
	}
	
	/**
	 * True only when the preference for this permission's alias is absent, which reads as -1; a
	 * stored 0 or 1 means it was asked before. A failure while reading is printed and reported as
	 * not first time.
	 */
	public static boolean IsFirstTimeAskingForPermission(String permissionType)
	{
		boolean firstTime = false;
		
		try{
			
			int sharedPrefInt = SUtils.getPreferenceInt("firstTimeAskingFor_" + GetAliasOfPermission(permissionType), -1, "permissions");
		    
			if(sharedPrefInt == -1){
				firstTime = true;
			}
			
		} catch (Exception e){
			
			e.printStackTrace();
		}
		
		return firstTime;
	}
	
    /**
     * The first call for an alias stores 1, and later calls store 0, skipping the write when the
     * value is already 0. Either stored value makes IsFirstTimeAskingForPermission return false.
     * Exceptions are printed and swallowed.
     */
    public static void SetAskedForPermission(String permissionType)
	{		
		try{
			
			String sharedPrefAsString = "firstTimeAskingFor_" + GetAliasOfPermission(permissionType);
			int sharedPrefInt = SUtils.getPreferenceInt(sharedPrefAsString, -1, "permissions");
			
			if(sharedPrefInt == -1){
			
				SUtils.setPreference(sharedPrefAsString, 1, "permissions");
				     	
			} else {
				
				int updatedPref = SUtils.getPreferenceInt(sharedPrefAsString, 0, "permissions");
				
				if(updatedPref!=0)
				{
					SUtils.setPreference(sharedPrefAsString, 0, "permissions");
				}
				
			}   
			
		} catch (Exception e){
			
			e.printStackTrace();
		}
		
	}
    
    /**
     * Maps a permission to its preference-key suffix. Any string not listed, including
     * WRITE_EXTERNAL_STORAGE, falls back to "Storage". Example: android.permission.CAMERA gives
     * "Camera", so the key is firstTimeAskingFor_Camera.
     */
    public static String GetAliasOfPermission(String permissionType)
    {
        String pref = "Storage";
        if (permissionType.equals("android.permission.GET_ACCOUNTS"))
            pref = "Contacts";
        else
        	if (permissionType.equals("android.permission.ACCESS_COARSE_LOCATION"))
        		pref = "Location";
        	else
        		if (permissionType.equals("android.permission.SEND_SMS"))
        			pref = "Sms";
        		else
        			if (permissionType.equals("android.permission.RECORD_AUDIO"))
        				pref = "Microphone";
        			else
        				if (permissionType.equals("android.permission.READ_PHONE_STATE"))
        					pref = "Phone";
						else
							if (permissionType.equals("android.permission.CAMERA"))
								pref = "Camera";
        return pref;
    }
    
    /**
     * shouldShowRequestPermissionRationale is false both before the first request and after never
     * ask again, so the first-time preference separates the two. On a first ask this returns
     * false; otherwise it returns true when no rationale would be shown.
     */
    public static boolean IsNeverAskAgainTicked(String permission){
    	
    	boolean alwaysDenied = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    	
		return (!IsFirstTimeAskingForPermission(permission)) ? (alwaysDenied) :  false;
    }

}
