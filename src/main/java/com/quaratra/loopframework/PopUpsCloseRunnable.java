/*
 * Hides the pop-up view of the PopUpsManager singleton when run.
 */
package com.quaratra.loopframework;

final class PopUpsCloseRunnable implements Runnable
{
    @Override
    public void run()
    {
        PopUpsManager.GetInstance().hideView();
    }
}
