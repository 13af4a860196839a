package com.taobao.android.publisher.modules.publish.video;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.uploader.export.i;

import java.util.Map;

/**
 * Upload descriptor with a fixed business type and ".jpg" file type, whatever the file
 * actually is, and no meta info.
 */
public class UploadImageFile implements i {

    public UploadImageFile(String filePath) {
        this.filePath = filePath;
    }

    public String filePath;

    @NonNull
    @Override
    public String getFilePath() {
        return filePath;
    }

    @NonNull
    @Override
    public String getBizType() {
        return "ihomepublish";
    }

    @NonNull
    @Override
    public String getFileType() {
        return ".jpg";
    }

    @Nullable
    @Override
    public Map<String, String> getMetaInfo() {
        return null;
    }
}
