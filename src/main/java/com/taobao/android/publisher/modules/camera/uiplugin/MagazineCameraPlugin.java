/*
 * Photo-taking screen for the magazine cover camera. It supplies its tracking page name and alias
 * and its layout. Its transition has no enter animation and slides out to the bottom on exit.
 */
package com.taobao.android.publisher.modules.camera.uiplugin;

import android.util.Pair;

import com.taobao.homeai.R;

public class MagazineCameraPlugin extends TakePhotoPlugin {

    @Override
    public String getPageName() {
        return "Page_iHomeAPP_CoverCamera";
    }

    @Override
    public String getPageAlias() {
        return "covercamera";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_take_magazine;
    }

    @Override
    public Pair<Integer, Integer> getTransitionAnim() {
        return new Pair<>(0, R.anim.lc_slide_from_bottom_out);
    }
}
