/*
 * Callback for one themed image. When the image is saved, the file at the reported path is decoded
 * and the bitmap is applied to the stored view through FaceThemeManager. An error leaves the view
 * as it is.
 */
package com.alibaba.security.biometrics.build;

import android.graphics.BitmapFactory;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 图片加载回调
 */
public class ImageLoadCallback implements ImageProcessor.ProcessCallback {
    public static transient volatile IpChange $ipChange;

    public final FaceThemeManager owner;

    /**
     * The view that receives the decoded image; it is fixed for the life of this callback.
     */
    public final View view;

    public ImageLoadCallback(FaceThemeManager owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onImageSaved(String modeId, String path, int themeType) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, modeId, path, new Integer(themeType)});
            return;
        }
        // BitmapFactory.decodeFile gives null when the file can't be decoded, and that null is
        // passed on to applyBitmap unchanged.
        FaceThemeManager.applyBitmap(owner, view, BitmapFactory.decodeFile(path));
    }

    @Override
    public void onImageError(int errorCode, String errorMessage, String modelId, int themeType) {
        // Only a set dispatcher acts here; without one the error is dropped and the view keeps its
        // current content.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;I)V", new Object[]{this, new Integer(errorCode), errorMessage, modelId, new Integer(themeType)});
        }
    }
}
