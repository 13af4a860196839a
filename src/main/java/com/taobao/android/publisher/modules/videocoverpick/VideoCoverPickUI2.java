/*
 * Interface for cover-picker UI operations: loading, the selected index, a SurfaceView video
 * preview, and cover frames taking a CoverBitmapCallback.
 */
package com.taobao.android.publisher.modules.videocoverpick;

import android.view.SurfaceView;

import com.taobao.android.publisher.base.data.UgcVideo;

/**
 * 封面选取 UI 接口.
 *
 */
public interface VideoCoverPickUI2 {

    void showLoading();

    void setSelectedIndex(int selectedIndex);

    void showVideoPreview(UgcVideo video, SurfaceView surfaceView);

    void showCoverFrames(UgcVideo video, int videoHeight, CoverCallbacks.CoverBitmapCallback callback);

}
