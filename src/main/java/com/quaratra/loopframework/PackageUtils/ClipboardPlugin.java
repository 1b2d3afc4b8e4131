/*
 * Static clipboard helpers for native code, bound to the activity given at plugin start; the
 * lifecycle callbacks do nothing. Copying stores the text in copiedText and posts a
 * ClipboardCopyTask to the UI thread. Pasting reads the primary clip directly on the calling
 * thread.
 */
package com.quaratra.loopframework.PackageUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.quaratra.loopframework.PackageUtils.plugin.PluginLifecycle;

public class ClipboardPlugin implements PluginLifecycle
{
    public static String copiedText;
    static Activity activity = null;

    public void onPluginStart(Activity mainActivity, ViewGroup adViewGroup)
    {
        activity = mainActivity;
    }

    public void onPreNativePause() { ; }
    public void onPostNativePause() { ; }
    public void onPreNativeResume() { ; }
    public void onPostNativeResume() { ; }

    @SuppressWarnings("deprecation")
    public static void CopyToClipboard(String text)
    {
        copiedText = text;
        // Returns before the posted task runs, and each call replaces copiedText.
        activity.runOnUiThread(new ClipboardCopyTask());
    }

    public static String PasteFromClipboard(){
        String ret = "";

        // A missing clip, an empty clip, a first item without text or a null activity all throw
        // here, which leaves the empty string as the result.
        try
        {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();

            ClipData.Item item = clip.getItemAt(0);
            ret = item.getText().toString();
        }
        catch(Exception e)
        {
        }

        return  ret;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
