/*
 * Robolectric shadow for JNIBridge that replaces four native entry points with methods that each
 * append a readable line to the static calls list. Tests use the list to check what was sent to
 * native code and in what order. The list is shared by every test that uses the shadow, so those
 * tests must clear it themselves.
 */
package com.quaratra.loopframework;

import com.quaratra.loopframework.PackageUtils.JNIBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Records what reaches the native side through JNIBridge. */
@Implements(JNIBridge.class)
public class ShadowJNIBridge
{
	/**
	 * Tests compare whole entries such as "NativeUserMusicIsPlaying false", so changing a format
	 * here breaks those assertions.
	 */
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void NativeInit()
	{
		calls.add("NativeInit");
	}

	@Implementation
	protected static void NativeSetDisplayInfo(int width, int height, float xdpi, float ydpi)
	{
		// Only width and height are recorded; the dpi values are dropped.
		calls.add("NativeSetDisplayInfo " + width + "x" + height);
	}

	@Implementation
	protected static void NotifyTrimMemory(int level)
	{
		calls.add("NotifyTrimMemory " + level);
	}

	@Implementation
	protected static void NativeUserMusicIsPlaying(boolean isPlaying)
	{
		calls.add("NativeUserMusicIsPlaying " + isPlaying);
	}
}
