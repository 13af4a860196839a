/*
 * Replaces the item animator of every RecyclerView nested inside an exposed cell's view with a new
 * CmykRefreshItemAnimator, at most once for each distinct j value of a cell. onExpose is the entry
 * point: it checks visitedCells, walks the view tree through disableItemAnimators, then records
 * the value. Every method first reads the static $ipChange field, and when an IpChange is
 * installed there it forwards its arguments to ipc$dispatch instead of running its own body.
 */
package com.taobao.android.cmykit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.refresh.CmykRefreshItemAnimator;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashSet;
import java.util.Set;

import app.media.CellListener;

public class CellAnimatorDisabler extends CellListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Holds the j values of cells already handled. It only grows, so later exposures of the same
     * cell skip the tree walk.
     */
    private Set<Long> visitedCells = new HashSet(50);

    /**
     * Depth-first walk. A RecyclerView child gets a fresh animator and its own children are not
     * visited, any other ViewGroup child is searched recursively, and plain views are ignored. A
     * group with no children returns at once.
     */
    private void disableItemAnimators(ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof RecyclerView) {
                        ((RecyclerView) childAt).setItemAnimator(new CmykRefreshItemAnimator());
                    } else if (childAt instanceof ViewGroup) {
                        disableItemAnimators((ViewGroup) childAt);
                    }
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;)V", new Object[]{this, viewGroup});
    }

    @Override // app.media.CellListener
    public void onExpose(BaseCell baseCell, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!this.visitedCells.contains(Long.valueOf(baseCell.j))) {
                if (view instanceof ViewGroup) {
                    disableItemAnimators((ViewGroup) view);
                    // The value is recorded only after the walk and only when the view is a
                    // ViewGroup, so a non-group view leaves the cell eligible for a later
                    // exposure.
                    this.visitedCells.add(Long.valueOf(baseCell.j));
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, baseCell, view});
    }

    /**
     * Has no cases to match, so it always throws InstantReloadException naming the requested
     * string and its hash code.
     */
    public static Object ipc$super(CellAnimatorDisabler cellAnimatorDisabler, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/taobao/android/cmykit/e"));
    }
}
