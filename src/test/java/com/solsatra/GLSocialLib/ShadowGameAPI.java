/*
 * Replaces each native callback of GameAPIAndroidGLSocialLib with a method that appends a short
 * text entry to one shared static list. The nested shadow replaces RestManager.getRest with a
 * method that records the url and token instead of sending a request. Tests read and clear the
 * list themselves; nothing here ever clears it.
 */
package com.solsatra.GLSocialLib;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;
import com.solsatra.GLSocialLib.GameAPI.RestManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Records the native callbacks of the game services library. */
@Implements(GameAPIAndroidGLSocialLib.class)
public class ShadowGameAPI
{
	/**
	 * Entries stay in call order until a test clears the list.
	 */
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void nativeGameAPIComplete() { calls.add("complete"); }

	@Implementation
	protected static void nativeGameAPICompleteWithData(String data, boolean needsFree, byte[] rawData) { calls.add("data " + data); }

	@Implementation
	protected static void nativeGameAPISetCanceled() { calls.add("canceled"); }

	@Implementation
	protected static void nativeGameAPIDidNotComplete(String error) { calls.add("failed " + error); }

	@Implementation
	protected static void nativeGameAPINotifyAuthChanges(boolean isExplicit, String error) { calls.add("auth " + isExplicit + " " + error); }

	/** Keeps the REST calls from leaving the machine. */
	@Implements(RestManager.class)
	public static class RecordingRestManager
	{
		@Implementation
		protected void getRest(String url, String accessToken) { calls.add("rest " + url + " " + accessToken); }
	}
}
