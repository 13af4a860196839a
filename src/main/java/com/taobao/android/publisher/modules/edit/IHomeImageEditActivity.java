/*
 * Hosts the image editing screen: it supplies the layout, registers itself once base creation has
 * run, asks for a non-light status bar, and passes the back key to the presenter.
 */
package com.taobao.android.publisher.modules.edit;

import android.os.Bundle;

import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

public class IHomeImageEditActivity extends BaseMVPActivity<ImageEditModel, ImageEditUI, ImageEditPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerActivity();
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so the presenter alone sets the result and
        // closes the editor.
        getPresenter().onBackClicked();
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public int getDarkStatusColor() {
        return 0;
    }

}
