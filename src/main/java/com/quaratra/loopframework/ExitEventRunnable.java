/*
 * Tells the page an exit happened by calling its onControllerEvent with event 16 and value 0.0,
 * then hides the component.
 */
package com.quaratra.loopframework;

class ExitEventRunnable implements Runnable
{
    final PopUpsViewComponent owner;

    ExitEventRunnable(PopUpsViewComponent owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.webView.loadUrl(String.format("javascript:onControllerEvent(%d, %f)", 16, 0.0));
        owner.hideComponent();
    }
}
