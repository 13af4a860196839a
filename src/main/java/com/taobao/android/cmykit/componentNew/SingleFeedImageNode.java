/*
 * A DinamicX image node whose only logic of its own is measuring. When getRatio returns a positive
 * value, the size comes from CardSizeUtil.computeCardSize for that value, and the incoming measure
 * specs are not consulted. Creating, rendering and event binding are left to the parent class.
 * Each of these methods first forwards to $ipChange when that field is set.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import app.media.CardSizeUtil;

public class SingleFeedImageNode extends com.taobao.android.dinamicx.widget.g {

    /**
     * Factory that creates nodes of this type. Outside the $ipChange branch the tag argument is
     * not used.
     */
    public static class SingleFeedNodeFactory implements com.taobao.android.dinamicx.widget.t {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object tag) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new SingleFeedImageNode() : (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
        }
    }



    /**
     * Returns a fresh node. Unlike the factory, this is called on an existing node instance.
     */
    @Override
    public DXWidgetNode build(Object tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
        }
        return new SingleFeedImageNode();
    }

	public static transient volatile IpChange $ipChange;

	public static final long DXSINGLEFEEDIMAGEVIEW_SINGLEFEEDIMAGEVIEW = 7379752822855868263L;

	public SingleFeedImageNode() {

	}
 	
	@Override
	public View onCreateView(Context context) {
		IpChange ipChange = $ipChange;
		if(ipChange != null&&(ipChange instanceof IpChange)){
			return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
		}
		// Returns whatever view the parent class creates, unchanged.
		return super.onCreateView(context);
	}

	@Override
	public void onRenderView(Context context, View view) {
		IpChange ipChange = $ipChange;
		if(ipChange != null&&(ipChange instanceof IpChange)){
			ipChange.ipc$dispatch("onRenderView.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
			return;
		}
		super.onRenderView(context, view);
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
		// The value from getRatio is the only input to the computed card size.
		double width = getRatio();
		// With a ratio of 0 or below, or NaN, no dimension is set here and the parent's onMeasure
		// sets it instead.
		if(width > 0) {
			// pair.first becomes the measured width and pair.second the measured height, both used
			// as returned.
			Pair<Integer,Integer> pair = CardSizeUtil.computeCardSize(width);
			setMeasuredDimension(pair.first, pair.second);
		} else {
			super.onMeasure(mWidthMeasureSpec, mHeightMeasureSpec);
		}

	}

	/**
	 * Lets code reached through $ipChange call the parent's onCreateView, onBindEvent or
	 * onRenderView through the private super$ helpers. onCreateView's view is returned and the
	 * others return null. The helper is chosen by the String hashCode of methodName, and an
	 * unmatched name throws InstantReloadException.
	 */
	public static Object ipc$super(SingleFeedImageNode node, String methodName, Object... args) throws InstantReloadException {
		switch (methodName.hashCode()) {
			case -1814733277:
				return node.super$onCreateView((Context) args[0]);
			case -1775895211:
				node.super$onBindEvent((Context) args[0], (View) args[1], ((Number) args[2]).longValue());
				return null;
			case -303753557:
				node.super$onRenderView((Context) args[0], (View) args[1]);
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/cmykit/componentNew/d"));
		}
	}

	private void super$onRenderView(Context p0, View p1) {
		super.onRenderView(p0, p1);
	}

	private void super$onBindEvent(Context p0, View p1, long p2) {
		super.onBindEvent(p0, p1, p2);
	}

	private View super$onCreateView(Context p0) {
		return super.onCreateView(p0);
	}
}
