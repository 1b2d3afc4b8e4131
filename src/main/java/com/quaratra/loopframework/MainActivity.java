/*
 * Hosts the Unity player as the app's activity and forwards lifecycle, input, memory and focus
 * events to it. onCreate checks free storage and builds the player view. It then drops a duplicate
 * launcher start, records the orientation family and loads the native bridge library. Next it lays
 * a RelativeLayout over the player for plugins, passes display size to native code, and starts
 * plugins and native init. nativeReady gates every use of pluginManager, touchHandler and the
 * native surface hooks. It is true from the end of startUp until onPause sees the activity
 * finishing. killApplication ends the process outright, optionally after scheduling a relaunch.
 */
package com.quaratra.loopframework;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;
import com.quaratra.loopframework.GLUtils.LowProfileListener;
import com.quaratra.loopframework.GLUtils.SUtils;
import com.quaratra.loopframework.GLUtils.TopLayer;
import com.quaratra.loopframework.PackageUtils.JNIBridge;
import com.quaratra.loopframework.PackageUtils.managers.PluginManager;
import com.quaratra.loopframework.PackageUtils.managers.TouchEventHandler;

import java.io.File;

public class MainActivity  extends Activity implements SurfaceHolder.Callback
{

	private static String logTag = "ACP_LOGGER";
	protected UnityPlayer unityPlayer;
	/**
	 * Set in onCreate only after the task-root check passes; the static helpers
	 * RequestKillApplication and getActivityContext read it and see null until then.
	 */
	public static MainActivity instance = null;
	private boolean nativeReady;
	/**
	 * Changed through setRestartOnKill; killApplication reads it to decide whether to schedule a
	 * relaunch before ending the process.
	 */
	private boolean restartOnKill = false;

	private RelativeLayout contentLayout = null;
	
	private SurfaceView surfaceView = null;

	private TouchEventHandler touchHandler = null;
	private PluginManager pluginManager = null;
	private final int maxPluginCount;	
	
	
	/**
	 * Captured once in onCreate and used by applyOrientation(true) to pick the landscape or
	 * portrait family; a square display counts as portrait because the test is strictly greater.
	 */
	boolean isLandscape = false;
	
	public MainActivity()
	{
		maxPluginCount = 10;
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Replaces the stored intent so later getIntent calls, such as the relaunch intent built
		// in killApplication, use the newest intent instead of the one that first started the
		// activity.
		setIntent(intent);
	}
	
	
	/**
	 * Needs contentLayout to exist already, because startPlugins receives it; onCreate calls this
	 * through startUp only after the overlay layout is added.
	 */
	private void initPlugins()
	{
		touchHandler = new TouchEventHandler();
		pluginManager = new PluginManager();
		pluginManager.startPlugins(this, contentLayout);
	}
	
	
	private void initNative()
	{
		JNIBridge.NativeInit();
	}
	
	/**
	 * Plugins start before native init, and immersive mode is applied last.
	 */
	private void startUp()
	{
		initPlugins();
		initNative();
		LowProfileListener.ActivateImmersiveMode(this);
	}
	
	
	@SuppressWarnings("deprecation")
	@Override 
	protected void onDestroy()
	{
		// The player is shut down before the framework's own teardown; unityPlayer is created
		// early in onCreate, so it exists even for an instance finished by the task-root check.
		unityPlayer.quit();

		super.onDestroy();
	}

	// Setup activity layout
	@SuppressWarnings("deprecation")
    @Override 
	public void onCreate(Bundle savedInstanceState)
	{
		StatFs stats = new StatFs ( Environment.getExternalStorageDirectory().getAbsolutePath() );
		// Both factors are widened to long before multiplying so large volumes do not overflow
		// int; e.g. 4096-byte blocks × 2048 free blocks = 8,388,608 bytes = 8 MiB, which is below
		// 10 and shows the dialog.
		long totalSpace = (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
		if( (int) (totalSpace / (1024 * 1024)) < 10)
		{
			AlertDialog.Builder builder;
			
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
	    		builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
			}
	    	else
	    	{
	    		builder = new AlertDialog.Builder(this);
	    	}

			// The {0} placeholder in the message is filled with the same 10 MiB threshold used in
			// the test above.
			String exitMessage = getString(R.string.OUT_OF_STORAGE_DESCRIPTION).replace("{0}", "" + 10);

	        // show() does not block, so onCreate carries on with normal start-up; only the OK
	        // button's listener acts on the user's choice.
	        builder.setTitle(getString(R.string.OUT_OF_STORAGE_TITLE))
	        	   .setMessage( exitMessage )
	        	   .setPositiveButton("OK", new ExitClickListener(this))
	        	   .setIcon(android.R.drawable.ic_dialog_alert)
	        	   .show();          
		}

		// Window features must be requested before any content is added, so this precedes
		// setContentView.
		requestWindowFeature (Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		getWindow().setFormat (PixelFormat.RGBX_8888);

		unityPlayer = new GameView(this);
		setContentView(unityPlayer);
		unityPlayer.requestFocus();

		// When another activity is already below this one in the task and this is a plain
		// ACTION_MAIN launch, the duplicate finishes at once and instance keeps pointing at the
		// earlier activity.
		if(!isTaskRoot())
		{
			String action = getIntent().getAction();
			if(action != null && action.equals(Intent.ACTION_MAIN))
			{
				finish();
				return;
			}
		}
		instance = this;
	
		DisplayMetrics dimensions = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dimensions);
		isLandscape = (dimensions.widthPixels > dimensions.heightPixels);
		applyOrientation(true);
		
		nativeReady = false;
		
		// Loaded before any JNIBridge call made below.
		System.loadLibrary("OnlineLibsCBridge");
		
		contentLayout = new RelativeLayout(this);
		// The overlay fills the window above the player view; TopLayer and the plugins use it as
		// their container.
		addContentView(contentLayout, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT ) );
		contentLayout.invalidate();
		TopLayer.SetContainer(contentLayout);						


