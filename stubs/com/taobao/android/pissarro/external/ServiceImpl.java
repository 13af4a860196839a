// Stand-in for the image picker SDK's service (com.taobao.android.pissarro.external.ServiceImpl): the picker and editor screens are not rebuilt, so every request ends as given up (the callback's onCancel).
package com.taobao.android.pissarro.external;

import android.content.Context;

public class ServiceImpl implements PissarroService {
    private final Context context;

    public ServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void openCamera(Config config, Callback callback) {
        cancel(callback);
    }

    @Override
    public void openAlbum(Config config, Callback callback) {
        cancel(callback);
    }

    @Override
    public void openCameraOrAlbum(Config config, Callback callback) {
        cancel(callback);
    }

    @Override
    public void editPicture(Config config, String path, Callback callback) {
        cancel(callback);
    }

    @Override
    public void onDestory() {
    }

    /** The choice sheet's camera (ImageChoiceActivity): the camera screen is not rebuilt, so nothing opens. */
    public static void a(Context context) {
    }

    /** The choice sheet's album (ImageChoiceActivity): the album screen is not rebuilt, so nothing opens. */
    public static void b(Context context) {
    }

    private static void cancel(Callback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
