/*
 * Parses the JSON string that UserGuidePublishActivity.start puts in the launch intent under
 * KEY_EXTRA_DATA, giving the profile data the guide UI shows.
 */
package com.taobao.android.publisher.modules.publish.guide;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.modules.publish.PublishModel;

public class UserGuidePresenter extends BasePresenter<UserGuideUI,PublishModel>{

    public UserGuidePresenter(BaseActivity activity, UserGuideUI ui, PublishModel model) {
        super(activity, ui, model);
    }


    public JSONObject getExtraData() {
        Bundle ext = activity.getIntent().getExtras();
        // Returns null when the intent has no extras or lacks the key, so callers must check for
        // null.
        if (ext!=null&&ext.containsKey(UserGuidePublishActivity.KEY_EXTRA_DATA)) {
            return JSONObject.parseObject(ext.getString(UserGuidePublishActivity.KEY_EXTRA_DATA));
        }
        return null;
    }
}
