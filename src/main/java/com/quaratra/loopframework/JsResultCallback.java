/*
 * Receives the outcome of evaluateJavascript and passes it to the native bridge together with the
 * callback id of the request that started it.
 */
package com.quaratra.loopframework;

import android.webkit.ValueCallback;

class JsResultCallback implements ValueCallback<String>
{
    final EvaluateJsRunnable request;

    JsResultCallback(EvaluateJsRunnable request)
    {
        this.request = request;
    }

    /**
     * The WebView delivers the result as a JSON-encoded string, for example "null" when the script
     * yields no value.
     */
    public void onReceiveValue(String value)
    {
        reportResult(value);
    }

    public void reportResult(String result)
    {
        PopUpsBridgeClass.OnJavaScriptEvaluation(result, request.callbackId);
    }
}
