// Stand-in for the Google Mobile Ads SDK (not served by the registries): what an ad reports.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded() { }

	public void onAdFailedToLoad(int errorCode) { }

	public void onAdOpened() { }

	public void onAdClosed() { }

	public void onAdLeftApplication() { }
}
