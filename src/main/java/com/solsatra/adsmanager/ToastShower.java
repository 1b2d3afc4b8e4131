/*
 * Shows the given message as a long toast in the context of AndroidSimpleApp.parentView; it must
 * run on a thread with a Looper, such as the UI thread.
 */
package com.solsatra.adsmanager;

import android.widget.Toast;

final class ToastShower implements Runnable
    {
    	final String message;
    	ToastShower(String message)
    	{
    		this.message = message;
    	}
        public void run()
    	{
        	Toast.makeText(AndroidSimpleApp.parentView.getContext(), message, Toast.LENGTH_LONG).show();
        }  
    } // ToastShower
