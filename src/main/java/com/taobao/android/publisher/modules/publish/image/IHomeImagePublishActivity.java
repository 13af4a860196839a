package com.taobao.android.publisher.modules.publish.image;

import android.os.Bundle;

import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

/**
 * Description: 图文混排发布界面
 */
public class IHomeImagePublishActivity extends BaseMVPActivity<ImagePublishModel, ImagePublishUI, ImagePublishPresenter> {
    // 页面布局
    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_common;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before registerActivity, so this activity registers only after finishAllActivities
        // has run.
        finishAllActivities();
        registerActivity();
        applyStatusBarStyle();
        setValues("Page_neirongbianji","a212qk.25935149");
    }

    @Override
    public int getLightStatusColor() {
        return -1;
    }

    /**
     * Super is not called, so Back never finishes this screen by itself; handling goes to the
     * presenter's onCloseClick.
     */
    @Override
    public void onBackPressed() {
        getPresenter().onCloseClick();
    }
}
