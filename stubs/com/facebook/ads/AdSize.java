// Stand-in for the Facebook Audience Network SDK (not served by the registries): banner sizes in dp (-1 is the full width).
package com.facebook.ads;

public final class AdSize
{
	public static final AdSize BANNER_320_50 = new AdSize(320, 50);
	public static final AdSize BANNER_HEIGHT_90 = new AdSize(-1, 90);

	public final int width;
	public final int height;

	AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
