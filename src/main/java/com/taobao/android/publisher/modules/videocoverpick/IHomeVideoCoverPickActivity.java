/*
 * Activity hosting the video cover picker: it supplies the layout, asks for a non-light status
 * bar, and routes Back to the presenter's goBack.
 */
package com.taobao.android.publisher.modules.videocoverpick;

import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

public class IHomeVideoCoverPickActivity extends BaseMVPActivity<VideoCoverPickModel, VideoCoverPickUI, VideoCoverPickPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_coverpick;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        getPresenter().goBack();
    }

}
