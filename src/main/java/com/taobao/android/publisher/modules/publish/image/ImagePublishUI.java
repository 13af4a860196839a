/*
 * View layer for the image-and-text publish screen, relying on PublishUI for all work; it only
 * narrows the inherited presenter type for callers.
 */
package com.taobao.android.publisher.modules.publish.image;

import android.os.Bundle;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.modules.publish.PublishUI;

/**
 * Description: 图文混排发布界面
 */
public class ImagePublishUI extends PublishUI {

    public ImagePublishUI(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
    }

    /**
     * The cast throws ClassCastException if the presenter set on the base class is not an
     * ImagePublishPresenter.
     */
    @Override
    public ImagePublishPresenter getPresenter() {
        return (ImagePublishPresenter) super.getPresenter();
    }
}
