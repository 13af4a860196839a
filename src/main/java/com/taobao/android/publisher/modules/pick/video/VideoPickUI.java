/*
 * Turns the shared pick screen into a video picker. It adds a video bottom bar below the content,
 * hides the tab layout and fills the duration-limit tip from a dynamic string.
 */
package com.taobao.android.publisher.modules.pick.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.modules.pick.PickUI;
import com.taobao.homeai.R;

import app.media.ScreenUtils2;

public class VideoPickUI extends PickUI {

    private View mTabLayoutView;

    public VideoPickUI(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        super.initViews();

        View bottomView = activity.getLayoutInflater().inflate(R.layout.layout_pick_bottomview_video, null);
        // Full width, with a height of 75 dp converted to pixels for this screen's density.
        pickContent.addView(bottomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPx(activity, 75.0f)));

        mTabLayoutView = activity.findViewById(R.id.tabLayout);
        // GONE rather than INVISIBLE, so the hidden tabs take no layout space.
        mTabLayoutView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        TextView durationLimitTip  = (TextView) activity.findViewById(R.id.tv_video_duration_limit_tip);
        durationLimitTip.setText(DynamicString.getDynamicString(DynamicString.Key.VIDEO_PICK_LIMITED_HINT));
    }
}
