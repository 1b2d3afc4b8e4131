/*
 * Keeps one application-wide Context in a static field, set in onCreate, for code that has no
 * Context of its own. attachBaseContext installs MultiDex before anything else runs. getContext()
 * throws GLException if onCreate has not yet stored the context. getContext(Activity) fills the
 * field from the given activity instead.
 */
package com.quaratra.loopframework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

public class FrameworkApplication extends Application {
	/**
	 * Unchecked, so callers of getContext need no throws clause; both constructors also log their
	 * message under the "context" tag.
	 */
	static class GLException extends RuntimeException {
		public GLException()
		{
			super();
			Log.i("context", "GLException()");
		}

		public GLException(String message)
		{
			super(message);
			Log.i("context", "GLException(message) " + message);
		}
	}
	
    @Override
    protected void attachBaseContext(Context base) 
    {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes held in secondary dex files can load.
        MultiDex.install(this);
    }
    
	@Override
	public void onCreate()
	{
		super.onCreate();
		appContext = getApplicationContext();
		Log.i("context", "init context");
	}
	
	public static Context getContext()
	{
		if (FrameworkApplication.appContext == null)
		{
			throw new GLException("getContext() FrameworkApplication.context == null");
		}

		return appContext;
	}
	
	public static Context getContext(Activity activity)
	{
		if (FrameworkApplication.appContext == null)
		{
			Log.i("context", "FrameworkApplication.context is null, retrieve it from Activity");

			FrameworkApplication.appContext = activity.getApplicationContext();

			if (FrameworkApplication.appContext == null)
			{
				throw new GLException("getContext(Activity) FrameworkApplication.context == null");
			}
		}

		return FrameworkApplication.appContext;
	}
	
	private static Context appContext = null;
}
