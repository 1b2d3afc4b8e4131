// Stand-in for Google Play services (not served by the registries): what a call gives back.
package com.google.android.gms.common.api;

public interface Result
{
	Status getStatus();
}
