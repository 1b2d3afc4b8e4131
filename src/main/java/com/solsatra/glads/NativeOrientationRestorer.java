/*
 * Asks native code to restore the orientation, ignoring a missing native method or any exception.
 */
package com.solsatra.glads;

final class NativeOrientationRestorer implements Runnable
{
    public void run()
    {
        try
        {
            Utils.nativeRestoreOrientation();
        }
        catch (UnsatisfiedLinkError e) {}
        catch (Exception e) {}
    }
}
