// Stand-in for the AVID viewability SDK's session manager, which is not served by the
// registries: it starts display or video sessions.
package com.aldevio.avid.library.solsatra.session;

import android.content.Context;

public class AvidAdSessionManager
{
	public static class AvidDisplayAdSession extends AbstractAvidAdSession
	{
		AvidDisplayAdSession(ExternalAvidAdSessionContext context)
		{
			super(context);
		}
	}

	public static class AvidVideoAdSession extends AbstractAvidAdSession
	{
		AvidVideoAdSession(ExternalAvidAdSessionContext context)
		{
			super(context);
		}
	}

	public static AbstractAvidAdSession startAvidDisplayAdSession(Context context, ExternalAvidAdSessionContext sessionContext)
	{
		return new AvidDisplayAdSession(sessionContext);
	}

	public static AbstractAvidAdSession startAvidVideoAdSession(Context context, ExternalAvidAdSessionContext sessionContext)
	{
		return new AvidVideoAdSession(sessionContext);
	}
}
