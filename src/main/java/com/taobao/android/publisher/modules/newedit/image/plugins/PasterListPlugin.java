/*
 * Base for plugins that react to the editor's list of pasters. On create it registers an observer
 * with the editor through apply. It then posts a one-off task to the main looper that reads the
 * current pasters and passes them to onPasterListChanged, so a subclass gets the initial list as
 * well as later change events. onDestroy removes the same observer with revert. Subclasses only
 * implement onPasterListChanged, which can be called both from the posted task and from change
 * events.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.editor.data.Paster;
import com.taobao.android.publisher.sdk.editor.data.base.DataHolder;
import com.taobao.android.publisher.sdk.editor.data.base.ProjectUtils;
import com.taobao.android.publisher.sdk.framework.container.BasePlugin;

import java.util.List;

public abstract class PasterListPlugin extends BasePlugin {
    public static transient volatile IpChange $ipChange;
    /**
     * One observer instance is kept in a field so that the object given to apply in onCreate is
     * the same one passed to revert in onDestroy.
     */
    private ProjectUtils<List<Paster>> pasterObserver = new ProjectUtils<List<Paster>>() {
        public static transient volatile IpChange $ipChange;

        @Override // com.taobao.android.publisher.sdk.editor.data.base.ProjectUtils
        public void onChanged(DataHolder<List<Paster>> event) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Unwraps the event's value, so the subclass receives the list itself rather than
                // the holder.
                PasterListPlugin.this.onPasterListChanged(event.getValue());
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/base/b;)V", new Object[]{this, event});
            }
        }
    };

    /**
     * Called on the initial load and on each change. The value is passed on unchecked, so a null
     * or empty list from the editor reaches the subclass as is.
     */
    public abstract void onPasterListChanged(List<Paster> list);

    /**
     * Static bridge the posted Runnable uses to reach the private loadPasterList.
     */
    public static void loadPasterListOf(PasterListPlugin pasterListPlugin) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            pasterListPlugin.loadPasterList();
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/newedit/image/plugins/d;)V", new Object[]{pasterListPlugin});
        }
    }

    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate();
            // The observer is registered before the initial load is posted.
            getEditor().apply(this.pasterObserver);
            // Posting defers the first load until after onCreate and the current main-thread
            // message have finished, instead of calling the subclass during creation.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        PasterListPlugin.loadPasterListOf(PasterListPlugin.this);
                    } else {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    @Override // com.taobao.android.publisher.sdk.framework.container.BasePlugin
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroy();
            // Unregisters the same observer object that onCreate applied, so change events stop
            // reaching this plugin after destruction.
            getEditor().revert(this.pasterObserver);
            return;
        }
        ipChange.ipc$dispatch("b.()V", new Object[]{this});
    }

    private void loadPasterList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reads the editor's current pasters directly, so the initial call does not wait for a
            // change event.
            onPasterListChanged(getEditor().getPasters());
        } else {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

    // Lets a hot patch call the superclass implementation of an overridden method.
    public static Object ipc$super(PasterListPlugin plugin, String method, Object... args) throws InstantReloadException {
        // Two method names are recognized by hash code: one routes to the base onDestroy and the
        // other to the base onCreate. Any other name throws.
        int hashCode = method.hashCode();
        if (hashCode != 90991720) {
            if (hashCode != 91915241) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        method, Integer.valueOf(method.hashCode()),
                        "com/taobao/android/publisher/modules/newedit/image/plugins/d"));
            }
            plugin.super$onDestroy();
            return null;
        }
        plugin.super$onCreate();
        return null;
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate() {
        super.onCreate();
    }
}
