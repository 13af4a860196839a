/*
 * Hosts UserPickFragment in a FrameLayout built in code, whose generated view id is saved and
 * restored so a recreated activity gives restored fragments a container with the same id. The root
 * fragment is loaded only on a fresh start. On API 23 and later the status bar gets dark icons on
 * a light colour, and open and finish each play a slide animation.
 */
package com.taobao.homeai.userpick;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.taobao.homeai.R;

import me.yokeyword.fragmentation.SupportActivity;

public class UserPickActivity extends SupportActivity {
    private static final String KEY_CONTAINER_ID = "user_pick_container_id";

    /**
     * NO_ID marks that no container id has been assigned or restored yet.
     */
    private int mContainerId = View.NO_ID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.parseColor("#FEFEFE"));
        }
        FrameLayout frameLayout = new FrameLayout(this);
        // A restored id is reused because fragments the system restores look up their container by
        // the saved id; a freshly generated id would leave them without a view.
        if (savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        frameLayout.setId(mContainerId);
        overridePendingTransition(R.anim.search_translate_in, 0);
        setContentView(frameLayout);
        // On recreation the fragment manager restores the fragment itself, so loading it again
        // here would add a second copy.
        if (savedInstanceState == null) {
            UserPickFragment searchFragment = UserPickFragment.newInstance();
            Bundle args = new Bundle();
            searchFragment.setArguments(args);
            loadRootFragment(frameLayout.getId(), searchFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the container keeps the same id across recreation.
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this exit animation replaces the default one.
        overridePendingTransition(0, R.anim.search_translate_out);
    }
}
