/*
 * When the photo source dialog is cancelled, reports that the page gets no file.
 */
package com.solsatra.glads;

import android.content.DialogInterface;

final class FileChooserCancelListener implements DialogInterface.OnCancelListener
{
    public void onCancel(DialogInterface dialogInterface) { WebViewFileChooser.Close(null); }
}
