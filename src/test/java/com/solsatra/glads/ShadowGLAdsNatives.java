/*
 * Robolectric shadows for the ad web view, the ads wrapper and the device class that log each
 * native call to the shared calls list in a short text form. Only NativeShouldOpenURL and
 * NativeGetTime return values, so tests can steer URL checks and window ids.
 */
package com.solsatra.glads;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Records what reaches native code from the ad web views; urls containing "allowed" may open. */
public class ShadowGLAdsNatives
{
	/**
	 * Shared by all shadows and tests; each test clears it first.
	 */
	public static final List<String> calls = new ArrayList<String>();

	@Implements(AndroidWebView.class)
	public static class WebViewNatives
	{
		@Implementation
		protected static void NativeOnFinishLoad(long parent) { calls.add("finish " + parent); }

		@Implementation
		protected static void NativeOnFailedLoad(long parent, String errorMessage) { calls.add("failed " + parent + " " + errorMessage); }

		/**
		 * Returns true only when the URL contains "allowed"; any other URL is refused.
		 */
		@Implementation
		protected static boolean NativeShouldOpenURL(long parent, String url) { return url.contains("allowed"); }

		@Implementation
		protected static void NativeOnJavaScriptEvaluated(long parent, String result, int id) { calls.add("evaluated " + parent + " " + result + " " + id); }

		@Implementation
		protected static void NativeButtonClicked(long parent, int id) { calls.add("button " + parent + " " + id); }

		@Implementation
		protected static void NativeOnTouch(long parent) { calls.add("touch " + parent); }

		/**
		 * A fixed time makes window ids predictable, so logs show 1234.
		 */
		@Implementation
		protected static long NativeGetTime() { return 1234; }

		@Implementation
		protected static void NativeOnCreateWindow(long parent, long windowId, String url) { calls.add("window " + parent + " " + windowId + " " + url); }
	}

	@Implements(AndroidAds.class)
	public static class AdsNatives
	{
		@Implementation
		protected static void NativeOnVolumeChanged(long parent) { calls.add("volume " + parent); }
	}

	@Implements(AndroidDevice.class)
	public static class DeviceNatives
	{
		@Implementation
		protected static void nativeModalWebViewResponse(String eventName, String params) { calls.add("modal " + eventName + " " + params); }
	}
}
