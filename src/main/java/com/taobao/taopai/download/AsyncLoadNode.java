/*
 * Base node of a tree of asynchronously loaded items, tracking a two-stage lifecycle in a bit set.
 * load() starts a first request through createLoadDisposable, and finishLoad sets bit 2 on
 * success. refresh() is allowed only after that; it starts createRefreshDisposable, and
 * finishRefresh sets bit 4 on success, which isComplete reports. While either Disposable is held
 * the node counts as loading. Every finish records the error and notifies the parent with this
 * node's index, then the data-binding observers.
 */
package com.taobao.taopai.download;

import android.databinding.BaseObservable;
import android.databinding.ObservableList;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.disposables.Disposable;

public abstract class AsyncLoadNode extends BaseObservable implements TaskIdentity {
    public static transient volatile IpChange $ipChange;
    /**
     * Set by attachParent. index must equal this node's position in the parent's item list,
     * because the parent's onItemChanged uses it to find the row.
     */
    private AsyncLoadNode parent;
    private int index;

    private Throwable error;
    /**
     * Bit 2 means the first load succeeded and bit 4 means a refresh succeeded. Other bits stay as
     * passed to the constructor, which may already set bit 2 or 4 and so skip load() or refresh().
     */
    private int flags;
    /**
     * Non-null while a load request is outstanding; it also guards against starting a second load.
     * refreshDisposable plays the same role for refresh.
     */
    private Disposable loadDisposable;
    private Disposable refreshDisposable;
    public final MaterialFileContext source;

    public AsyncLoadNode(MaterialFileContext source, int flags) {
        this.source = source;
        this.flags = flags;
    }

    public void attachParent(AsyncLoadNode parent, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.parent = parent;
            this.index = index;
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/dlc/a;I)V", new Object[]{this, parent, Integer.valueOf(index)});
    }

    public final boolean hasError() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.error != null : ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
    }

    public final boolean isComplete() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? (this.flags & 4) != 0 : ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
    }

    public boolean isLoading() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.loadDisposable != null || this.refreshDisposable != null : ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
    }

    public final void load() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // An outstanding load, or bit 2 from an earlier success or from the constructor, makes
            // this call do nothing.
            if (this.loadDisposable != null) {
                return;
            }
            int i = this.flags;
            if ((i & 2) != 0) {
                return;
            }
            // The old error is cleared first so that hasError reflects only this attempt. If
            // createLoadDisposable returns null, as the base does, nothing is outstanding and
            // isLoading stays false.
            this.error = null;
            this.loadDisposable = createLoadDisposable();
            return;
        }
        ipChange.ipc$dispatch("e.()V", new Object[]{this});
    }

    @Nullable
    public Disposable createLoadDisposable() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return null;
        }
        return (Disposable) ipChange.ipc$dispatch("f.()Lio/reactivex/disposables/Disposable;", new Object[]{this});
    }

    public void finishLoad(boolean success, Throwable error) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only success sets bit 2, so after a failure load() can run again. The error is
            // stored either way, and the parent is notified on failure too.
            if (success) {
                this.flags |= 2;
            }
            this.loadDisposable = null;
            this.error = error;
            notifyParent();
            return;
        }
        ipChange.ipc$dispatch("a.(ZLjava/lang/Throwable;)V", new Object[]{this, Boolean.valueOf(success), error});
    }

    public ObservableList<? extends TaskIdentity> getItems() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? null : (ObservableList) ipChange.ipc$dispatch("a.()Landroid/databinding/ObservableList;", new Object[]{this});
    }

    public void onItemChanged(TaskIdentity child, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/dlc/k;I)V", new Object[]{this, child, Integer.valueOf(position)});
    }

    public final void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Refresh needs bit 2 set and bit 4 clear. For example, flags 3 passes (3 & 4 == 0, 3
            // & 2 != 0), while flags 7 or 1 returns without starting a request.
            if (this.refreshDisposable != null) {
                return;
            }
            int i = this.flags;
            if ((i & 4) != 0) {
                return;
            }
            if ((i & 2) == 0) {
                return;
            }
            this.error = null;
            this.refreshDisposable = createRefreshDisposable();
            // Observers are notified at the start as well as at the finish, because isLoading has
            // just changed.
            notifyParent();
            return;
        }
        ipChange.ipc$dispatch("g.()V", new Object[]{this});
    }

    @Nullable
    public Disposable createRefreshDisposable() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return null;
        }
        return (Disposable) ipChange.ipc$dispatch("h.()Lio/reactivex/disposables/Disposable;", new Object[]{this});
    }

    public void finishRefresh(boolean success, Throwable error) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Bit 4 is set only on success, so a failed refresh leaves the node able to refresh
            // again.
            if (success) {
                this.flags |= 4;
            }
            this.refreshDisposable = null;
            this.error = error;
            notifyParent();
            return;
        }
        ipChange.ipc$dispatch("b.(ZLjava/lang/Throwable;)V", new Object[]{this, Boolean.valueOf(success), error});
    }

    /**
     * The parent is told first, using the index from attachParent. notifyChange then reports all
     * bound properties of this node as changed.
     */
    private void notifyParent() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            AsyncLoadNode asyncLoadNode = this.parent;
            if (asyncLoadNode != null) {
                asyncLoadNode.onItemChanged(this, this.index);
            }
            notifyChange();
            return;
        }
        ipChange.ipc$dispatch("k.()V", new Object[]{this});
    }

    /**
     * No superclass call is mapped here, so this always throws InstantReloadException.
     */
    public static Object ipc$super(AsyncLoadNode node, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taopai/dlc/a"));
    }
}
