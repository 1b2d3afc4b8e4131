/*
 * Forwards each in-game browser response, duration and data, to native code through AndroidDevice,
 * ignoring any exception.
 */
package com.solsatra.glads;

import com.solsatra.ingamebrowser.InGameBrowser;

final class ModalWebViewResponder implements InGameBrowser.ResponseListener
{
    public void onResponse(String duration, String data)
    {
        try { AndroidDevice.nativeModalWebViewResponse(duration, data); }
        catch (Exception e) {}
    }
}
