/*
 * Maps the dialog's item index to an action: 0 takes a photo and 1 opens the file picker. Other
 * indexes do nothing.
 */
package com.solsatra.glads;

import android.content.DialogInterface;

final class FileChooserClickListener implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int item)
    {
        switch (item)
        {
            case 0: WebViewFileChooser.TakePicture(); return;
            case 1: WebViewFileChooser.FilePicker(); return;
        }
    }
}
