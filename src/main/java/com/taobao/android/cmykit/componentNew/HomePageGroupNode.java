/*
 * Keeps a JSON list for a DinamicX template node, builds a HomePageGroupView, hands it the list
 * when rendering and sizes the node from that view. The list comes in through onSetListAttribute
 * or is copied by onClone. onRenderView passes it to the view only when isNonSameData reports a
 * difference. onMeasure reads the view through the static weak reference, and a page change in the
 * view calls requestLayout so that measuring runs again. resetPageIndex lets callers with no node
 * at hand send the latest view back to page 0. Each lifecycle and attribute method first checks
 * the static $ipChange field; when it is set, the call is forwarded there and the body is skipped.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;

import app.media.LogUtil2;

public class HomePageGroupNode extends DXWidgetNode {

    /**
     * Factory that creates nodes of this type. Outside the $ipChange branch the tag argument is
     * not used.
     */
    public static class GroupNodeFactory implements com.taobao.android.dinamicx.widget.t {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object tag) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new HomePageGroupNode() : (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
        }
    }



    /**
     * Returns a fresh node with a null dataList. Copying dataList from another node is left to
     * onClone.
     */
    @Override
    public DXWidgetNode build(Object tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
        }
        LogUtil2.logDebug("debug_log_tag", "build");
        return new HomePageGroupNode();
    }

	public static transient volatile IpChange $ipChange;

	/**
	 * Static field. It weakly holds the view from the latest onCreateView of any instance, so a
	 * closed screen's view can be collected, and both onMeasure and resetPageIndex read it.
	 */
	private static WeakReference<HomePageGroupView> homePageGroupView = new WeakReference<>(null);
	
	/**
	 * List shown by the view. It stays null until onSetListAttribute receives
	 * DXGLABHOMEGROUPLISTVIEW_DATALIST or onClone copies it.
	 */
	private JSONArray dataList;

	/**
	 * Key that onSetListAttribute compares the attribute index against. A list arriving under any
	 * other key goes to the parent class.
	 */
	public static final long DXGLABHOMEGROUPLISTVIEW_DATALIST = 2034718913754788926L;
	public static final long DXGLABHOMEGROUPLISTVIEW_GLABHOMEGROUPLISTVIEW = -992918122803643304L;
	public HomePageGroupNode() {

	}

	@Override
	public void onClone(DXWidgetNode oldWidgetNode, boolean isClone) {
		IpChange ipChange = $ipChange;
		if(ipChange != null&&(ipChange instanceof IpChange)){
			ipChange.ipc$dispatch("onClone.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[]{this, oldWidgetNode, new Boolean(isClone)});
			return;
		}
		LogUtil2.logDebug("debug_log_tag", "onClone");
		// A null source or a source of another type returns before super.onClone, so neither the
		// parent's state nor dataList is copied.
		if(null == oldWidgetNode || !(oldWidgetNode instanceof HomePageGroupNode)) {
			return;
		}
		super.onClone(oldWidgetNode, isClone);
		HomePageGroupNode dxGroupListViewWidgetNode = (HomePageGroupNode) oldWidgetNode;
		// Only the reference is copied, so both nodes then hold the same JSONArray.
		dataList = dxGroupListViewWidgetNode.dataList;
	}

	@Override
	public View onCreateView(Context context) {
		IpChange ipChange = $ipChange;
		if(ipChange != null&&(ipChange instanceof IpChange)){
			return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
		}
		LogUtil2.logDebug("debug_log_tag", "onCreateView dataList: "+ (dataList == null ? 0 : dataList.size()));
		HomePageGroupView view = new HomePageGroupView(context);
		// Every new view replaces the static reference. onMeasure and resetPageIndex then act on
		// the view created last, which may not be the one this node renders into.
		homePageGroupView = new WeakReference<>(view);
		return view;
	}

	@Override
	public void onRenderView(Context context, View view) {
		IpChange ipChange = $ipChange;
		if(ipChange != null&&(ipChange instanceof IpChange)){
			ipChange.ipc$dispatch("onRenderView.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
			return;
		}
		try {
			LogUtil2.logDebug("debug_log_tag", "onRenderView");
			HomePageGroupView groupListView = (HomePageGroupView)view;
			// setData is called only when isNonSameData reports that dataList differs from the
			// list the view already holds, so a render with the same list leaves the view's data
			// alone.
			if (HomePageGroupView.isNonSameData(dataList,groupListView.getDataList())) {
				groupListView.setData(context,dataList);
			}
			// A new listener is set on every render. It calls this node's requestLayout on a page
			// change, so the next onMeasure can read the height for the new page.
			groupListView.setHomePageListener(new HomePageGroupView.HomePageListener() {
				public static transient volatile IpChange $ipChange;

				@Override
				public void onPageChanged() {
					IpChange ipChange = $ipChange;
					if(ipChange != null&&(ipChange instanceof IpChange)){
						ipChange.ipc$dispatch("a.()V", new Object[]{this});
						return;
					}
					requestLayout();
				}
			});
		} catch (Exception e) {
			// Any exception, such as a ClassCastException when view is not a HomePageGroupView, is
			// logged by message only. The steps after the failing one are skipped.
			LogUtil2.logError("TwoFormsConstructor",e.getMessage());
		}
	}

	@Override
	public void onBindEvent(Context context, View view, long eventId) {
		IpChange ipChange = $ipChange;
		if(ipChange != null&&(ipChange instanceof IpChange)){
			ipChange.ipc$dispatch("onBindEvent.(Landroid/content/Context;Landroid/view/View;J)V", new Object[]{this, context, view, new Long(eventId)});
			return;
		}
		super.onBindEvent(context, view, eventId);
	}

	@Override
	public void onMeasure(int mWidthMeasureSpec, int mHeightMeasureSpec) {
		IpChange ipChange = $ipChange;
		if(ipChange != null&&(ipChange instanceof IpChange)){
			ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(mWidthMeasureSpec), new Integer(mHeightMeasureSpec)});
			return;
		}
		// The view may belong to another node instance. If it has been collected, or dataList is
		// null or empty, the height falls back to INIT_HEIGHT.
		HomePageGroupView groupView = homePageGroupView.get();
		if (groupView != null && dataList!=null && !dataList.isEmpty()) {
			// Height follows the pages of the current data
			setMeasuredDimension(DXWidgetNode.DXMeasureSpec.b(mWidthMeasureSpec), groupView.getPageHeight(dataList));
		} else {
			setMeasuredDimension(DXWidgetNode.DXMeasureSpec.b(mWidthMeasureSpec), HomePageGroupView.INIT_HEIGHT);
			LogUtil2.logDebug("debug_log_tag", "onMeasure homePageGroupView defaultHeight:" + HomePageGroupView.INIT_HEIGHT);
		}
	}

	@Override
	public void onSetListAttribute(long index, JSONArray list) {
		IpChange ipChange = $ipChange;
		if(ipChange != null&&(ipChange instanceof IpChange)){
			ipChange.ipc$dispatch("onSetListAttribute.(JLcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, new Long(index), list});
			return;
		}
		// Only this key is stored here. The stored list reaches the view at the next onRenderView.
		if (index == DXGLABHOMEGROUPLISTVIEW_DATALIST) {
			dataList = list;
			LogUtil2.logDebug("debug_log_tag", "onSetListAttribute dataList: "+ (dataList == null ? 0 : dataList.size()));
			return;
		}
		super.onSetListAttribute(index, list);
	}

	/**
	 * Static, so it needs no node. It does nothing if no view has been created yet or if the last
	 * view has been collected.
	 */
	public static void resetPageIndex() {
		IpChange ipChange = $ipChange;
		if(ipChange != null&&(ipChange instanceof IpChange)){
			ipChange.ipc$dispatch("a.()V", new Object[0]);
			return;
		}
		HomePageGroupView groupView = homePageGroupView.get();
		if (groupView != null) {
			groupView.setPageIndex(0);
		}
	}

	/**
	 * Lets code reached through $ipChange call the parent's onBindEvent, onSetListAttribute or
	 * onClone through the private super$ helpers. The helper is chosen by the String hashCode of
	 * methodName, and a name with no match throws InstantReloadException.
	 */
	public static Object ipc$super(HomePageGroupNode node, String methodName, Object... args) throws InstantReloadException {
		switch (methodName.hashCode()) {
			case -1775895211:
				node.super$onBindEvent((Context) args[0], (View) args[1], ((Number) args[2]).longValue());
				return null;
			case -879570230:
				node.super$onSetListAttribute(((Number) args[0]).longValue(), (JSONArray) args[1]);
				return null;
			case 2119721610:
				node.super$onClone((DXWidgetNode) args[0], (Boolean) args[1]);
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/cmykit/componentNew/b"));
		}
	}

	private void super$onClone(DXWidgetNode p0, boolean p1) {
		super.onClone(p0, p1);
	}

	private void super$onSetListAttribute(long p0, JSONArray p1) {
		super.onSetListAttribute(p0, p1);
	}

	private void super$onBindEvent(Context p0, View p1, long p2) {
		super.onBindEvent(p0, p1, p2);
	}
}
