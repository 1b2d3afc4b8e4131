package com.solsatra.glads;

final class OrientationReset implements Runnable
{
    /**
     * lastOrientation is not set back to -1, so later locks keep the first saved value.
     */
    public void run()
    {
        Utils.GetActivity().setRequestedOrientation(Utils.lastOrientation); // Set the last requested orientation
    }
}
