// Stand-in for the Vungle publisher SDK (not served by the registries): what the network reports, written from what IncentivizedVungle needs.
package com.vungle.publisher;

public interface VungleAdEventListener
{
	void onInitialized(boolean success);

	void onAdAvailabilityUpdate(String placementId, boolean isAdAvailable);

	void onAdStart(String placementId);

	void onAdEnd(String placementId, boolean wasSuccessfulView, int watchedPercent);

	void onUnableToPlayAd(String placementId, String reason);
}
