/*
 * Sends the activity's task to the back, and passing true allows this even when the activity is
 * not the task's root.
 */
package com.quaratra.loopframework;

class MinimizeRunnable implements Runnable
{
    final MainActivity activity;

    MinimizeRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.moveTaskToBack(true);
    }
}
