/*
 * A static bridge between native code and PopUpsManager. The Java entry points pass native
 * requests to the manager singleton, and the On* methods send events back through the declared
 * native methods. InitBridgeLibrary must run first, since it stores the activity that
 * DestroyPopUps and ShowPopUpsView use to post work to the UI thread. ShowPopUpsView blocks its
 * caller until the UI thread has finished showing the view.
 */
package com.quaratra.loopframework;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.concurrent.FutureTask;

public class PopUpsBridgeClass 
{
    public static native void nativeOnViewState(int viewState);
    public static native void nativeOnDownloadState(int downloadState);
    public static native void nativeOnErrorMessage(int errorCode);
    public static native void nativeOnScreenSizeChanged(int orientation);
    public static native void nativeOnAssetTracking(String assetName);
    public static native void nativeLog(int level, String message, String file, int line);
    public static native void nativeOnJavaScriptEvaluation(String callbackData, long pointerToCallback);
    
    /**
     * Null until InitBridgeLibrary runs; among the users of this field, only HidePopUpsView checks
     * it first.
     */
    static Activity activity = null;
    
    public static void InitBridgeLibrary(Activity activity, RelativeLayout layout)
    {
    	PopUpsManager.GetInstance().initialize(activity, layout);
    	PopUpsBridgeClass.activity = activity;
    }

    public static void onScreenSizeChanged()
	{
		PopUpsManager.GetInstance().notifyScreenSizeChanged();
	}

    public static void DestroyPopUps()
    {
		activity.runOnUiThread(new PopUpsEventRunnable());
    }

    public static boolean InitPopUps()
    {
    	return PopUpsManager.GetInstance().createView();               
    }
    
    public static void CallJavascript(String script)
    {    	
    	PopUpsManager.GetInstance().callJavascript(script);
    }

	public static void EvaluateJavascript(String code, long callbackPointer)
	{
		PopUpsManager.GetInstance().evaluateJavascript(code, callbackPointer);
	}

	public static void SetBackgroundColor(int r, int g, int b, int a)
	{
		PopUpsManager.GetInstance().setBackgroundColor(r, g, b, a);
	}

    public static void SetDataSurvey(String url)
    {
    	PopUpsManager.GetInstance().setSurveyData(url);
    }
    
    public static int ShowPopUpsView(String url) 
    {        
    	PopUpsManager.PopUpsError res = PopUpsManager.PopUpsError.E_UNDEFINED;
    	try
    	{      
            // The callable runs on the UI thread and get() waits for its result; if the caller is
            // already on the UI thread, runOnUiThread runs it at once, so get() does not wait.
            FutureTask<PopUpsManager.PopUpsError> fut = new FutureTask<PopUpsManager.PopUpsError>(new ShowComponentCallable(url));
            activity.runOnUiThread(fut);
            // Any exception, including a null activity, leaves the result at E_UNDEFINED, so the
            // caller gets -1.
            res = fut.get();
    	}
    	catch(Exception e)
    	{    		
    	}
        return res.getCode();        	    	        
    }
    
    public static void HidePopUpsView()
    {    
        if(activity != null)
        {
            activity.runOnUiThread(new PopUpsCloseRunnable());
        }
    }   
    
    public static int PopUpsViewState() 
    { 
    	return PopUpsManager.GetInstance().getViewState();
    }
    
    public static void SetPopUpsViewSize(int x, int y, int w, int h) 
    {
    	PopUpsManager.GetInstance().setViewSize(x, y, w, h);
    }
    
    public static void OnControllerEvent(int controllerEvent, double data)
    {
    	PopUpsManager.GetInstance().sendControllerEvent(controllerEvent, data);
    }
    
    public static void OnErrorMessage(int code)
    {
    	nativeOnErrorMessage(code);
    }

	public static void OnViewState(int viewState)
	{
		nativeOnViewState(viewState);
	}

    public static void OnDownloadState(int downloadState)
    {
    	nativeOnDownloadState(downloadState);
    }

	public static void OnAssetTracking(String assetName)
	{
		nativeOnAssetTracking(assetName);
	}
		
	public static void Log(int level, String message, String file, int line) 
	{
		nativeLog(level, message, file, line);
	}

	public static void OnJavaScriptEvaluation(String callbackData, long pointerToCallback)
	{
		nativeOnJavaScriptEvaluation(callbackData, pointerToCallback);
	}
}
