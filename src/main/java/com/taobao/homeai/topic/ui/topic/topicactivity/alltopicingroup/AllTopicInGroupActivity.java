/*
 * Hosts one AllTopicInGroupFragment in a white-backgrounded screen with dark status-bar icons.
 * onCreate turns the launching URI's query parameters into a Bundle of strings for the fragment,
 * and creates the fragment only when none is already attached. onPostCreate then adjusts the
 * status bar. Every method first reads the static $ipChange field; when it is set, the method
 * passes the call to it with a descriptor string and skips its own body.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.alltopicingroup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;

public class AllTopicInGroupActivity extends SupportActivity{
    public static transient volatile IpChange $ipChange;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // Set before super.onCreate and setContentView; 0xFFFFFFFF is opaque white.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liquid);
        // A non-null result means a fragment survived recreation, so creation is skipped and the
        // container never gets a second copy.
        AllTopicInGroupFragment fragment = findFragment(AllTopicInGroupFragment.class);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            // N页面路由里的参数
            if (getIntent().getData() != null) {
                Set<String> keys = getIntent().getData().getQueryParameterNames();
                // Each key is stored as a string value; a URI with no query gives an empty set,
                // and the fragment still receives an empty Bundle.
                for (String key : keys) {
                    bundle.putString(key, getIntent().getData().getQueryParameter(key));
                }
            }
            AllTopicInGroupFragment homeHomeNewFragment = AllTopicInGroupFragment.newInstance(bundle);
            loadRootFragment(R.id.fl_fragment_container, homeHomeNewFragment);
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
        setLightStatusBar();
    }

    private void setLightStatusBar() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // The light-status-bar flag exists from API 23; older devices keep their status bar
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            int flags = window.getDecorView().getSystemUiVisibility();
            // OR-ed into the current flags so that visibility bits already set stay on.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Resolves a named super call: one hash code of s runs super$onCreate and another runs
     * super$onPostCreate, each with os[0] as the Bundle; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(AllTopicInGroupActivity activity, String s, Object... os)
            throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != -641568046) {
            if (hashCode != 1835627922) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/homeai/topic/ui/topic/topicactivity/alltopicingroup/AllTopicInGroupActivity"));
            }
            activity.super$onPostCreate((Bundle) os[0]);
            return null;
        }
        activity.super$onCreate((Bundle) os[0]);
        return null;
    }

    private void super$onPostCreate(Bundle p0) {
        super.onPostCreate(p0);
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
