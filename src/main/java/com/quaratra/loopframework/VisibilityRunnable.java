package com.quaratra.loopframework;

class VisibilityRunnable implements Runnable
{
    final MainActivity activity;
    final boolean visible;

    VisibilityRunnable(MainActivity activity, boolean visible)
    {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run()
    {
        // Carries the focus flag captured at construction time to the activity.
        activity.onFocusHandled(visible);
    }
}
