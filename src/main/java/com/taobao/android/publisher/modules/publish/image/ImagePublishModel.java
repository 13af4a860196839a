/*
 * Model for the image-and-text publish screen: it adds nothing and passes the activity and post
 * straight to PublishModel.
 */
package com.taobao.android.publisher.modules.publish.image;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.PublishModel;

/**
 * Description: 图文混排发布界面Model
 */
public class ImagePublishModel extends PublishModel {

    public ImagePublishModel(BaseActivity activity, UgcPost ugcPost) {
        super(activity, ugcPost);
    }
}
