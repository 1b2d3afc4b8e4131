/*
 * Static helpers that answer native queries about the device: identifiers, SIM operator codes,
 * connectivity, screen metrics and orientation, volume and memory. It also lists, creates and
 * deletes files, and starts intents for the browser, the calendar and media scanning. Most calls
 * reach Android services through Utils.GetContext(), which reads the stored parent view, so
 * Utils.SetParentView must have run first. Many methods catch every exception and return an empty
 * string, false or zero instead of throwing. GetUserAgent hands its lookup to a runnable that runs
 * on the main thread and waits for it to finish.
 */
package com.solsatra.glads;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.CalendarContract;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.solsatra.ingamebrowser.InGameBrowser;
import com.quaratra.loopframework.GLUtils.Device;
import com.quaratra.loopframework.GLUtils.SUtils;
import com.quaratra.loopframework.PackageUtils.AndroidUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AndroidDevice{

	private static String TAG = "GLADS";
	/**
	 * Starts empty and is read by GetUserAgent after UserAgentFetcher has run on the main thread.
	 */
	static String userAgent = "";
	
	public static String GetSystemVersion(){
	  return Build.VERSION.RELEASE;
	}
	
	public static String GetModel(){
	  // Joins manufacturer and model with an underscore and strips every space, so maker "Maker A"
	  // and model "Tab 2" give "MakerA_Tab2".
	  return (Build.MANUFACTURER + "_" + Build.MODEL).replaceAll(" ", "");
	}
	
	public static String GetAndroidID(){
	  return Device.getAndroidId();
	}

	public static String GetUniqueDeviceID(){
	    return Device.getDeviceId();
	}
	
	public static String GetGoogleAdID(){
	  String googleAdId = "";
	  // status 0 means the advertising id is available
	  if(Device.getGoogleAdIdStatus() == 0){
	    googleAdId = Device.getGoogleAdId();
	  }
	  // Any nonzero status yields an empty string, and GetGoogleOptOut exposes the raw status so
	  // callers can tell why.
	  return googleAdId;
	}

	public static String GetGoogleOptOut(){
	  // Concatenating with an empty string turns the int status into its decimal text, so 0
	  // becomes "0".
	  return "" + Device.getGoogleAdIdStatus();
	}

	public static String GetNetworkCountryIso() {
		String networkCountryIso = "";
		// Without a ready SIM, or if the lookup throws, the result stays empty.
		if(AndroidUtils.IsSimReady()) {
			try{
		      		networkCountryIso = Device.getNetworkCountryIso();
		  	}catch (Exception e) {
		  	}
		}
		return networkCountryIso;
	}
	
	public static String GetOperatorMCC() {
		String mcc = "";
		if(AndroidUtils.IsSimReady()) {
		    try{
		      // The first three characters of the operator code form the MCC, so "310260" gives
		      // "310". A code shorter than three characters throws, and the catch leaves the
		      // result empty.
		      mcc = Device.getSimOperator().substring(0, 3);
		    }catch (Exception e) {
		    }
		}
		return mcc;
	}

	public static String GetOperatorMNC() {
		String mnc = "";
		if(AndroidUtils.IsSimReady()) {
		    try{
		      // Everything after the first three characters is the MNC, so "310260" gives "260"
		      // and "31001" gives "01".
		      mnc = Device.getSimOperator().substring(3);
		    }catch (Exception e) {
		    }
		}
		return mnc;
	}
	
	public static String GetConnectionType(){
		// Reachability is checked first, so a device without a connected active network reports
		// "none" whatever the connection type.
		if(HasInternetConnection() == false){
			return "none";
		}else{
			// connection type 1 is wifi
			if(SUtils.CheckConnectionType() == 1)
			{
				return "wifi";
			}else{
				// Any connected type other than 1 is reported as cellular.
				return "cellular";
			}
		}
	}
	
	public static String GetCachePath(){
	  // Returns the app's internal files directory, not its cache directory.
	  return Utils.GetContext().getFilesDir().getAbsolutePath();
	}

	public static boolean HasInternetConnection(){
		try {
			// Any exception while looking up the service or the network reports no connection.
			ConnectivityManager connectivityManager = (ConnectivityManager) 
			    Utils.GetContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
			{
			  return true;
			}else{
			  return false;
			}
		}catch (Exception e) {
			return false;			
		}
	}

	public static boolean IsDeviceRooted() {
    boolean isRooted = false;
		String buildTags = Build.TAGS;
    // Two checks are used: build tags containing "test-keys", or a Superuser.apk in /system/app.
    // The file check only runs when the tag check fails.
    isRooted = buildTags != null && buildTags.contains("test-keys");
    try{
      if(isRooted == false)
      {
        String superuserPath = "/system/app/Superuser.apk";
        File file = new File(superuserPath);
        if (file.exists()) {
          isRooted = true;
        }
      }
    }catch(Exception e){
    }
    return isRooted;
	}

	public static void LaunchBrowser(String url){
	  try{
	    // Opens the URL with whatever activity handles ACTION_VIEW; any exception, such as no
	    // matching handler, is ignored.
	    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    Utils.GetContext().startActivity(i);
	  }catch(Exception e){
	  }
	}	

	public static native void nativeModalWebViewResponse(String eventName, String params);
	
	public static float GetScreenXDPI(){
		return GetDisplayMetrics().xdpi;
	}

	public static float GetScreenYDPI(){
		return GetDisplayMetrics().ydpi;
	}

	public static float GetDIPScaleFactor(){
		// This is the ratio of the 160 dpi baseline to the screen's density bucket, so a 480 dpi
		// screen gives 160/480 ≈ 0.333.
		return 160.0f / GetDisplayMetrics().densityDpi;
	}

	public static float GetLogicalDensity(){
		DisplayMetrics displayMetrics = GetDisplayMetrics();
		// From API 24 the value comes from the measured horizontal dpi instead of the reported
		// density, so xdpi 400 gives 2.5. Older versions return DisplayMetrics.density.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {	
			return displayMetrics.xdpi / 160.0f;
		}else{
			return displayMetrics.density;
		}
	}
	
	public static int GetOrientation(){
        Display display = ((WindowManager)Utils.GetContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int displayRotation = display.getRotation();
        /* Surface.ROTATION_0 = 0
         * Surface.ROTATION_90 = 1
         * Surface.ROTATION_180 = 2
         * Surface.ROTATION_270 = 3
         */

        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        display.getMetrics(localDisplayMetrics);
        int widthPixels = localDisplayMetrics.widthPixels;
        int heightPixels = localDisplayMetrics.heightPixels;
        int orientation;

        // if the device's natural orientation is portrait:
        if (((displayRotation == Surface.ROTATION_0
                || displayRotation == Surface.ROTATION_180) && heightPixels > widthPixels)
                || ((displayRotation == Surface.ROTATION_90
                || displayRotation == Surface.ROTATION_270) && widthPixels > heightPixels))
        {
            // A portrait-natural device held at rotation 0 with 1080x1920 pixels maps to portrait,
            // and at rotation 90 it maps to landscape.
            switch (displayRotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;

                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;

                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;

                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;

                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else
        {
            // Take a landscape-natural tablet at ROTATION_90 that reports 1080x1920: the width is
            // not greater than the height, so it lands here and maps to portrait.
            switch (displayRotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;

                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;

                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;

                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;

                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            }
        }

        // Folds the four ActivityInfo values into the native convention: 1 for either portrait, 2
        // for either landscape.
        if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				|| orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT){
        	return 1;
		}
        else{
        	return 2;
		}
	}
	
	public static int GetSoundVolume(){
		AudioManager audioManager = (AudioManager) Utils.GetContext().getSystemService(Context.AUDIO_SERVICE);
	  // Gives the music stream as a percentage of its maximum, multiplying before the integer
	  // division: volume 7 of max 15 gives 700/15 = 46. A max of 0 returns 0 so there is no
	  // division by zero.
	  int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if(maxVolume != 0)
		{
		  int soundVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100/maxVolume;
		  return soundVolume;
		}else{
		  return 0;
		}
	}
	
	public static void PauseUserMusic(){
		// Fire-and-forget broadcast: nothing reports whether any player actually paused.
		Intent i = new Intent("com.android.music.musicservicecommand");
	    i.putExtra("command", "pause");
	    Utils.GetContext().sendBroadcast(i);
	}
	
	public static String[] GetChildDirectories(String path) {
		String[] dirList;
		File file = new File(path);
		dirList = file.list();
		// File.list returns null when the path is not a readable directory; that case yields an
		// empty array.
		dirList = dirList != null ? dirList : new String[0];
		List<String> dirs = new ArrayList<String>();
		for (int i = 0; i < dirList.length; i++) {
			// Entry names are joined back to the path with '/' only to test them; the result holds
			// bare subdirectory names, not full paths.
			File currentFile = new File(path + "/" + dirList[i]);
			if (currentFile.isDirectory()) {
				dirs.add(dirList[i]);
			}
		}
		
		return dirs.toArray(new String[dirs.size()]);
	}

	public static void CreateDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdirs also creates missing parent directories. Its boolean result is ignored, so a
			// failure goes unreported.
			dir.mkdirs();
		}
	}

	public static void DeleteDirectory(String path) {
		// collect children and delete files
		File dir = new File(path);
		RemoveDirectoryRecursive(dir);
	}

	/**
	 * Deletes depth-first, removing children before their directory, because File.delete does not
	 * remove a non-empty directory.
	 */
	private static void RemoveDirectoryRecursive(File file) {
		try{
			// check if dir
			if (file.isDirectory()) {
				String[] children = file.list();
				if(children != null){
					for(int i = 0; i < children.length; i++) {
						RemoveDirectoryRecursive(new File(file, children[i]));
					}
				}
			}
			
			// empty or file delete it
			File dest = new File(file.getAbsolutePath() + System.currentTimeMillis());
			file.renameTo(dest);
			dest.delete();
		}catch(Exception e){
		}
	}

	public static String[] GetFiles(String path) {
		String[] fileList;
		File file = new File(path);
		fileList = file.list();
		fileList = fileList != null ? fileList : new String[0];
		List<String> files = new ArrayList<String>();
		for (int i = 0; i < fileList.length; i++) {
			File currentFile = new File(path + "/" + fileList[i]);
			// Counterpart of GetChildDirectories: it keeps only the entries that are not
			// directories.
			if(currentFile.isDirectory() == false){
				files.add(fileList[i]);
			}
		}

		return files.toArray(new String[files.size()]);
	}

	public static void RemoveFile(String file) {
		try{
			File f = new File(file);
			// Directories are left untouched here (DeleteDirectory handles them). Files get the
			// same rename-then-delete step as RemoveDirectoryRecursive.
			if(f.isDirectory() == false){
				File dest = new File(f.getAbsolutePath() + System.currentTimeMillis());
				f.renameTo(dest);
				dest.delete();
			}
		}catch(Exception e){
		}
	}

	public static void SaveScreenshot(String data){
		try{
		  // Expects base64 text; the decoded bytes are written unchanged to DCIM under a
		  // millisecond-stamped .png name. A media scan broadcast then registers the file with the
		  // media store. Any failure, such as bad base64 or no storage access, is swallowed.
		  byte[] imageBytes = Base64.decode(data, Base64.DEFAULT);
	    
		  long currentTime = System.currentTimeMillis(); 
		  File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "GLCode_" + currentTime + ".png");
		  FileOutputStream outStream = new FileOutputStream(file);
		  // The inner finally closes the stream even if write fails, and the outer catch still
		  // swallows that error.
		  try {
		    outStream.write(imageBytes);
		  } finally {
		    outStream.close();
		  }
	    
	    	Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    	Uri contentUri = Uri.fromFile(file);
	    	mediaScanIntent.setData(contentUri);
	    	Utils.GetContext().sendBroadcast(mediaScanIntent);
		}catch (Exception e) {
		}	
	}

	public static boolean AddCalendarEvent(String emailBody){
		try{		
			// A single trailing colon is dropped before parsing, so "{...}:" becomes "{...}".
			if (emailBody.endsWith(":"))
			{
				emailBody = emailBody.substring(0, emailBody.length() - 1);
			}
			JSONObject JEvent = new JSONObject(emailBody);
			
		    // Times must match yyyy-MM-dd-HH:mm and are read in the device's default time zone. A
		    // value missing its minutes fails to parse, and the method returns false.
		    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
			final Date beginTime = formatter.parse(JEvent.getString("begintime"));
			final Date endTime = formatter.parse(JEvent.getString("endtime"));
			// All five keys are required: a missing one throws JSONException and the method
			// returns false.
			final String title = JEvent.getString("title");
			final String description = JEvent.getString("description");
			final String location = JEvent.getString("location");
			
			Intent intent = new Intent(Intent.ACTION_INSERT)
			        .setData(CalendarContract.Events.CONTENT_URI)
			        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTime())
			        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTime())
			        .putExtra(CalendarContract.Events.TITLE, title)
			        .putExtra(CalendarContract.Events.DESCRIPTION, description)
			        .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
			        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
			Utils.GetContext().startActivity(intent);
			// true only means the insert intent was started, not that an event was saved.
			return true;
		}catch(Exception e){
			return false;
		}
	}	
	
	public static void LaunchModalWebView(final String url){
		// Convenience overload that passes no result message.
		LaunchModalWebView(url, null);
	}
	
	public static void LaunchModalWebView(final String url, Message resultMsg){
			// Each call hands a new ModalWebViewResponder to InGameBrowser.ShowInModalMode.
			InGameBrowser.ShowInModalMode(url, new ModalWebViewResponder(), resultMsg);
	}
	
	/**
	 * Builds fresh metrics for the default display on every call, so callers always get the
	 * current rotation's values.
	 */
	private static DisplayMetrics GetDisplayMetrics(){
		WindowManager wm = (WindowManager)Utils.GetContext().getSystemService(Context.WINDOW_SERVICE);
	    	Display display = wm.getDefaultDisplay();
	    	DisplayMetrics metrics = new DisplayMetrics();
	    	display.getMetrics(metrics);
	    	return metrics;
	}
	
	public static float GetUsedMemory(){
	  ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
	  ActivityManager actManager = (ActivityManager)Utils.GetContext().getSystemService(Context.ACTIVITY_SERVICE);
	  actManager.getMemoryInfo(memInfo);
	  float usedMem = 0;
	  if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
	   // Used memory is total minus available, in bytes. MemoryInfo.totalMem only exists from API
	   // 16, so earlier versions return 0.
	   usedMem = memInfo.totalMem - memInfo.availMem;
	  }
	  return usedMem;
	}
	
	public static float GetTotalMemory(){
	  ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
	  ActivityManager actManager = (ActivityManager)Utils.GetContext().getSystemService(Context.ACTIVITY_SERVICE);
	  actManager.getMemoryInfo(memInfo);
	  float totalMem = 0;
	  if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
	    // Returns bytes as a float, or 0 below API 16.
	    totalMem = memInfo.totalMem;
	  }
	  return totalMem;
	}

	public static String GetUserAgent() {
		// Blocks until the fetcher has run on the main thread, then returns whatever userAgent
		// holds.
		Utils.RunOnMainThread(new UserAgentFetcher());
		return userAgent;
	}
}