		int realWidth = dimensions.widthPixels;
		int realHeight = dimensions.heightPixels;
		
		// Prefer the real display size where it is available
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) 
		{
		   try
		   {
		      // getRealSize includes areas such as the navigation bar that DisplayMetrics may
		      // leave out; if it throws, the metrics values stay.
		      Point realSize = new Point();
		      getWindowManager().getDefaultDisplay().getRealSize(realSize);
		      
		      realWidth = realSize.x;
		      realHeight = realSize.y;
		   }
		   catch (Exception ex)
		   {
		   }
		}
		
		JNIBridge.NativeSetDisplayInfo(realWidth, realHeight, dimensions.xdpi, dimensions.ydpi);
		
		FrameworkApplication.getContext(this);
		
		startUp();
		// Set only after startUp returns, so lifecycle and input callbacks that arrive earlier
		// skip the plugin and native paths.
		nativeReady = true;
				
		// Create the app's external files directory with a .nomedia file in it
		String dataFilePath = Environment.getExternalStorageDirectory() + "/Android/data/" + SUtils.getApplicationContext().getPackageName() + "/files";
		// A .nomedia file keeps the media scanner from indexing files stored in this directory.
		createNoMediaDir(dataFilePath);
	}
	
	/**
	 * Creates the directory chain if needed, then an empty .nomedia file; any failure is
	 * swallowed, so the directory or the file may simply be absent afterwards.
	 */
	private void createNoMediaDir(String dataFilePath)
	{
		if(dataFilePath != null)
		{
			try
			{
				File dataFilesDirectory = new File(dataFilePath);
				if(!dataFilesDirectory.exists())
				{
					dataFilesDirectory.mkdirs();
				}

				File noMedia = new File(dataFilePath+"/.nomedia");
				if(!noMedia.exists())
				{
					noMedia.createNewFile();
				}
			}
			catch (Exception ex)
			{
			}
		}
	}
	
	@Override  
	public void onLowMemory()
	{
		super.onLowMemory();
		unityPlayer.lowMemory();
	}
	
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to the player; all other key events take normal
        // dispatch, which reaches onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return unityPlayer.injectEvent(event);

        return super.dispatchKeyEvent(event);
    }
	
    @Override  
    public void onConfigurationChanged(Configuration configuration)
    {
		super.onConfigurationChanged(configuration);
		unityPlayer.configurationChanged(configuration);
    }
    
    @SuppressWarnings("deprecation")
	@Override  
    public void onTrimMemory(int level)
    {
		super.onTrimMemory(level);
		
		// Native code hears about every trim level; only TRIM_MEMORY_RUNNING_CRITICAL also makes
		// the player release memory.
		JNIBridge.NotifyTrimMemory(level);
		
		if(level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			unityPlayer.lowMemory();
		}
    }
    
    private void killApplication()
	{
		// Schedule a restart of the activity shortly after the process is killed
		if(restartOnKill)
		{
			AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			// FLAG_ACTIVITY_CLEAR_TASK makes the relaunch start a fresh task, and the alarm fires
			// on wall-clock time 900 ms from now.
			PendingIntent restartIntent = PendingIntent.getActivity(this, 0, new Intent(getIntent()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK), PendingIntent.FLAG_IMMUTABLE);
			
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 900 , restartIntent);
		}
		
		// Newer releases kill the process by its pid; older ones fall back to System.exit.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
		{
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		else
		{
			System.exit(0);
		}
	}
    
    /**
     * Requires onCreate to have set instance; otherwise the call throws NullPointerException. The
     * process is killed right after finish is requested.
     */
    public static void RequestKillApplication()
	{
    	instance.finish();
    	instance.killApplication();
	}
    
    /**
     * Reapplies immersive mode each time focus comes back; losing focus does nothing here.
     */
    void onFocusHandled(boolean focus)
    {
        if(focus)
        {
			LowProfileListener.ActivateImmersiveMode(this);
        }
    }
    
    @Override  
    public void onWindowFocusChanged(boolean focus)
    {
		super.onWindowFocusChanged(focus);
		onFocusHandled(focus);
		unityPlayer.windowFocusChanged(focus);
    }
    
    @Override
    protected void onResume() 
    {
		super.onResume();
		unityPlayer.resume();
		
		if(nativeReady)
		{
			pluginManager.onResume();
		}
    }
    
    @Override
    protected void onPause() 
    {
		super.onPause();
		unityPlayer.pause();
		
		if(nativeReady)
		{
			pluginManager.onPause();
		}
		
		// On a finishing pause, nativeReady is cleared first so no later callback reaches the
		// plugins, and then the process is ended.
		if(isFinishing())
		{
			nativeReady = false;
			killApplication();
		}
    }

	/**
	 * Results that arrive before nativeReady is set are dropped, and the framework's handler is
	 * not called.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		if (nativeReady) 
		{
			pluginManager.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(nativeReady)
		{
			// The touch handler gets first chance at the event; only events it does not consume go
			// on to the player.
			if(touchHandler.onTouchEvent(event))
			{
				return true;
			}
		}
		
		return unityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		if(nativeReady)
		{
	        if (touchHandler.onGenericMotionEvent(event))
	        {
	            return true;
	        }
		}
		
        return unityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// LowProfileListener sees every key press before it is passed to the player.
		LowProfileListener.onKeyDown(this, keyCode);
		
		return unityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return unityPlayer.injectEvent(event);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		if(nativeReady)
		{
			JNIBridge.NativeSurfaceChanged(holder.getSurface(), width, height);
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		if(nativeReady)
		{
			// A null surface with zero size tells native code that no drawing surface exists any
			// more.
			JNIBridge.NativeSurfaceChanged(null, 0, 0);
		}
	}
	
	public static Activity getActivityContext()
	{
		return instance;
	}
	
	
	/**
	 * Posts the work to the UI thread, so it can be called from any thread.
	 */
	public void hideSystemUi()
	{
		this.runOnUiThread(new MinimizeRunnable(this));
	}
	
	public void setRestartOnKill(boolean value)
	{
		// The flag is stored right away, before FinishRunnable is posted to the UI thread.
		this.restartOnKill = value;
		this.runOnUiThread(new FinishRunnable(this));
	}
	
	/**
	 * First works out whether the device's natural orientation is landscape, then maps the current
	 * rotation to a fixed orientation. Example: a natural-portrait phone at ROTATION_90 reports
	 * 1920×1080, so isLandscapeDisplay = 1080 >= 1920 = false and the result is LANDSCAPE. A
	 * natural-landscape tablet at ROTATION_90 reports 800×1280, so isLandscapeDisplay is true and
	 * the result is PORTRAIT.
	 */
	private int computeScreenOrientation()
	{
		int resultOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	    // Retrieve the current rotation.
	    final Display display = getWindowManager().getDefaultDisplay();
	    int rotation = display.getRotation();
	    
	    // Retrieve the current resolution.
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    final int width = metrics.widthPixels;
	    final int height = metrics.heightPixels;
	    boolean isLandscapeDisplay;

	    // Work out whether the natural orientation of the device is landscape.
	    if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
	    {
	        // We are currently in the same basic orientation as the natural orientation
	        isLandscapeDisplay = width >= height;
	    }
	    else
	    {
	        // We are currently in the other basic orientation to the natural orientation
	        isLandscapeDisplay = height >= width;
	    }

	    switch (rotation){
	        case Surface.ROTATION_90:
	            if (isLandscapeDisplay)
	            {
	            	resultOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	            }
	            else
	            {
	            	resultOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	            }
	            break;
	        case Surface.ROTATION_180:
	            if (isLandscapeDisplay)
	            {
	            	resultOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
	            }
	            else
	            {
	            	resultOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
	            }
	            break;
	        case Surface.ROTATION_270:
	            if (isLandscapeDisplay)
	            {
	            	resultOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
	            }
	            else
	            {
	            	resultOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
	            }
	            break;
	        default:
	            if (isLandscapeDisplay)
	            {
	            	resultOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	            }
	            else
	            {
	            	resultOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	            }
	            break;
	    }
	    
	    return resultOrientation;
	}
	
	/**
	 * When followSensor is false, the orientation is locked to the exact current rotation. When true,
	 * it is locked to the launch family but still follows the sensor within it.
	 */
	public void applyOrientation(boolean followSensor)
	{
        if(!followSensor)
        {
        	setRequestedOrientation(computeScreenOrientation());
        }
        else
        {
            // The USER_ variants, available from API 18, also respect the user's rotation lock;
            // older releases use the SENSOR_ variants.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
            	if(isLandscape == true)
            	{
            		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            	}
            	else
            	{
            		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            	}
            }
            else
            {
            	if(isLandscape == true)
            	{
            		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            	}
            	else
            	{
            		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            	}
            }
        }
	}
	
	public void applyOrientationOnUiThread(boolean followSensor)
	{
		// Passes followSensor to a VisibilityRunnable posted on the UI thread, so the request can
		// come from another thread.
		this.runOnUiThread(new VisibilityRunnable(this, followSensor));
	}
}
