/*
 * Closes the given activity by calling finish when run.
 */
package com.quaratra.loopframework;

class FinishRunnable implements Runnable
{
    final MainActivity activity;

    FinishRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.finish();
    }
}
