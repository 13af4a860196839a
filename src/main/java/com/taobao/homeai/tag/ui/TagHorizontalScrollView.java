/*
 * A HorizontalScrollView subclass that adds no scrolling behaviour of its own. Its overridden
 * lifecycle and scroll callbacks, and the listener setter, first check the static $ipChange hook.
 * When the hook is set, they hand the call to it with a signature string and the arguments boxed
 * in an Object array, then return. Otherwise they defer to the parent or store the listener.
 * ipc$super is the way back into the parent: it picks one of the private super$ helpers by the
 * hash of a signature string, so code holding the hook can still run HorizontalScrollView's own
 * behaviour for a given instance.
 */
package com.taobao.homeai.tag.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TagHorizontalScrollView extends HorizontalScrollView {
    /**
     * Shared by every instance. While it is null, each method that reads it runs its own body;
     * once it is set, those methods forward to it instead. Each method copies it into a local
     * first, so the null check and the dispatch see the same value.
     */
    public static transient volatile IpChange $ipChange;

    public interface OnScrollListener {

    }

    private OnScrollListener onScrollListener;

    public TagHorizontalScrollView(Context context) {
        super(context);
    }

    public TagHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The receiver comes first in the array, followed by the four positions boxed as
            // Integer in the same order as the parameters.
            change.ipc$dispatch("onScrollChanged.(IIII)V",
                    new Object[]{this, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)});
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onAttachedToWindow() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onWindowVisibilityChanged.(I)V", new Object[]{this, new Integer(visibility)});
            return;
        }
        super.onWindowVisibilityChanged(visibility);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setOnScrollListener.(Lcom/taobao/homeai/tag/ui/TagHorizontalScrollView$a;)V",
                    new Object[]{this, onScrollListener});
            return;
        }
        this.onScrollListener = onScrollListener;
    }

    /**
     * Picks the helper by s.hashCode() and unboxes the arguments from os through Number, so any
     * boxed numeric type is accepted. A hash with no case throws InstantReloadException naming s,
     * its hash and this class. Every matched case returns null, since all helpers are void.
     */
    public static Object ipc$super(TagHorizontalScrollView view, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -461309207:
                view.super$onWindowVisibilityChanged(((Number) os[0]).intValue());
                return null;
            case 949399698:
                view.super$onDetachedFromWindow();
                return null;
            case 1004220751:
                view.super$onScrollChanged(((Number) os[0]).intValue(), ((Number) os[1]).intValue(),
                        ((Number) os[2]).intValue(), ((Number) os[3]).intValue());
                return null;
            case 1626033557:
                view.super$onAttachedToWindow();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/tag/ui/TagHorizontalScrollView"));
        }
    }

    /**
     * These private helpers call the parent directly; ipc$super needs them because code outside
     * the class cannot invoke super on an instance.
     */
    private void super$onWindowVisibilityChanged(int p0) {
        super.onWindowVisibilityChanged(p0);
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$onScrollChanged(int p0, int p1, int p2, int p3) {
        super.onScrollChanged(p0, p1, p2, p3);
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
