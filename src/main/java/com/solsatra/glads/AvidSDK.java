/*
 * Holds the ad verification session for a native object. Starting, ending and registering a web
 * view each run on the main thread through runnables that share avidSession.
 */
package com.solsatra.glads;

import com.aldevio.avid.library.solsatra.session.AbstractAvidAdSession;

public class AvidSDK {

	long parent;
	AbstractAvidAdSession avidSession = null;

	public AvidSDK(long parent) {
		this.parent = parent;
	}

	public void StartSession(String sessionName, boolean isDisplay) {
		// isDisplay is inverted before it reaches the starter.
		Utils.RunOnMainThread(new AvidSessionStarter(this, sessionName, !isDisplay));
	}

	public void EndSession() {
		Utils.RunOnMainThread(new AvidSessionEnder(this));
	}

	public void OnCreateWebView(Object webView) {
		Utils.RunOnMainThread(new AvidAdViewRegistrar(this, webView));
	}
}
