/*
 * Hosts an activity-center page. It starts a page timing record, sets the container layout and, on
 * first creation, copies every query parameter of the launching intent's URI into a Bundle for a
 * new ActivityCenterFragment. On destroy it releases the comment component held for this activity.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.activitycenter;

import android.os.Bundle;

import com.taobao.android.cmykit.liquid.PageStatsManager;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.homeai.R;

import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;

public class ActivityCenterActivity extends SupportActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PageStatsManager.getInstance().recordStart("topicHead");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liquid);

        // After recreation the fragment already exists and is found here, so the Bundle is built
        // and the root fragment loaded only once.
        ActivityCenterFragment fragment = findFragment(ActivityCenterFragment.class);
        if (fragment == null) {
            Bundle data = new Bundle();
            // Without a data URI the fragment still gets created, just with an empty Bundle.
            if (getIntent().getData() != null) {
                Set<String> set = getIntent().getData().getQueryParameterNames();
                for (String key : set) {
                    String value = getIntent().getData().getQueryParameter(key);
                    data.putString(key, value);
                }
            }
            fragment = ActivityCenterFragment.newInstance(data);
            loadRootFragment(R.id.fl_fragment_container, fragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommentBizComponent.getInstance(this).release(this);
    }


}
