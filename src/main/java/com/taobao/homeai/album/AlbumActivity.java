/*
 * Album screen built on the fragmentation library's SupportActivity. It hosts an
 * AlbumHeaderFragment in fl_fragment_container and gives that fragment every query parameter of
 * the launching intent's data URI as string arguments. After creation it switches the status bar
 * to dark icons over a transparent colour on API 23 and above. On destroy it releases this
 * activity from the CommentBizComponent instance. Each method first forwards to the static
 * $ipChange when it is set.
 */
package com.taobao.homeai.album;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.homeai.R;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 相册页，使用me.yokeyword:fragmentation管理
 *
 */
public class AlbumActivity extends SupportActivity {
    public transient static volatile IpChange $ipChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            // The window background is set before super.onCreate, so it is in place before any
            // content is attached.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_album);
            AlbumHeaderFragment fragment = findFragment(AlbumHeaderFragment.class);
            // If a header fragment already exists, such as one restored after recreation, no
            // second root fragment is loaded.
            if(fragment == null){
                Bundle bundle = new Bundle();
                if(getIntent().getData() != null) {
                    // Example: data ending in ?id=12&tab=all gives the bundle id="12" and
                    // tab="all". Values stay strings, and for a repeated key getQueryParameter
                    // returns only its first value. With no data URI, the fragment gets an empty
                    // bundle.
                    for (String key : getIntent().getData().getQueryParameterNames()) {
                        bundle.putString(key, getIntent().getData().getQueryParameter(key));
                    }
                }
                fragment = AlbumHeaderFragment.newInstance(bundle);
                loadRootFragment(R.id.fl_fragment_container, fragment);
            }
        }

    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onPostCreate(savedInstanceState);
            setLightStatusBar();
        }
    }

    //设置状态栏黑色字体图标，
    private void setLightStatusBar()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and setStatusBarColor need API 23 (M) here, so older
            // versions keep their status bar. OR-ing the flag keeps the other visibility flags
            // already set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                int flag = window.getDecorView().getSystemUiVisibility();
                flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(flag);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }


    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
            CommentBizComponent.getInstance(this).release(this);
        }
    }
}
