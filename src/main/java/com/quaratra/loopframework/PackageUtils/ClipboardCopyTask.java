package com.quaratra.loopframework.PackageUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts ClipboardPlugin.copiedText on the clipboard; posted to the UI thread by CopyToClipboard.
 */
class ClipboardCopyTask implements Runnable
{
    @Override
    public void run()
    {
        // ClipboardPlugin.copiedText is read when this task runs, not when it is posted.
        ClipboardManager clipboard = (ClipboardManager) ClipboardPlugin.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", ClipboardPlugin.copiedText));
    }
}
