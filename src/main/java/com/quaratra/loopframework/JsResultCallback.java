package com.quaratra.loopframework;

import android.webkit.ValueCallback;

class JsResultCallback implements ValueCallback
{
    final EvaluateJsRunnable request;

    JsResultCallback(EvaluateJsRunnable request)
    {
        this.request = request;
    }

    public void onReceiveValue(Object value)
    {
        // evaluateJavascript hands back the script result as a string, so the cast holds.
        reportResult((String)value);
    }

    public void reportResult(String result)
    {
        // The id pairs this result with the matching executeJavascriptWithCallback request.
        PopUpsBridgeClass.OnJavaScriptEvaluation(result, request.callbackId);
    }
}
