/*
 * Hosts a single TagContentFragment built from the launching URI's query parameters and records a
 * "tagHeader" start in PageStatsManager before anything else. On Android O and later it configures
 * exit and reenter window transitions for views named "liquid". After creation it makes the status
 * bar transparent with dark icons on Android M and later.
 */
package com.taobao.homeai.tag.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.transition.Explode;
import android.transition.Fade;
import android.view.View;
import android.view.Window;

import com.taobao.android.cmykit.liquid.PageStatsManager;
import com.taobao.homeai.R;

import me.yokeyword.fragmentation.SupportActivity;

public class TagContentActivity extends SupportActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        PageStatsManager.getInstance().recordStart("tagHeader");

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // Window features must be requested before content is added, so this block runs ahead of
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // enable transition
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

            Fade fade = new Fade();
            fade.setDuration(325);
            // Only views whose transition name is "liquid" fade when this activity launches
            // another, ending 475 ms after the exit starts (150 ms delay plus 325 ms); status and
            // navigation bar backgrounds are excluded.
            fade.addTarget("liquid");
            fade.setStartDelay(150);
            fade.setInterpolator(new FastOutSlowInInterpolator());
            fade.excludeTarget(android.R.id.statusBarBackground, true);
            fade.excludeTarget(android.R.id.navigationBarBackground, true);
            getWindow().setExitTransition(fade);

            Explode explode = new Explode();
            explode.setDuration(225);
            explode.addTarget("liquid");
            explode.setInterpolator(new FastOutSlowInInterpolator());
            // On returning from the launched activity, the "liquid" views come back with a 225 ms
            // explode.
            getWindow().setReenterTransition(explode);
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_content);

        // A fragment restored after recreation is reused; only a fresh start copies the query
        // parameters, each as a string, e.g. "?tagId=3" gives tagId="3".
        TagContentFragment fragment = findFragment(TagContentFragment.class);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            if (getIntent().getData() != null) {
                for (String key : getIntent().getData().getQueryParameterNames()) {
                    bundle.putString(key, getIntent().getData().getQueryParameter(key));
                }
            }
            fragment = TagContentFragment.newInstance(bundle);
            loadRootFragment(R.id.fl_fragment_container, fragment);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTransparentStatusBar();
    }

    /**
     * 设置透明状态栏
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        Window window = getWindow();
        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility();
        // OR-ing keeps the existing flags; the light status bar flag switches the status bar icons
        // to dark.
        ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(ui);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
