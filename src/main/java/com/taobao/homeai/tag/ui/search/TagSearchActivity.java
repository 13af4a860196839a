/*
 * Hosts the tag search screen. onCreate records a page-stat start, paints the window white and, on
 * Android O and later, sets a fade exit transition and an explode reenter transition aimed at
 * views named "liquid". It then loads a TagSearchFragment built from the launch URI's query
 * parameters, unless one is already present. onPostCreate then turns on dark status-bar icons over
 * a transparent status bar. Each lifecycle method yields to the $ipChange hook when it is set, and
 * ipc$super lets that hook reach the SupportActivity versions of onCreate, onPostCreate and
 * onDestroy.
 */
package com.taobao.homeai.tag.ui.search;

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

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.PageStatsManager;
import com.taobao.homeai.R;

import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;

public class TagSearchActivity extends SupportActivity {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        PageStatsManager.getInstance().recordStart("tagHeader");
        // 设置全部区域窗口背景，保证过渡动画，不会有黑色
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 设置退出与重新进入的转场动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Window features must be requested before content is added, so this comes before
            // super.onCreate and setContentView.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Fade fade = new Fade();
            fade.setDuration(325);
            // addTarget with a string matches views by transition name, so only views named
            // "liquid" fade, and the exclusions below keep the system bar backgrounds out.
            fade.addTarget("liquid");
            // The fade waits 150 ms and then runs for 325 ms, so it ends 475 ms after the exit
            // starts.
            fade.setStartDelay(150);
            fade.setInterpolator(new FastOutSlowInInterpolator());
            // 内容整体不需要过渡动画，其中某一些元素才需要，所以我们导航燃气两个区域不属于内容，排除掉这两个区域。
            fade.excludeTarget(android.R.id.statusBarBackground,true);
            fade.excludeTarget(android.R.id.navigationBarBackground,true);
            getWindow().setExitTransition(fade);

            Explode explode = new Explode();
            explode.setDuration(225);
            explode.addTarget("liquid");
            explode.setInterpolator(new FastOutSlowInInterpolator());
            getWindow().setReenterTransition(explode);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tag_content);
        TagSearchFragment topicTagFragment = findFragment(TagSearchFragment.class);
        // A TagSearchFragment that is already in place, such as one the framework restored from
        // saved state, is kept, so the root fragment is not loaded twice.
        if (topicTagFragment == null) {

            Bundle args = new Bundle();
            if (getIntent().getData() != null) {
                Set<String> paramSet = getIntent().getData().getQueryParameterNames();
                // Each query parameter becomes a string argument. getQueryParameter returns the
                // first value for a key, so the query tagId=5&tagId=7&from=x yields tagId "5" and
                // from "x". With no data URI, the bundle stays empty.
                for (String key : paramSet) {
                    args.putString(key, getIntent().getData().getQueryParameter(key));
                }
            }
            TagSearchFragment fragment = TagSearchFragment.newInstance(args);
            loadRootFragment(R.id.fl_fragment_container, fragment);
        }
    }


    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onPostCreate(savedInstanceState);
        setupStatusBar();
    }

    private void setupStatusBar() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Window window = getWindow();
            // 状态栏使用深色图标，并设为透明
            int visibility = window.getDecorView().getSystemUiVisibility();
            // OR-ing keeps the flags already set on the decor view and adds only the
            // light-status-bar flag, which makes the status-bar icons dark.
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(visibility);

            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
    }

    /**
     * Compares s.hashCode() against three constants in turn and calls the matching super$ helper,
     * casting os[0] to Bundle where the helper takes one. Any other hash throws
     * InstantReloadException with s, its hash and this class.
     */
    public static Object ipc$super(TagSearchActivity activity, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != -1504501726) {
            if (hashCode != -641568046) {
                if (hashCode != 1835627922) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/tag/ui/search/TagSearchActivity"));
                }
                activity.super$onPostCreate((Bundle) os[0]);
                return null;
            }
            activity.super$onCreate((Bundle) os[0]);
            return null;
        }
        activity.super$onDestroy();
        return null;
    }

    private void super$onPostCreate(Bundle p0) {
        super.onPostCreate(p0);
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

}
