/*
 * Shows or hides a non-cancelable spinner dialog stored on the manager; only one dialog is kept at
 * a time through manager.progressDialog.
 */
package com.quaratra.loopframework;

import android.app.ProgressDialog;

class ProgressDialogRunnable implements Runnable
{
    final PopUpsManager manager;
    final boolean show;
    final String message;

    ProgressDialogRunnable(PopUpsManager manager, boolean show, String message)
    {
        this.manager = manager;
        this.show = show;
        this.message = message;
    }

    @Override
    public void run()
    {
        if(show)
        {
            // Any dialog already open is dismissed first, so repeated show requests never stack
            // dialogs.
            if(manager.progressDialog != null)
            {
                manager.progressDialog.dismiss();
            }
            manager.progressDialog = new ProgressDialog(manager.activity);
            // Not cancelable, so only a later hide request closes it.
            manager.progressDialog.setCancelable(false);
            manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            manager.progressDialog.setMessage(message);
            manager.progressDialog.show();
        }
        else if(manager.progressDialog != null)
        {
            // A hide request with no dialog open does nothing; clearing the field lets the next
            // show start fresh.
            manager.progressDialog.dismiss();
            manager.progressDialog = null;
        }
    }
}
