/*
 * Hosts a PreviewContainer, held as a LayerFactory, inside the layout's fl_rootview and forwards
 * resume, pause, destroy, activity results and Back to it. The container does the preview and
 * editing; this activity only builds the view tree and sets a dark, transparent status bar.
 */
package com.taobao.android.publisher.modules.publish.preview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.homeai.R;

import app.media.LayerFactory;
import app.media.PreviewContainer;

/**
 * <p>
 *     预览+编辑
 * </p>
 */
public class ImagePreviewActivity extends BaseActivity {

    private LayerFactory presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerActivity();
        FrameLayout container = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_image_edit_new, null);
        FrameLayout rootView = (FrameLayout) container.findViewById(R.id.fl_rootview);
        // Top padding equal to the status bar height keeps content out from under the transparent
        // status bar.
        rootView.setPadding(0, getStatusBarHeight(this), 0, 0);
        setContentView(container);
        // The container is built only after setContentView, so rootView is already attached; init
        // must run before any lifecycle forwarding uses it.
        presenter = new PreviewContainer(this, rootView);
        presenter.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarStyle();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so whether Back closes the screen is left entirely to the
        // container.
        presenter.onBackPressed();
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public int getDarkStatusColor() {
        return Color.TRANSPARENT;
    }

}
