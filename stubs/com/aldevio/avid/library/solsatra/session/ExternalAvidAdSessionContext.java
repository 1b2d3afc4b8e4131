// Stand-in for the AVID viewability SDK's session context, which is not served by the
// registries: it holds the partner's version name.
package com.aldevio.avid.library.solsatra.session;

public class ExternalAvidAdSessionContext
{
	public final String partnerVersion;

	public ExternalAvidAdSessionContext(String partnerVersion)
	{
		this.partnerVersion = partnerVersion;
	}
}
