package com.alibaba.mobileim.filetransfer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Opening a downloaded file with the app that takes its kind.
 */
public class FileTools {

    /** A view intent for the file, typed by its extension (any type when unknown); null when there is no file. */
    public static Intent getOpenFileIntent(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        return intent;
    }

    /** The same intent, asked for by the page that opens it. */
    public static Intent getOpenFileIntent(Context context, String filePath) {
        return getOpenFileIntent(filePath);
    }
}
