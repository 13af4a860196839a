/*
 * Presenter for the image-and-text publish screen: all behaviour comes from PublishPresenter,
 * which receives the activity, UI and model unchanged.
 */
package com.taobao.android.publisher.modules.publish.image;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.modules.publish.PublishPresenter;

/**
 * Description: 图文混排发布界面
 */
public class ImagePublishPresenter extends PublishPresenter {

    public ImagePublishPresenter(BaseActivity activity, ImagePublishUI ui, ImagePublishModel model) {
        super(activity, ui, model);


    }
}
