/*
 * Item that ties a RecyclerView to a range of positions and to header and footer objects of type
 * y. When $ipChange is set, each getter and setter is handed to it; otherwise they read or write
 * the field directly. The start position has both a getter and a setter, while the end position
 * only has a setter here.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.IpChange;

public class RecyclerItem extends ItemBase {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;
    /**
     * Footer object, stored and returned as given, null included.
     */
    private com.taobao.android.dinamicx.y footer;
    private com.taobao.android.dinamicx.y header;
    private int endPosition;
    /**
     * The view is held by a strong reference, so it stays reachable for as long as this item does.
     */
    private RecyclerView recyclerView;
    /**
     * Defaults to 0 until setStartPosition is called.
     */
    private int startPosition;

    public RecyclerItem(long id) {
        super(id);
    }

    public com.taobao.android.dinamicx.y getFooter() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (com.taobao.android.dinamicx.y) ipChange.ipc$dispatch("f.()Lcom/taobao/android/dinamicx/y;", new Object[]{this}) : this.footer;
    }

    public com.taobao.android.dinamicx.y getHeader() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (com.taobao.android.dinamicx.y) ipChange.ipc$dispatch("e.()Lcom/taobao/android/dinamicx/y;", new Object[]{this}) : this.header;
    }

    public RecyclerView getRecyclerView() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (RecyclerView) ipChange.ipc$dispatch("a.()Landroid/support/v7/widget/RecyclerView;", new Object[]{this}) : this.recyclerView;
    }

    public int getStartPosition() {
        IpChange ipChange = $ipChange;
        // The hook's result is read as a Number and narrowed to int.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue() : this.startPosition;
    }

    /**
     * Positions are stored without checks, so a negative value, or an end that comes before the
     * start, is kept as given.
     */
    public void setEndPosition(int endPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, Integer.valueOf(endPosition)});
        } else {
            this.endPosition = endPosition;
        }
    }

    public void setFooter(com.taobao.android.dinamicx.y footer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/dinamicx/y;)V", new Object[]{this, footer});
        } else {
            this.footer = footer;
        }
    }

    public void setHeader(com.taobao.android.dinamicx.y header) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/y;)V", new Object[]{this, header});
        } else {
            this.header = header;
        }
    }

    /**
     * Replaces any earlier view; passing null drops the reference.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
        } else {
            this.recyclerView = recyclerView;
        }
    }

    public void setStartPosition(int startPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(startPosition)});
        } else {
            this.startPosition = startPosition;
        }
    }
}
