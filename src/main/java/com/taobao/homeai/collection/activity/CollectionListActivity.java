/*
 * Activity that builds a FrameLayout in code, gives it a view id, and adds a
 * CollectionListFragment into it on first creation. On API 26 and above it clears the window
 * transitions before super.onCreate and postpones the enter transition afterwards. The container
 * id is saved in onSaveInstanceState and read back in onCreate, so a recreated activity reuses it.
 * As in the application class, a non-null $ipChange takes over onCreate.
 */
package com.taobao.homeai.collection.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.android.tools.ir.runtime.b;
import com.taobao.homeai.collection.fragment.CollectionListFragment;

import me.yokeyword.fragmentation.SupportActivity;

public class CollectionListActivity extends SupportActivity {
    public static transient volatile IpChange $ipChange;

    private static final String KEY_CONTAINER_ID = "collection_list_container_id";

    /**
     * Stays View.NO_ID until onCreate assigns a restored or generated id, and onSaveInstanceState
     * saves whatever value is current.
     */
    private int mContainerId = View.NO_ID;

    static {
        b.a("com.taobao.homeai.homepage").a("com.taobao.homeai.homepage.HAHomePageApplication", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FrameLayout layout;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Window features must be requested before content is added, so this runs ahead of
            // super.onCreate and setContentView.
            if (Build.VERSION.SDK_INT >= 26) {
                getWindow().requestFeature(12);
                getWindow().setEnterTransition(null);
                getWindow().setExitTransition(null);
            }
            super.onCreate(savedInstanceState);
            if (Build.VERSION.SDK_INT >= 26) {
                // The enter transition is held back and runs only once
                // startPostponedEnterTransition is called.
                postponeEnterTransition();
            }
            layout = new FrameLayout(this);
            // The container is built in code, so it needs a generated unique id for the fragment
            // transaction to target, kept across recreation for the restored fragment.
            mContainerId = savedInstanceState != null
                    ? savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID) : View.NO_ID;
            // On a first launch the bundle is null, so the id is NO_ID and a fresh one is
            // generated. After recreation the saved id, say 5, is reused, so the container keeps
            // the same id.
            if (mContainerId == View.NO_ID) {
                mContainerId = View.generateViewId();
            }
            layout.setId(mContainerId);
            setContentView(layout);
            // The fragment is added only on a first launch. When the activity is restored, the
            // fragment manager reattaches the saved fragment to the container with the same id, so
            // adding it again would duplicate it.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(layout.getId(), CollectionListFragment.newInstance()).commit();
            }
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    }

    // Lets a hot patch call the superclass implementation selected by its signature.
    public static Object ipc$super(CollectionListActivity activity, String s, Object... os)
            throws InstantReloadException {
        if (s.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/collection/activity/CollectionListActivity"));
        }
        // The first vararg is cast to Bundle, so callers must pass the Bundle first.
        activity.super$onCreate((Bundle) os[0]);
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored alongside the superclass state so that the next onCreate finds and reuses this
        // id.
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
