/*
 * Dialog click handler that ends the whole process with exit status 0, whichever button was
 * pressed.
 */
package com.quaratra.loopframework;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    ExitClickListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        System.exit(0);
    }
}
