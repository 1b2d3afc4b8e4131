package com.quaratra.loopframework;

import java.util.concurrent.Callable;

final class ShowComponentCallable implements Callable
{
    final String url;

    ShowComponentCallable(String url)
    {
        this.url = url;
    }

    /**
     * Raw Callable form that just returns the typed showPopUp result.
     */
    public Object call()
    {
        return this.showPopUp();
    }

    public PopUpsManager.PopUpsError showPopUp()
    {
        // Always asks the manager to show, never to hide, for the given url.
        return PopUpsManager.GetInstance().showPopUp(true, url);
    }
}
