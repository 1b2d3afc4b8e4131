/*
 * Robolectric shadow for PopUpsBridgeClass that replaces its four native callbacks with methods
 * that each append one readable line to the static calls list. Tests then check which view states,
 * errors, tracked assets and JavaScript results reached native code. The list is shared, so tests
 * must clear it before each run.
 */
package com.quaratra.loopframework;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Records what reaches the native side through PopUpsBridgeClass. */
@Implements(PopUpsBridgeClass.class)
public class ShadowPopUpsBridgeClass
{
	/**
	 * Each entry is a prefix followed by the arguments, separated by spaces, such as "evaluated 2
	 * 77" for result 2 and pointer 77; tests match these exact strings.
	 */
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void nativeOnViewState(int viewState)
	{
		calls.add("viewState " + viewState);
	}

	@Implementation
	protected static void nativeOnErrorMessage(int errorCode)
	{
		calls.add("error " + errorCode);
	}

	@Implementation
	protected static void nativeOnAssetTracking(String assetName)
	{
		calls.add("asset " + assetName);
	}

	@Implementation
	protected static void nativeOnJavaScriptEvaluation(String callbackData, long pointerToCallback)
	{
		calls.add("evaluated " + callbackData + " " + pointerToCallback);
	}
}
