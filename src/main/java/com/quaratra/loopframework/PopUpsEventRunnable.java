/*
 * Calls destroy on the PopUpsManager singleton when run.
 */
package com.quaratra.loopframework;

final class PopUpsEventRunnable implements Runnable
{
    @Override
    public void run()
    {
        PopUpsManager.GetInstance().destroy();
    }
}
