/*
 * Passes the activity and the post being edited to BaseModel and adds nothing else, so the
 * presenter reads the post's pictures through the base class.
 */
package com.taobao.android.publisher.modules.edit;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.data.UgcPost;

public class ImageEditModel extends BaseModel {

    private static final String TAG = "ImageEditModel";

    public ImageEditModel(BaseActivity activity, UgcPost ugcPost) {
        super(activity, ugcPost);
    }
}
