package com.quaratra.loopframework;

class VisibilityRunnable implements Runnable
{
    final MainActivity activity;
    final boolean machine;

    VisibilityRunnable(MainActivity activity, boolean machine)
    {
        this.activity = activity;
        this.machine = machine;
    }

    @Override
    public void run()
    {
        // Applies the orientation mode captured at construction time on the thread it is posted to.
        activity.applyOrientation(machine);
    }
}
