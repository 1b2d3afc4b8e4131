/*
 * Starts an AVID ad session for the given context id and stores it on the SDK. AvidAdViewRegistrar
 * and AvidSessionEnder later read it from there.
 */
package com.solsatra.glads;

import com.aldevio.avid.library.solsatra.session.AvidAdSessionManager;
import com.aldevio.avid.library.solsatra.session.ExternalAvidAdSessionContext;

class AvidSessionStarter implements Runnable
{
    final AvidSDK sdk;
    final String contextId;
    final boolean isVideo;

    AvidSessionStarter(AvidSDK sdk, String contextId, boolean isVideo)
    {
        this.sdk = sdk;
        this.contextId = contextId;
        this.isVideo = isVideo;
    }

    public void run()
    {
        ExternalAvidAdSessionContext context = new ExternalAvidAdSessionContext(contextId);
        // isVideo picks a video or a display session; both use the current activity's application
        // context.
        if (isVideo) { sdk.avidSession = AvidAdSessionManager.startAvidVideoAdSession(Utils.GetActivity().getApplicationContext(), context); }
        else         { sdk.avidSession = AvidAdSessionManager.startAvidDisplayAdSession(Utils.GetActivity().getApplicationContext(), context); }
    }
}
