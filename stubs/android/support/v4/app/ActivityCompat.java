// Replacement for the support library's ActivityCompat (not served by the registries in a version
// with runtime permissions): hands on to the platform's own calls.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat
{
	public interface OnRequestPermissionsResultCallback
	{
		void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode)
	{
		// Unlike the support library, this needs API 23 or later.
		activity.requestPermissions(permissions, requestCode);
	}

	public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission)
	{
		return activity.shouldShowRequestPermissionRationale(permission);
	}
}
