/*
 * Carries a script and its callback id onto the WebView's thread, where the script is evaluated
 * and the result goes to a JsResultCallback tied to that id.
 */
package com.quaratra.loopframework;

class EvaluateJsRunnable implements Runnable
{
    final PopUpsViewComponent owner;
    final String script;
    final long callbackId;

    EvaluateJsRunnable(PopUpsViewComponent owner, String script, long callbackId)
    {
        this.owner = owner;

        this.script = script;
        this.callbackId = callbackId;
    }

    @Override
    public void run()
    {
        owner.webView.evaluateJavascript(script, new JsResultCallback(this));
    }
}
