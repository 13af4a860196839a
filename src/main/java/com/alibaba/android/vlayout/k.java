/*
 * Base RecyclerView adapter that holds a VirtualLayoutManager and passes lists of layout helpers
 * straight through to it.
 */
package com.alibaba.android.vlayout;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public abstract class k<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static transient volatile IpChange $ipChange;

    @NonNull
    public VirtualLayoutManager a;

    /**
     * a(List) calls into this manager, so it must not be null.
     */
    public k(@NonNull VirtualLayoutManager layoutManager) {
        this.a = layoutManager;
    }

    /**
     * Hands the list unchanged to the manager's a(List); nothing is stored here.
     */
    public void a(List<c> helpers) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, helpers});
            return;
        }
        a.a(helpers);
    }

    /**
     * Always throws InstantReloadException naming the requested method.
     */
    public static Object ipc$super(k instance, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alibaba/android/vlayout/k"));
    }
}
