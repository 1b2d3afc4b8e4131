/*
 * Declares static native entry points; calling one before the library is loaded throws
 * UnsatisfiedLinkError.
 */
package com.quaratra.loopframework.PackageUtils;

import android.view.Surface;

/**
 * Calls into the game's native library (OnlineLibsCBridge), which MainActivity loads.
 */
public class JNIBridge
{
	public static native void NativeInit();

	/**
	 * Passes the display size in pixels and its density per axis.
	 */
	public static native void NativeSetDisplayInfo(int width, int height, float xdpi, float ydpi);

	public static native void NotifyTrimMemory(int level);

	public static native void NativeSurfaceChanged(Surface surface, int width, int height);

	public static native void NativeUserMusicIsPlaying(boolean isPlaying);
}
