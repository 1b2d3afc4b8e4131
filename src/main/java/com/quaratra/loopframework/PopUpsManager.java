/*
 * A lazily created singleton that holds the activity, the overlay layout and one
 * PopUpsViewComponent. Its two enums carry the int codes that cross over to native code.
 * initialize must come before notifyScreenSizeChanged, openUrl, loadPage and destroy, which use
 * the stored activity. createView must come before setSurveyData, setBackgroundColor,
 * sendControllerEvent and hideView, which use the view without a null check. destroy tears down
 * the web view and clears the view, layout and activity, so another initialize and createView are
 * needed afterwards.
 */
package com.quaratra.loopframework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

public class PopUpsManager
{
	/**
	 * The ints here are what getViewState returns; -1 means no view exists.
	 */
	public enum ViewState
	{
		E_VS_UNDEFINED(-1),
		E_VS_NOT_DOWNLOAD(0),
		E_VS_INVISIBLE(1),
		E_VS_VISIBLE(2);

		private final int value;

		private ViewState(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}
	}	
	
	/**
	 * These codes reach native code as ShowPopUpsView's return value and through reportError.
	 */
	public enum PopUpsError
	{
		E_UNDEFINED(-1),
		E_SUCCESSFUL(0),
		E_FILE_NOT_VALID(1),
		E_FILE_DOWNLONDING(2),
		E_FILE_DOWNLOND_FAILED(3),
		E_BRIDGE_CLASS_NEVER_INIT(4),
		E_UNZIP_FAILED(5),
		E_FAILED_TO_CREATE_WEBVIEW(6);

		private final int code;

		private PopUpsError(int code)
		{
			this.code = code;
		}

		public int getCode()
		{
			return code;
		}
	}	
	
	private int viewWidth = 0;
	private int viewHeight = 0;	
	
	private static PopUpsManager instance = null;
	private PopUpsViewComponent popUpsView = null;
    private RelativeLayout layout;
    Activity activity;
    ProgressDialog progressDialog;
        
	private PopUpsManager()
	{	
	}

	public static PopUpsManager GetInstance()
	{
		if( instance == null )
		{
			instance = new PopUpsManager();
		}

		return instance;
	}
	
	public boolean createView()
	{
		popUpsView = new PopUpsViewComponent(this);
		// Returns true whenever construction succeeds, since new never yields null; each call
		// replaces the previous component.
		return popUpsView != null;
	}

	public void notifyScreenSizeChanged()
	{
		PopUpsBridgeClass.nativeOnScreenSizeChanged(activity.getResources().getConfiguration().orientation);
	}
	
	public void setViewSize(int x, int y, int w, int h)
	{
		if(popUpsView != null)
		{
			getPopUpsView().setBounds(x, y, w, h);		
		}
	}
	
	/**
	 * Returns false when there is no manager or no view; otherwise the view's sendExitEvent
	 * decides whether the back key was consumed.
	 */
	public static boolean handleBackKey()
	{
		if(PopUpsManager.instance != null)
		{
			return PopUpsManager.instance.isBackKeyHandled();
		}
		
		return false;
	}

	public void callJavascript(String script)
	{
		if (popUpsView != null)
		{
			popUpsView.executeJavascript(script);
		}
	}

	public void evaluateJavascript(String code, long callbackPointer)
	{
		if (popUpsView != null)
		{
			popUpsView.executeJavascriptWithCallback(code, callbackPointer);
		}

	}
    
    public void setSurveyData(String url)
    {
    	popUpsView.setBaseUrl(url);
    }

	public void setBackgroundColor(int r, int g, int b, int a)
	{
		// The component takes alpha first, so the r, g, b, a arguments are passed on as a, r, g,
		// b.
		popUpsView.setBackgroundColor(a, r, g, b);
	}

	private boolean isBackKeyHandled()
	{
		if(popUpsView != null)
		{
			return popUpsView.sendExitEvent();
		}
		
		return false;
	}
	
	public static boolean IsPopupShow() 
	{
		// The pop-up counts as shown only when the view state equals 2 (E_VS_VISIBLE).
		return (PopUpsManager.instance != null) && (instance.getViewState() == ViewState.E_VS_VISIBLE.getValue());
	}
	
	public PopUpsError showPopUp(boolean show, String url)
	{
        PopUpsError result = PopUpsError.E_UNDEFINED;
        
        // With no view, code 6 (E_FAILED_TO_CREATE_WEBVIEW) is both sent to native code and
        // returned.
        if(getPopUpsView() == null)
        {
        	result = PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
        	reportError(result.getCode());
        }
        else
        {
            result = getPopUpsView().showComponent(show, url);         
        }
        
        return result;
	}

	public void hideView() 
	{	
		getPopUpsView().hideComponent();
    }

	public int getViewState()
	{
		return getPopUpsView() != null ? getPopUpsView().getViewState() : ViewState.E_VS_UNDEFINED.getValue();
	}
	
	public void destroy() 
	{
		if((popUpsView != null) && (activity != null))
		{
			popUpsView.destroyWebView();
			// Runs before activity is cleared, because loadPage posts its ProgressDialogRunnable
			// through activity.
			loadPage("", false);
			
			popUpsView = null;
			layout = null;
			activity = null;
		}
    }
	
	public void openUrl(String url)
	{
		try 
		{
			// A null or empty URL is ignored, and launch failures, such as no app handling the
			// URI, are swallowed.
			if((url != null) && !url.isEmpty())
			{
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivity(i);
			}
		}
		catch(Exception ex)
		{
			
		}
	}
	
	public void loadPage(String message, boolean status)
	{
		activity.runOnUiThread(new ProgressDialogRunnable(this, status, message));        	
	}
	
	public void sendControllerEvent(int event, double data)
	{	
		popUpsView.sendControllerEvent(event, data);
	}
	
	public PopUpsViewComponent getPopUpsView()
	{
		return popUpsView;
	}

	public void reportError(int code)
	{
		PopUpsBridgeClass.OnErrorMessage(code);
	}
	
	public void initialize(Activity activity, RelativeLayout layout)
	{
		// Both arguments must be non-null; otherwise the earlier references are kept and -1 is
		// reported to native code.
		boolean error = ((activity == null) || (layout == null));
		
		if(!error)
		{
			this.activity = activity;
			this.layout = layout;
		}
		else
		{
			reportError(PopUpsError.E_UNDEFINED.getCode());
		}
    }

	public RelativeLayout getLayout()
	{
		return this.layout;
	}
	
	public Activity getActivity()
	{
		return this.activity;
	} 
}
