// Stand-in for the puzzle library's (alipuzzle) saver: writes the finished picture and answers with its path.
package com.taobao.ugcvision.alipuzzle.save;

import android.graphics.Bitmap;

public interface ISaver {

    interface OnSaveCallback {
        void onSuccess(String path);

        void onFailed(Exception e);
    }

    void save(Bitmap picture, OnSaveCallback callback);
}
