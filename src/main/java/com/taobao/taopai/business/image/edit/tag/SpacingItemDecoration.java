/*
 * Gives every child of a RecyclerView the same gap on all four sides, so neighbouring items end up
 * two gaps apart while items at the outer edge get one. An installed patch replaces this offset
 * logic entirely.
 */
package com.taobao.taopai.business.image.edit.tag;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    // Hot-patch hook; when set, every call is routed through it
    public static transient volatile IpChange $ipChange;

    /**
     * Gap in pixels, applied to each side; no setter exists here, so it stays fixed after
     * construction.
     */
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // When a patch is present, it receives all four arguments and must fill outRect itself;
        // this method returns without writing any side.
        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;

        }
        // Example: with spacing 8, each item gets 8 on top, left, right and bottom, so two
        // adjacent items sit 16 apart and the first one sits 8 from the parent edge.
        outRect.top = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }

    /**
     * Entry point patches use to call super methods; no method name is handled, so it always
     * throws InstantReloadException naming the method and its hash code.
     */
    public static Object ipc$super(SpacingItemDecoration decoration, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/business/image/edit/tag/c"));
    }
}
