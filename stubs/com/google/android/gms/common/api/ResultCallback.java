// Stand-in for Google Play services (not served by the registries): hears a call's result.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result>
{
	void onResult(R result);
}
