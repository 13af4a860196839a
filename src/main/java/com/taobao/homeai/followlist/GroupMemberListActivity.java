/*
 * Shows a group's member list. onCreate reads groupId from the launching URI's query string, puts
 * it into a JSON parameter object and hands that to a GroupMemberListFragment loaded into a
 * FrameLayout built in code. With no intent data or an empty groupId the activity finishes without
 * loading anything. onResume and onPause send matching page-tracking events so the page's enter
 * and leave are both reported.
 */
package com.taobao.homeai.followlist;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import me.yokeyword.fragmentation.SupportActivity;

public class GroupMemberListActivity extends SupportActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            // The flag is ORed into the decor view's current visibility so flags already set there
            // are kept; this and the status bar colour are applied only on API 23 and above.
            int flags = window.getDecorView().getSystemUiVisibility() | 0x2000;
            window.getDecorView().setSystemUiVisibility(flags);

            window.setStatusBarColor(Color.parseColor("#FEFEFE"));
        }
        FrameLayout flLayout = new FrameLayout(this);
        // The layout is not inflated from XML, so it gets a generated id that loadRootFragment can
        // use as its container.
        flLayout.setId(View.generateViewId());
        setContentView(flLayout);
        if (getIntent() != null && getIntent().getData() != null) {
            JSONObject params = new JSONObject();
            params.put("bizType", "groupMember");
            String groupId = getIntent().getData().getQueryParameter("groupId");
            if (TextUtils.isEmpty(groupId)) {
                // The return is needed because finish() does not stop onCreate, and without it the
                // fragment would still be built and loaded.
                finish();
                return;
            }
            params.put("groupId", groupId);
            params.put("liquidName", "ihome_page_follow_list");

            SimpleLiquidFragment fragment = new GroupMemberListFragment().init("2020052200", params, "圈里有谁", false, true);

            fragment.setEmptyViewDecoration(new SimpleLiquidFragment.EmptyViewDecoration() {
                @Override
                public View createView(@NonNull SimpleLiquidFragment fragment) {
                    TUrlImageView view = new TUrlImageView(fragment.getContext());
                    view.setScaleType(ImageView.ScaleType.FIT_START);
                    // Padding is left 0, top a quarter of screen width, right a quarter, bottom 0;
                    // on a 1080 px wide screen top and right are 270 px, and FIT_START pins the
                    // image to the top-left of what remains.
                    view.setPadding(0, getResources().getDisplayMetrics().widthPixels / 4, getResources().getDisplayMetrics().widthPixels / 4, 0);
                    view.setImageUrl("https://img.alicdn.com/tfs/TB1RxY3kkY2gK0jSZFgXXc5OFXa-1185-2258.png");
                    return view;
                }
            });
            loadRootFragment(flLayout.getId(), fragment);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes true here and false in onPause with the same page name and id, pairing each
        // resume with a pause.
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_Group_Member", true, "12403261");
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_Group_Member", false, "12403261");
    }
}
