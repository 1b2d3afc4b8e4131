package com.quaratra.loopframework;

class VisibilityRunnable implements Runnable
{
    final MainActivity activity;
    final boolean followSensor;

    VisibilityRunnable(MainActivity activity, boolean followSensor)
    {
        this.activity = activity;
        this.followSensor = followSensor;
    }

    @Override
    public void run()
    {
        // Applies the orientation mode captured at construction time on the thread it is posted to.
        activity.applyOrientation(followSensor);
    }
}
