/*
 * Reports a tapped native button to AndroidWebView.NativeButtonClicked, passing the owner's parent
 * and the view id, which NativeButtonAdder set to buttonId.
 */
package com.solsatra.glads;

import android.view.View;

class NativeButtonClickListener implements View.OnClickListener
{
    final NativeButtonAdder task;

    NativeButtonClickListener(NativeButtonAdder task)
    {
        this.task = task;
    }

    @Override
    public void onClick(View v)
    {
        AndroidWebView.NativeButtonClicked(task.view.parent, v.getId());
    }
}
