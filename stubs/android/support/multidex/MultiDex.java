// Replacement for the support library's MultiDex (not served by the registries): the platform's
// runtime (API 21 and up) loads every dex file of the app itself, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public class MultiDex
{
	public static void install(Context context)
	{
	}
}
