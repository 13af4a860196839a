// Stand-in for the puzzle library's (alipuzzle) default saver: writes the picture as a JPEG into the app's cache (or the output path it is given).
package com.taobao.ugcvision.alipuzzle.save;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class DefaultSaver implements ISaver {

    /** Where the picture goes; a file in the temp folder when null. */
    protected String getOutputPath() {
        return null;
    }

    @Override
    public void save(Bitmap picture, OnSaveCallback callback) {
        try {
            String path = getOutputPath();
            File file = path != null ? new File(path) : File.createTempFile("puzzle", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            callback.onSuccess(file.getAbsolutePath());
        } catch (Exception e) {
            callback.onFailed(e);
        }
    }
}
