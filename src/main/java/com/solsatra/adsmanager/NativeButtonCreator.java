/*
 * Adds a labelled button to AndroidSimpleApp.parentView and stacks buttons vertically. Each button
 * sits at the shared currentButtonY offset, which then grows by the button's 100-pixel height.
 * Clicks go to NativeButtonClickListener, which reports the label.
 */
package com.solsatra.adsmanager;

import android.graphics.Color;
import android.widget.Button;
import android.widget.RelativeLayout;

final class NativeButtonCreator implements Runnable
    {
    	final String label;
    	NativeButtonCreator(String label)
    	{
    		this.label = label;
    	}
        public void run()
    	{
            RelativeLayout.LayoutParams buttonLayoutParams;
            buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 100);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Example starting from currentButtonY = 0: the first button gets top margin 0, the
            // second 100 and the third 200.
            buttonLayoutParams.setMargins(0, AndroidSimpleApp.currentButtonY ,0 ,0);
            // The offset advances here, in the same run that places the button, so consecutive
            // runs never reuse an offset.
            AndroidSimpleApp.currentButtonY += 100;
            Button button = new Button(AndroidSimpleApp.parentView.getContext());
            button.setText(label);
            button.setTextColor(Color.BLACK);
            button.setTextSize(20);
            button.setHeight(100);
            button.setPadding(15, 5, 15, 5);
            button.setLayoutParams(buttonLayoutParams);
            button.setOnClickListener(new NativeButtonClickListener(this));
            AndroidSimpleApp.parentView.addView(button);
        }  
    } // NativeButtonCreator
