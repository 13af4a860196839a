/*
 * Base class for picture-editing screens. It holds public references to the views the edit
 * activity works with: preview, container, overlay, progress ring and cover. Subclasses must
 * implement showMaterials to display material details. The getters only return these fields, so
 * they stay null until something assigns them.
 */
package com.taobao.android.publisher.modules.camera.uiplugin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.android.publisher.modules.camera.edit.PictureEditActivity2;
import com.taobao.android.publisher.modules.camera.view.CircleProgressView;
import com.taobao.taopai.material.bean.MaterialDetail;

import java.util.List;

/**
 * PictureEdit Screen 抽象
 */
public abstract class PictureEditPlugin extends CameraPlugin {

    public ImageView previewImage;
    public ViewGroup container;
    public View overlayView;
    public CircleProgressView progressView;
    public ImageView coverImage;

    public PictureEditActivity2 activity;

    /**
     * Nothing in this class calls onSelected; the listener is both set and invoked from outside.
     */
    public SelectionListener listener;

    public interface SelectionListener {
        void onSelected(int item);
    }

    public abstract void showMaterials(List<MaterialDetail> materials);

    public CircleProgressView getProgressView() {
        return progressView;
    }

    /**
     * Returns the cover ImageView, typed as a plain View.
     */
    public View getCoverView() {
        return coverImage;
    }

    public ImageView getPreviewImage() {
        return previewImage;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
