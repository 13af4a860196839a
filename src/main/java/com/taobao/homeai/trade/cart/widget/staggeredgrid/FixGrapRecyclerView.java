/*
 * A RecyclerView that, when given an AnimationAwareLayoutManager, wires up two triggers that both
 * refresh item decorations: the end of each item move reported by a StaggeredItemAnimator, and
 * each request for simple animations from the layout manager. setLayoutManager installs the
 * animator and the layout-manager listener through initFixGraps. Both callbacks end in
 * fixItemDecorations, which posts invalidateItemDecorations to the view's message queue. Any other
 * layout manager is set without these hooks and leaves the item animator unchanged. Each method
 * checks the static $ipChange hook first and hands the call to it when one is present.
 */
package com.taobao.homeai.trade.cart.widget.staggeredgrid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.feature.view.TRecyclerView;

public class FixGrapRecyclerView extends TRecyclerView {

    public static transient volatile IpChange $ipChange;

    public FixGrapRecyclerView(Context context, AttributeSet attrs) {
        // Passes defStyle 0 on to the three-argument constructor; the one-argument form also comes
        // through here, with null attributes.
        this(context, attrs, 0);
    }

    public FixGrapRecyclerView(Context context) {
        this(context, null);
    }

    public FixGrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        IpChange change = FixGrapRecyclerView.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("setLayoutManager.(Landroid/support/v7/widget/RecyclerView$LayoutManager;)V", new Object[]{this, layoutManager});
            return;
        }

        super.setLayoutManager(layoutManager);
        // Only this subclass gets the hooks, and a plain StaggeredGridLayoutManager is set as it
        // is. Setting another AnimationAwareLayoutManager later installs a fresh animator and
        // listener each time.
        if(layoutManager instanceof AnimationAwareLayoutManager) {
            this.initFixGraps(((AnimationAwareLayoutManager)layoutManager));
        }
    }

    private void initFixGraps(AnimationAwareLayoutManager layoutManager) {
        IpChange change = FixGrapRecyclerView.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("initFixGraps.(Lcom/taobao/homeai/trade/cart/widget/staggeredgrid/b;)V", new Object[]{this, layoutManager});
            return;
        }

        // Runs once for every view whose move the animator finishes, so a change that moves five
        // items posts five separate refreshes.
        StaggeredItemAnimator.MoveFinishedListener listener = new StaggeredItemAnimator.MoveFinishedListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onViewMoveFinished(RecyclerView.ViewHolder holder) {
                IpChange change = $ipChange;
                if(change != null && (change instanceof IpChange)) {
                    change.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView$ViewHolder;)V", new Object[]{this, holder});
                    return;
                }

                FixGrapRecyclerView.this.fixItemDecorations();
            }
        };
        StaggeredItemAnimator animator = new StaggeredItemAnimator();
        animator.setMoveFinishedListener(listener);
        // Replaces any item animator that was set on this view earlier.
        this.setItemAnimator(animator);
        // This takes the layout manager's only listener slot, so any listener set on it before is
        // overwritten.
        layoutManager.setAnimationListener(new AnimationAwareLayoutManager.AnimationRequestListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationsRequested() {
                IpChange change = $ipChange;
                if(change != null && (change instanceof IpChange)) {
                    change.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                FixGrapRecyclerView.this.fixItemDecorations();
            }
        });
    }

    // Recomputes item decorations on the next frame so gaps stay correct after items move.
    private void fixItemDecorations() {
        IpChange change = FixGrapRecyclerView.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("fixItemDecorations.()V", new Object[]{this});
            return;
        }

        // Posting defers the invalidation to a later pass of the main loop, instead of running it
        // inside the layout or animation callback that triggered it.
        this.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if(change != null && (change instanceof IpChange)) {
                    change.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                // Any exception from the invalidation is printed and swallowed, so a failed
                // refresh does not propagate out of the posted task.
                try {
                    FixGrapRecyclerView.this.invalidateItemDecorations();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only one name hash is recognised; it routes to the superclass setLayoutManager with args[0]
     * cast to a layout manager, and any other name throws InstantReloadException.
     */
    public static Object ipc$super(FixGrapRecyclerView view, String name, Object... args) throws InstantReloadException {
        if(name.hashCode() != -133698345) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/taobao/homeai/trade/cart/widget/staggeredgrid/FixGrapRecyclerView"));
        }
        view.super$setLayoutManager((RecyclerView.LayoutManager) args[0]);
        return null;
    }

    private void super$setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
    }
}
