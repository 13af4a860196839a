/*
 * Hosts UserRecommendFragment as the root fragment of a single container. onCreate inflates the
 * layout, delays the enter transition on API 26 and above, and adds the fragment only when none is
 * already attached. onPostCreate and finishAfterTransition only pass through to the superclass,
 * apart from the shared forwarding to $ipChange. ipc$super and the private super$ helpers let a
 * forwarded call still reach the superclass bodies.
 */
package com.taobao.homeai.homepage.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.android.tools.ir.runtime.b;
import com.taobao.homeai.R;
import com.taobao.homeai.homepage.fragment.maintab.userRecommend.UserRecommendFragment;

import me.yokeyword.fragmentation.SupportActivity;

public class UserRecommendActivity extends SupportActivity {

    public static transient volatile IpChange $ipChange;

    static {
        b.a("com.taobao.homeai.homepage").a("com.taobao.homeai.homepage.HAHomePageApplication", null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 26) {
            // The enter transition now waits for a startPostponedEnterTransition call, which this
            // class does not make itself; below API 26 it runs without waiting.
            postponeEnterTransition();
        }
        setContentView(R.layout.activity_find_more);

        // After the activity is recreated, the fragment manager may already hold this fragment;
        // reusing it avoids loading a second copy into the container.
        UserRecommendFragment fragment = findFragment(UserRecommendFragment.class);
        if (fragment == null) {
            fragment = new UserRecommendFragment();
            loadRootFragment(R.id.find_more_fragment_container, fragment);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void finishAfterTransition() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finishAfterTransition.()V", new Object[]{this});
            return;
        }

        super.finishAfterTransition();
    }

    /**
     * Hash-code dispatch to the super$ helpers for onCreate, onPostCreate and
     * finishAfterTransition; any other name throws InstantReloadException.
     */
    public static Object ipc$super(UserRecommendActivity activity, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 1055225029:
                activity.super$finishAfterTransition();
                return null;
            case 1835627922:
                activity.super$onPostCreate((Bundle) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/homeai/homepage/activity/UserRecommendActivity"));
        }
    }

    private void super$onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void super$finishAfterTransition() {
        super.finishAfterTransition();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
