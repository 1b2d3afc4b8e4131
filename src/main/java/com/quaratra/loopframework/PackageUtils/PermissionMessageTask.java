package com.quaratra.loopframework.PackageUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the message for a denied permission and stores the answer in PermissionPlugin.dialogResult:
 * 1 stop asking, 2 ask again. The deny-all message (alwaysDenied) only offers to stop, which gives 3.
 */
class PermissionMessageTask implements Runnable
{
	final String title;
	final String message;
	final boolean alwaysDenied;

	PermissionMessageTask(String title, String message, boolean alwaysDenied)
	{
		this.title = title;
		this.message = message;
		this.alwaysDenied = alwaysDenied;
	}

	/**
	 * Each button writes its fixed code, and the dialog closes after the click.
	 */
	private static DialogInterface.OnClickListener answer(final int result)
	{
		return new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				PermissionPlugin.dialogResult = result;
			}
		};
	}

	@Override
	public void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(PermissionPlugin.activity)
			.setTitle(title)
			.setMessage(message)
			.setCancelable(false);
		if (alwaysDenied)
		{
			// The deny-all dialog has one button, so 1 and 2 never come from it.
			builder.setPositiveButton("OK", answer(3));
		}
		else
		{
			builder.setPositiveButton("Ask again", answer(2)).setNegativeButton("Stop", answer(1));
		}
		builder.show();
	}
}
