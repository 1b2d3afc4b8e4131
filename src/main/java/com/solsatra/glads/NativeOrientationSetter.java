/*
 * Passes an orientation value to native code, ignoring an UnsatisfiedLinkError when the native
 * method is not linked, and any other exception.
 */
package com.solsatra.glads;

final class NativeOrientationSetter implements Runnable
{
    final int orientation;

    NativeOrientationSetter(int orientation)
    {
        this.orientation = orientation;
    }

    public void run()
    {
        try         { Utils.nativeSetOrientation(orientation); }
        catch       (UnsatisfiedLinkError e) {}
        catch (Exception e) {}
    }
}
