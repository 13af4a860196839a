/*
 * Screen that hosts the new-user guide card and wires PublishModel, UserGuideUI and
 * UserGuidePresenter together through its base class. Callers launch it with start, which
 * serializes the profile data into the intent for the presenter to parse back. It uses a white
 * status bar and reports a page appearance whenever it resumes.
 */
package com.taobao.android.publisher.modules.publish.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.android.publisher.modules.publish.PublishModel;
import com.taobao.homeai.R;

import app.media.AnalyticsTracker;

public class UserGuidePublishActivity extends BaseMVPActivity<PublishModel, UserGuideUI, UserGuidePresenter> {

    public static final String KEY_EXTRA_DATA = "key_extra_data";

    public static void start(Context context, JSONObject extraData) {
        Intent intent = new Intent(context, UserGuidePublishActivity.class);
        // extraData must not be null, since toJSONString is called on it.
        intent.putExtra(KEY_EXTRA_DATA,extraData.toJSONString());
        context.startActivity(intent);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarStyle();
        setValues("Page_iHomeAPP_BeginnerCardPublish", "beginnercardpublish");
    }


    @Override
    public int getLightStatusColor() {
        return Color.WHITE;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking runs in onResume, so returning to this screen counts as another appearance.
        AnalyticsTracker.trackPageAppear(this, getFirstValue(), getSecondValue());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_user_guide;
    }

}
