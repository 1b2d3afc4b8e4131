// Stand-in for the Facebook Audience Network SDK (not served by the registries): what a full-screen ad reports.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener
{
	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
