// Stand-in for the file upload SDK's globals (com.uploader.export.UploaderGlobal): the application context the SDK works in.
package com.uploader.export;

import android.content.Context;

public class UploaderGlobal {
    private static Context context;

    public static Context a(Context value) {
        context = value.getApplicationContext();
        return context;
    }

    public static Context a() {
        return context;
    }
}
