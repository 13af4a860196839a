/*
 * A DinamicX widget node that takes a JSON array through a list attribute and shows it in a
 * CommentsListView. The framework stores the array with onSetListAttribute, carries it between
 * nodes in onClone, creates the view in onCreateView and passes the array to that view in
 * onRenderView. Each method first reads the static $ipChange field. When that field is set, the
 * call is forwarded through ipc$dispatch with a method-signature string and the arguments, and the
 * local body is skipped.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;

public class CommentsViewNode extends DXWidgetNode {
    public static transient volatile IpChange $ipChange;
    /**
     * The only attribute id that onSetListAttribute takes for itself; a list value under this id
     * becomes dataList.
     */
    public static final long DXGLABCOMMENTSVIEW_DATALIST = 2034718913754788926L;
    public static final long DXGLABCOMMENTSVIEW_GLABCOMMENTSVIEW = 8545454586791637095L;

    /**
     * Stays null until the list attribute arrives; onClone shares it by reference, so cloned nodes
     * hold the same JSONArray instance.
     */
    private JSONArray dataList;


    /**
     * Returns a fresh node with no data; the tag is not used.
     */
    @Override
    public DXWidgetNode build(Object tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (DXWidgetNode)ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
        } else {
            return new CommentsViewNode();
        }
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClone.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[]{this, dxWidgetNode, new Boolean(b)});
        } else {
            // A null source or one of another type makes the whole clone a no-op, including the
            // super.onClone call.
            if (dxWidgetNode == null || !(dxWidgetNode instanceof CommentsViewNode)) {
                return;
            }
            super.onClone(dxWidgetNode, b);
            CommentsViewNode viewNode = (CommentsViewNode)dxWidgetNode;
            // Reference copy rather than a deep copy, so a change to the array shows in both
            // nodes.
            this.dataList = viewNode.dataList;
        }
    }

    @Override
    public View onCreateView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null & ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("onCreateView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        } else {
            // onRenderView casts its view to CommentsListView, so the type created here must stay
            // in step with that cast.
            return new CommentsListView(context);
        }
    }

    @Override
    public void onRenderView(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null & ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRenderView.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
        } else {
            super.onRenderView(context, view);
            // A null or empty list skips setData, so the view keeps whatever data it already had
            // rather than being cleared.
            if (this.dataList != null && !this.dataList.isEmpty()) {
                ((CommentsListView)view).setData(dataList);
            }
        }
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null & ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindEvent.(Landroid/content/Context;Landroid/view/View;J)V", new Object[]{this, context, view, new Long(eventId)});
        } else {
            // No events of its own are handled; the base class does all event binding.
            super.onBindEvent(context, view, eventId);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
        } else {
            // Measurement is left entirely to the base node.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSetListAttribute(long attrSetId, JSONArray valueList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetListAttribute.(JLcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, new Long(attrSetId), valueList});
        } else {
            // The return stops super from seeing this id; any other id falls through to the base
            // handling.
            if (attrSetId == DXGLABCOMMENTSVIEW_DATALIST) {
                this.dataList = valueList;
                return;
            }

            super.onSetListAttribute(attrSetId, valueList);
        }
    }

    /**
     * Produces new empty CommentsViewNode instances, the same way as the node's own build, and
     * ignores the tag.
     */
    public static class CommentsViewNodeFactory implements t {
        public static transient volatile IpChange $ipChange;

        public CommentsViewNodeFactory() {
        }

        @Override
        public DXWidgetNode build(Object tag) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (DXWidgetNode)ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
            } else {
                return new CommentsViewNode();
            }
        }
    }
}
