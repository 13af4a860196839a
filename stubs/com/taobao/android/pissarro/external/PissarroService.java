// Stand-in for the image picker SDK's service (com.taobao.android.pissarro.external.PissarroService): opens the camera, the album or the editor for a result.
package com.taobao.android.pissarro.external;

public interface PissarroService {
    void onCreate();

    void openCamera(Config config, Callback callback);

    void openAlbum(Config config, Callback callback);

    void openCameraOrAlbum(Config config, Callback callback);

    void editPicture(Config config, String path, Callback callback);

    void onDestory();
}
