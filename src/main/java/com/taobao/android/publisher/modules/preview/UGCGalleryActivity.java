/*
 * Hosts the photo gallery preview screen on the shared MVP base, pairing it with the gallery
 * model, UI and presenter types. At creation it picks the two analytics page values, which the
 * presenter later reads through getFirstValue and getSecondValue. The choice depends on whether
 * the pick config carries a nonzero bizType.
 */
package com.taobao.android.publisher.modules.preview;

import android.os.Bundle;

import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.android.publisher.base.PickConfig;
import com.taobao.homeai.R;

public class UGCGalleryActivity extends BaseMVPActivity<UGCGalleryModel, UGCGalleryUI, UGCGalleryPresenter> {


    @Override
    public int getLayoutId() {
        return R.layout.activity_image_gallery;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMvp();
    }

    private void initMvp() {
        // 按业务类型选择埋点页面
        PickConfig pickConfig = getPickConfig();
        // A missing config counts the same as a zero bizType and falls through to the default
        // pair.
        if (pickConfig != null && pickConfig.bizType != 0) {
            firstValue = "Page_iHomeAPP_Publish_Photo_BrowserUtil";
            secondValue = "a212qk.13055307";
            return;
        }
        firstValue = "Page_iHomeAPP_Publish_Photo_Browser";
        secondValue = "a212qk.13006827";
    }

    @Override
    public void onBackPressed() {
        // Back goes through the presenter so the result intent is set before the screen finishes.
        getPresenter().goBack();
    }

}
