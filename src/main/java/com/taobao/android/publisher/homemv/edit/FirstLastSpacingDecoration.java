/*
 * Adds horizontal padding before the first item and after the last item of a RecyclerView, and
 * leaves middle items at the superclass offsets. getItemOffsets compares the view's adapter
 * position with 0 and with the adapter's item count minus one. ipc$super lets $ipChange reach the
 * superclass version through super$getItemOffsets.
 */
package com.taobao.android.publisher.homemv.edit;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class FirstLastSpacingDecoration extends RecyclerView.ItemDecoration {
    public static transient volatile IpChange $ipChange;
    private int left;
    private int right;

    /**
     * Pixel offsets written unchanged into outRect for the edge items.
     */
    public FirstLastSpacingDecoration(int left, int right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;
        }
        // Example: with 5 items, position 0 gets left, position 4 gets right, and positions 1 to 3
        // get the superclass offsets.
        int position = parent.getChildAdapterPosition(view);
        // With a single item it is both first and last, so both offsets are applied.
        if (position == 0) {
            outRect.left = this.left;
            if (position == parent.getAdapter().getItemCount() - 1) {
                outRect.right = this.right;
            }
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.right = this.right;
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    // Lets hot patches call the superclass implementation
    public static Object ipc$super(FirstLastSpacingDecoration decoration, String name, Object... args) throws InstantReloadException {
        // Dispatches on the hash code of the requested method name. getItemOffsets is the only
        // name handled, and any other name throws InstantReloadException naming the requested
        // method.
        switch (name.hashCode()) {
            case -1263079482:
                decoration.super$getItemOffsets((Rect) args[0], (View) args[1], (RecyclerView) args[2], (RecyclerView.State) args[3]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/android/publisher/homemv/edit/b"));
        }
    }

    private void super$getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
