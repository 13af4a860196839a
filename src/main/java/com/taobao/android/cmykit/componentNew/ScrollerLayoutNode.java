/*
 * Provides a scroller widget node whose view, when it is a RecyclerView, gets a
 * CmykRefreshItemAnimator and a ScrollerScrollListener. Rendering and the listener share state
 * only through tags on the view itself. The listener writes the horizontal scroll offset under
 * R.id.scroller_offset. onRenderView reads that offset back only when R.id.scroller_offset_keep
 * holds true, and then resets the flag to false. Every method first checks the static $ipChange
 * field and, when it is set, forwards the call to it instead of running the local body.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.refresh.CmykRefreshItemAnimator;
import com.taobao.android.dinamicx.view.DXNativeRecyclerView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.homeai.R;

import app.media.BaseValue;

public class ScrollerLayoutNode extends com.taobao.android.dinamicx.widget.o {


    /**
     * Static and shared by all instances: while null, each method runs its own body, and once set,
     * every call is handed to its ipc$dispatch with a descriptor string and an argument array
     * whose first element is this.
     */
    public static transient volatile IpChange $ipChange;

    public static final long DXTPSCROLLERLAYOUT_TPSCROLLERLAYOUT = -5859958693140184456L;
    /**
     * Set as the plain tag of every rendered view, replacing any earlier plain tag; the keyed tags
     * such as R.id.scroller_offset are stored separately by Android and are not affected.
     */
    public static final String TPScrollerTAG = "TPScroller";
    private final String offsetKey = "offset";

    /**
     * Factory implementing t; build ignores its tag argument and returns a fresh
     * ScrollerLayoutNode unless a dispatcher is installed.
     */
    public static class Builder implements t {
        public static transient volatile IpChange $ipChange;

        public DXWidgetNode build(Object tag) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new ScrollerLayoutNode() : (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
        }
    }

    /**
     * Like Builder.build, returns a new node rather than a copy of this one, and the tag argument
     * is ignored locally.
     */
    public DXWidgetNode build(Object tag) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new ScrollerLayoutNode();
        }
        return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
    }

    public View onCreateView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // super.onCreateView decides the view type; only a RecyclerView gets its item animator
            // replaced, and any other view is returned untouched.
            View onCreateView = super.onCreateView(context);
            if (onCreateView instanceof RecyclerView) {
                ((RecyclerView) onCreateView).setItemAnimator(new CmykRefreshItemAnimator());
            }
            return onCreateView;
        }
        return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
    }

    public void onRenderView(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            view.setTag(TPScrollerTAG);
            boolean keepOffset = false;
            try {
                // A missing tag yields null, and unboxing it throws NullPointerException, which
                // the empty catch turns into keepOffset staying false; a non-Boolean tag throws
                // ClassCastException and ends the same way.
                keepOffset = ((Boolean) view.getTag(R.id.scroller_offset_keep)).booleanValue();
            } catch (Exception unused) {
            }
            // Restore the saved scroll offset when asked to keep it
            if (keepOffset) {
                try {
                    // The offset written by ScrollerScrollListener.onScrolled is passed to b
                    // before super.onRenderView runs; if no offset has been recorded yet, the
                    // unboxing throws and this step is skipped.
                    b(((Integer) view.getTag(R.id.scroller_offset)).intValue());
                } catch (Exception unused2) {
                }
            }
            // Clearing the flag makes the stored offset apply to this render only; it must be set
            // to true again before each later render that should reuse it.
            view.setTag(R.id.scroller_offset_keep, false);
            super.onRenderView(context, view);
            if (view instanceof RecyclerView) {
                DXNativeRecyclerView dXNativeRecyclerView = (DXNativeRecyclerView) view;
                // The same view can be rendered many times, so the listener from the previous
                // render is found by its tag and removed first; without this, every render would
                // add one more listener to the view.
                Object oldListener = view.getTag(R.id.scroller_scroll_listener);
                if (oldListener instanceof RecyclerView.OnScrollListener) {
                    dXNativeRecyclerView.removeOnScrollListener((RecyclerView.OnScrollListener) oldListener);
                }
                RecyclerView.OnScrollListener scrollListener = new ScrollerScrollListener(this, dXNativeRecyclerView, view);
                dXNativeRecyclerView.addOnScrollListener(scrollListener);
                // Storing the new listener under the same tag is what lets the next render find
                // and remove it.
                view.setTag(R.id.scroller_scroll_listener, scrollListener);
            }
        } else {
            ipChange.ipc$dispatch("onRenderView.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
        }
    }

    /**
     * onBindEvent, onMeasure, onLayout and onEvent add nothing locally; each one defers to the
     * superclass unless a dispatcher is installed.
     */
    public void onBindEvent(Context context, View view, long eventId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onBindEvent(context, view, eventId);
        } else {
            ipChange.ipc$dispatch("onBindEvent.(Landroid/content/Context;Landroid/view/View;J)V", new Object[]{this, context, view, new Long(eventId)});
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
        }
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onLayout(changed, left, top, right, bottom);
        } else {
            ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
        }
    }

    public boolean onEvent(BaseValue cir) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? super.onEvent(cir) : ((Boolean) ipChange.ipc$dispatch("onEvent.(Ltb/cir;)Z", new Object[]{this, cir})).booleanValue();
    }
}
