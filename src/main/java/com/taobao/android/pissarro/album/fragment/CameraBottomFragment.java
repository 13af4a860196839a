/*
 * Bottom bar of the camera screen, with an album thumbnail, a shutter button and a posture button.
 * Each tap is turned into one of the TYPE_ constants and passed to the CameraBottomClickListener,
 * which decides what to do. In onViewCreated, an AlbumImageLoader is started with the fragment
 * arguments under CAMERA_LOADER_ID. When that loader delivers images, the first one is drawn into
 * the thumbnail, and onDestroy destroys the loader under the same id.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.util.CollectionUtils;
import com.taobao.homeai.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import app.core.AlbumImageLoader;
import app.media.ImageOptions;

public class CameraBottomFragment extends BaseFragment
        implements View.OnClickListener, AlbumImageLoader.AlbumImageCallback {

    /**
     * Source-only marker for the TYPE_ values passed to onClickType; it adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClickType {
    }

    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_TAKE_PICTURE = 2;
    public static final int TYPE_POSE = 3;

    @Override
    public void onLoadFinished(List<MediaImage> mediaImages) {
        // With no images, the thumbnail is left as it is; otherwise only the first entry of the
        // list is loaded, with ImageOptions asking for a size of 300 by 300.
        if (!CollectionUtils.isEmpty(mediaImages)) {
            MediaImage mediaImage = mediaImages.get(0);
            ImageOptions options = new ImageOptions.Builder()
                    .setSize(300, 300)
                    .build();
            PissarroSettings.getImageLoader().loadInto(mediaImage.getPath(), options, mImageViewAblum);
        }
    }

    @Override
    public void onLoaderReset() {

    }

    public interface CameraBottomClickListener {
        void onClickType(@ClickType int type);
    }

    private AlbumImageLoader mImageCursorHelper;
    private CameraBottomClickListener mOnCameraBottomClickListener;

    private static final int CAMERA_LOADER_ID = 111;

    private ImageView mImageViewAblum;

    private Config mConfig;

    public CameraBottomFragment() {
        mConfig = PissarroSettings.getInstance().getConfig();
    }

    public void setOnCameraBottomClickListener(CameraBottomClickListener listener) {
        mOnCameraBottomClickListener = listener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupView runs before the loader starts, so the thumbnail view exists by the time
        // onLoadFinished draws into it.
        setupView(view);

        mImageCursorHelper = new AlbumImageLoader(getActivity(), this);
        // The fragment arguments are passed straight to the loader, together with
        // CAMERA_LOADER_ID, which is the id onDestroy uses to tear the loader down.
        mImageCursorHelper.startLoader(getArguments(), CAMERA_LOADER_ID);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_camera_bottom_fragment;
    }

    private void setupView(View view) {
        mImageViewAblum = (ImageView) view.findViewById(R.id.album);
        mImageViewAblum.setOnClickListener(this);

        View mCameraTakenButton = view.findViewById(R.id.take_picture);
        mCameraTakenButton.setOnClickListener(this);

        View mCameraPostureButton = view.findViewById(R.id.posture_container);
        mCameraPostureButton.setOnClickListener(this);
        // The posture button gets its click listener even when it stays hidden.
        if (mConfig.isPostureEnabled()) {
            // 默认隐藏摆正姿势按钮
            mCameraPostureButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every tap is ignored, including the statistic call.
        if (null != mOnCameraBottomClickListener) {
            String hid4bizid = "bizid=" + PissarroSettings.getInstance().getConfig().getBizId();
            int id = v.getId();
            // Ids map one to one: take_picture to TYPE_TAKE_PICTURE, posture_container to
            // TYPE_POSE, and album to TYPE_ALBUM.
            if (id == R.id.take_picture) {
                PissarroSettings.getInstance().getStatistic();
                (new String[1])[0] = hid4bizid;
                mOnCameraBottomClickListener.onClickType(TYPE_TAKE_PICTURE);
            } else if (id == R.id.posture_container) {
                PissarroSettings.getInstance().getStatistic();
                (new String[1])[0] = hid4bizid;
                mOnCameraBottomClickListener.onClickType(TYPE_POSE);
            } else if (id == R.id.album) {
                PissarroSettings.getInstance().getStatistic();
                (new String[1])[0] = hid4bizid;
                mOnCameraBottomClickListener.onClickType(TYPE_ALBUM);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is created only in onViewCreated, so it is null if the view was never
        // created.
        if (null != mImageCursorHelper) {
            mImageCursorHelper.destroyLoader(CAMERA_LOADER_ID);
        }
    }
}
