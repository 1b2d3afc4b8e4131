package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The simple app that native code drives: buttons and toasts on the ads layer, and a thread that
 * polls native code.
 */
public class AndroidSimpleApp
{
	public static ViewGroup parentView = null;
	public static int currentButtonY = 0;
	private static NativeUpdateThread updateThread = null;

	/**
	 * Keeps the ads layer and the activity it belongs to, and starts polling native code once.
	 */
	public static void SetParentView(ViewGroup view)
	{
		parentView = view;
		// The view's context must be an Activity, or this cast throws ClassCastException.
		AdsManager.parentActivity = (Activity) view.getContext();
		// A smallest width below 600dp counts as a phone, e.g. 411dp.
		JavaUtils.isPhone = AdsManager.parentActivity.getResources().getConfiguration().smallestScreenWidthDp < 600;
		// Later calls change the parent view but start no second thread.
		if (updateThread == null)
		{
			updateThread = new NativeUpdateThread();
			updateThread.start();
		}
	}

	/**
	 * Adds a button with the label below the ones added before; a click sends the label to
	 * NativeButtonClicked.
	 */
	public static void AddButton(String label)
	{
		// parentView must be set first; the button is created on the view's thread.
		parentView.post(new NativeButtonCreator(label));
	}

	public static void ShowToast(String message)
	{
		parentView.post(new ToastShower(message));
	}

	public static native void NativeButtonClicked(String label);

	public static native void NativeOnRun();
}
