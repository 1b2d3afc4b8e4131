/*
 * Forwards a click on a button built by NativeButtonCreator to
 * AndroidSimpleApp.NativeButtonClicked. It identifies the button only by its visible text, so
 * buttons with equal labels report the same value.
 */
package com.solsatra.adsmanager;

import android.view.View;
import android.widget.Button;

class NativeButtonClickListener implements View.OnClickListener
{
	final NativeButtonCreator owner;
	NativeButtonClickListener(NativeButtonCreator owner)
	{
		this.owner = owner;
	}
    public void onClick(View v)
    {
        // The cast requires that this listener is attached only to Button views.
        String buttonText = ((Button)v).getText().toString();
        AndroidSimpleApp.NativeButtonClicked(buttonText);
    }
} // NativeButtonClickListener
