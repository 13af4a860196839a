/*
 * Hosts the selected-goods list. onCreate sets a white window background and inflates the
 * container layout. Unless a SelectedGoodsFragment is already attached, it builds one whose
 * arguments are the launch URI's query parameters. onPostCreate then switches the status bar to
 * dark icons on a transparent color on API 23 and later.
 */
package com.taobao.homeai.topic.ui.selectedgoods;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 选品会列表页的Activity
 */

public class SelectedGoodsActivity extends SupportActivity {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // Set before super.onCreate and setContentView, so the window is white before any content
        // is inflated.
        ColorDrawable background = new ColorDrawable(Color.WHITE);
        getWindow().setBackgroundDrawable(background);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_goods);
        // After a recreation the fragment manager restores the existing fragment, so a new one is
        // added only when none is found.
        if (findFragment(SelectedGoodsFragment.class) == null) {
            Bundle params = new Bundle();
            if (getIntent().getData() != null) {
                // Each query parameter becomes a string argument. For a repeated name,
                // getQueryParameter yields the first value only: "?id=5&id=6" gives id "5".
                // Without URI data the fragment gets an empty bundle.
                Set<String> keys = getIntent().getData().getQueryParameterNames();
                for (String key : keys) {
                    params.putString(key, getIntent().getData().getQueryParameter(key));
                }
            }
            SelectedGoodsFragment selectedGoodsFragment = SelectedGoodsFragment.newInstance(params);
            loadRootFragment(R.id.fl_fragment_container, selectedGoodsFragment);
        }

    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onPostCreate(savedInstanceState);

        // Applied after super.onPostCreate, once the window and decor view are fully set up.
        applyLightStatusBar();
    }

    private void applyLightStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // 6.0以上的版本设置状态栏字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            int oldSystemUIVisibility = window.getDecorView().getSystemUiVisibility();
            // The OR keeps every existing visibility flag and only adds the light-status-bar flag,
            // which gives dark status-bar icons.
            int newSystemUIVisibility = oldSystemUIVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(newSystemUIVisibility);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

}
