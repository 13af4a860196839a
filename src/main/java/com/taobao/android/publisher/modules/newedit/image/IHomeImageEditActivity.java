/*
 * Hosts the image editing screen: it inflates the layout, pads the root below the status bar, and
 * passes that root plus each lifecycle, result and back-press event to a LayerFactory created in
 * onCreate.
 */
package com.taobao.android.publisher.modules.newedit.image;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.homeai.R;

import app.media.LayerFactory;

public class IHomeImageEditActivity extends BaseActivity {

    private LayerFactory presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerActivity();

        FrameLayout contentView = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_image_edit_new,
                null);

        FrameLayout rootView = (FrameLayout) contentView.findViewById(R.id.fl_rootview);

        // Top padding equal to the status bar height keeps the content from drawing under it.
        rootView.setPadding(0, getStatusBarHeight(this), 0, 0);

        setContentView(contentView);
        // Created after setContentView so the root view it receives is already attached to the
        // window.
        presenter = new LayerFactory(this, rootView);
        presenter.onCreate();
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
        // super is not called, so the activity does not finish on its own; back handling is left
        // to the presenter.
        presenter.onBackPressed();
    }

    public boolean needToolbar() {
        return false;
    }

    public int getToolbarStyle() {
        return 0;
    }
}
