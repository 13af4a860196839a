/*
 * Hosts the activity list screen. On creation it shows a layout with a fragment container. Unless
 * the fragment manager already holds an ActivityListFragment, it builds one from the launching
 * URI's query parameters and loads it as the root fragment. When the static $ipChange hook is set,
 * onCreate hands its work to that hook instead.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.activitylist;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;

public class ActivityListActivity extends SupportActivity {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A set hook receives the activity and the bundle and replaces the whole body below.
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liquid);
        // After recreation the fragment may already exist, so a new root fragment is added only
        // when none is found.
        ActivityListFragment fragment = findFragment(ActivityListFragment.class);
        if (null == fragment) {
            Bundle args = new Bundle();
            // Each query key becomes a string argument, and a repeated key keeps only its first
            // value; for example, ?id=3&id=4 gives id "3".
            if (null != getIntent().getData()) {
                Set<String> params = getIntent().getData().getQueryParameterNames();
                for (String key : params) {
                    args.putString(key, getIntent().getData().getQueryParameter(key));
                }
            }
            ActivityListFragment newInstance = ActivityListFragment.newInstance(args);
            loadRootFragment(R.id.fl_fragment_container, newInstance);
        }
    }

    // Lets a hot patch call the superclass implementation of a patched method.
    public static Object ipc$super(ActivityListActivity activity, String name, Object... args) throws InstantReloadException {
        // Only one method name is accepted, and it is routed to super$onCreate with args[0] as the
        // bundle; any other name throws.
        if (name.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/taobao/homeai/topic/ui/topic/topicactivity/activitylist/ActivityListActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * Static code can't call super.onCreate, so this instance method does it for ipc$super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
