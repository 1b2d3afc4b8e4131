package com.quaratra.loopframework;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class ConsoleChromeClient extends WebChromeClient
{
    final PopUpsViewComponent owner;

    ConsoleChromeClient(PopUpsViewComponent owner)
    {
        super();
        this.owner = owner;
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
        PopUpsBridgeClass.Log(1, consoleMessage.message() + " -- From line " + consoleMessage.lineNumber(),
                "E:\\.jenkins\\workspace\\SDK-Android\\OnlineLibsCBridge\\binary\\Temp_Pack\\PopupsLib\\src\\PopUpsLib\\os\\android\\PopUpsViewComponent.java",
                256);
        // Returning true marks the message as handled, so the WebView skips its own default
        // console logging.
        return true;
    }
}
