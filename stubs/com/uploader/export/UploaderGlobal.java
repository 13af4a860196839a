// Stand-in for the file upload SDK's globals (com.uploader.export.UploaderGlobal): the application context the SDK works in, and the dependency (context and environment) a host hands it.
package com.uploader.export;

import android.content.Context;

public class UploaderGlobal {
    private static Context context;
    private static IUploaderDependency dependency;

    public static Context a(Context value) {
        context = value.getApplicationContext();
        return context;
    }

    public static Context a() {
        return context;
    }

    public static IUploaderDependency a(IUploaderDependency value) {
        dependency = value;
        return dependency;
    }
}
