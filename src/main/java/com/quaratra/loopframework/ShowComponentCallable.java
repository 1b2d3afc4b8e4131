package com.quaratra.loopframework;

import java.util.concurrent.Callable;

final class ShowComponentCallable implements Callable
{
    final String key;

    ShowComponentCallable(String key)
    {
        this.key = key;
    }

    /**
     * Raw Callable form that just returns the typed showPopUp result.
     */
    public Object call()
    {
        return this.showPopUp();
    }

    public com.quaratra.loopframework.PopUpsManager.PopUpsError showPopUp()
    {
        // Always asks the manager to show, never to hide, for the given key.
        return PopUpsManager.GetInstance().showPopUp(true, key);
    }
}
