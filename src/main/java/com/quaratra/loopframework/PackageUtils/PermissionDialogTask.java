/*
 * Builds and shows an alert on PermissionPlugin.activity with the given title and text, and raises
 * PermissionPlugin.dialogDismissed when it closes.
 */
package com.quaratra.loopframework.PackageUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows why a permission is asked for; PermissionPlugin waits until it is dismissed.
 */
class PermissionDialogTask implements Runnable
{
	final String title;
	final String text;

	PermissionDialogTask(String title, String text)
	{
		this.title = title;
		this.text = text;
	}

	@Override
	public void run()
	{
		new AlertDialog.Builder(PermissionPlugin.activity)
			.setTitle(title)
			.setMessage(text)
			.setPositiveButton("OK", null)
			.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				public void onDismiss(DialogInterface dialog)
				{
					// Runs on any dismissal, OK, back or outside touch, since the dialog stays
					// cancelable.
					PermissionPlugin.dialogDismissed = true;
				}
			})
			.show();
	}
}
