/*
 * Locks the activity to a sensor-driven orientation: 2 is landscape, 1 is portrait and 0 is any.
 * Other values change nothing.
 */
package com.solsatra.glads;

import android.content.pm.ActivityInfo;

final class OrientationLocker implements Runnable
{
    final int orientation;

    OrientationLocker(int orientation)
    {
        this.orientation = orientation;
    }

    public void run()
    {
        // -1 means nothing has been saved yet, so only the first lock records the earlier
        // requested orientation for OrientationReset.
        if (Utils.lastOrientation == -1)
        {
            Utils.lastOrientation = Utils.GetActivity().getRequestedOrientation();
        }

        if (orientation == 2)         { Utils.GetActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); }
        else if (orientation == 1)     { Utils.GetActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); }
        else if (orientation == 0) { Utils.GetActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR); }
    }
}
