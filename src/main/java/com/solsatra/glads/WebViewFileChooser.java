/*
 * Serves a page's file input with a new photo or a picked file. ShowFileChooser keeps the page's
 * callback in static state and shows a two-item dialog. The chosen item starts a camera or picker
 * activity with its own request code. The host activity must pass the result to onActivityResult,
 * which routes it to a handler that ends in Close. Close hands the result, or null on cancel or
 * failure, to the stored callback and clears it, so only one request is pending at a time.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * All state is static, so a single pending request is shared by every web view in the app.
 */
class WebViewFileChooser
{
    /**
     * MIME filter for the file picker, so only images are offered.
     */
    private static String mimeType = "image/*";
    /**
     * Callback of the pending request; null when no request is pending.
     */
    private static ValueCallback<Uri[]> fileCallback = null;

    // Get an image or take a photo
    static boolean ShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
    {
        // A new request first answers any still-pending callback with null, so the earlier page
        // input is not left waiting.
        if (fileCallback != null) { fileCallback.onReceiveValue(null); }
        fileCallback = filePathCallback;
        ShowSelectionMenu();
        // true tells WebView the callback will be called later.
        return true;
    }

    private static void ShowSelectionMenu()
    {
        // Item order matters: FileChooserClickListener maps index 0 to TakePicture and 1 to
        // FilePicker.
        CharSequence[] items = { "Take Photo", "Choose from Library" };
        Activity activity = Utils.GetActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new FileChooserClickListener());
        builder.setOnCancelListener(new FileChooserCancelListener());
        builder.show();
    }

    static void TakePicture()
    {
        try
        {
            Activity activity = Utils.GetActivity();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app can capture images, the request ends at once with null.
            if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) { activity.startActivityForResult(takePictureIntent, 143591); }
            else                                                                         { Close(null); }
        }
        catch (Exception e) { Close(null); }
    }

    static void FilePicker()
    {
        try
        {
            Intent intent = new Intent();
            intent.setType(mimeType);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // This request code lets onActivityResult tell a picker result from a camera result.
            Utils.GetActivity().startActivityForResult(Intent.createChooser(intent, "Select File"), 143592);
        }
        catch (Exception e) { Close(null); }
    }

    static void Close(Uri[] result)
    {
        // A null result tells WebView that nothing was picked.
        if (fileCallback != null) { fileCallback.onReceiveValue(result); }
        fileCallback = null;
    }

    /**
     * Returns false for request codes this class did not start, so the caller can handle them.
     */
    static boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 143591: HandleTakePictureResponse(requestCode, resultCode, data); return true;
            case 143592:     HandleFilePickerResponse(requestCode, resultCode, data); return true;
            default: return false;
        }
    }

    private static void HandleTakePictureResponse(int requestCode, int resultCode, Intent data)
    {
        // Any result other than RESULT_OK, such as a cancelled camera, ends with null.
        if (resultCode != Activity.RESULT_OK) { Close(null); return; }

        Uri[] results = null;
        try
        {
            // On the matched models, the thumbnail bitmap in the result extras is saved as a PNG
            // in DCIM and that file is returned. Other devices take the newest image from the
            // media store instead.
            if (CanTakePhotoFromBuffer())
            {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 0 has no effect.
                photo.compress(Bitmap.CompressFormat.PNG, 0, stream);
                byte[] byteArray = stream.toByteArray();

                long timestamp = System.currentTimeMillis();
                // The name is GL plus the current milliseconds; a timestamp of 123456 gives
                // GL123456.png.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/GL" + timestamp + ".png";
                File f = new File(path);
                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(byteArray);
                fo.flush();
                fo.close();
                results = new Uri[] { Uri.fromFile(new File(path)) };
            }
            else
            {
                final String[] sources = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
                Cursor c = Utils.GetActivity().managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sources, null, null, MediaStore.Images.Media._ID + " DESC");

                // Newest image first; take the first one that has a file path
                c.moveToFirst();
                do
                {
                    // Rows without a DATA path are skipped, and if no row has one, results stays
                    // null.
                    String path = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (path != null)
                    {
                        results = new Uri[] { Uri.fromFile(new File(path)) };
                        break;
                    }
                }
                while (c.moveToNext());
            }
        }
        catch (Exception e) { results = null; }
        // Any exception leaves results null; an empty cursor makes getString throw, for example,
        // so the page receives null.
        Close(results);
    }

    private static void HandleFilePickerResponse(int requestCode, int resultCode, Intent data)
    {
        if (resultCode != Activity.RESULT_OK) { Close(null); return; }

        Uri[] results = null;
        try
        {
            // The picker returns the chosen content URI as a string; without one, the page
            // receives null.
            String dataString = data.getDataString();
            if (dataString != null) { results = new Uri[] { Uri.parse(dataString) }; }
        }
        catch (Exception e) {}
        Close(results);
    }

    /**
     * Matches substrings of the lower-cased model name, so any model containing nexus or asus
     * takes the thumbnail path.
     */
    private static boolean CanTakePhotoFromBuffer()
    {
        String buildModel = Build.MODEL.toLowerCase();
        return buildModel.contains("nexus") || buildModel.contains("asus") || buildModel.contains("sm-g928f");
    }
}
