// Stand-in for the AdColony SDK (not served by the registries): what a requested ad reports.
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener
{
	public abstract void onRequestFilled(AdColonyInterstitial ad);

	public void onRequestNotFilled(AdColonyZone zone) { }

	public void onOpened(AdColonyInterstitial ad) { }

	public void onClosed(AdColonyInterstitial ad) { }

	public void onExpiring(AdColonyInterstitial ad) { }

	public void onClicked(AdColonyInterstitial ad) { }
}
