// Stand-in for the Facebook Audience Network SDK (not served by the registries): any ad.
package com.facebook.ads;

public interface Ad
{
	String getPlacementId();

	void loadAd();

	void destroy();
}
