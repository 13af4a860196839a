/*
 * Gathers two image URLs, an animation name and an animation URL, a selected flag and a tag id
 * from template attributes, and applies them to an IHEStateView when rendering. String values
 * arrive through onSetStringAttribute and the flag through onSetIntAttribute, each stored by
 * comparing the index with a DXIHESTATEVIEW_ key. onClone copies all six fields from another node
 * of this type. onRenderView pushes them into the view in a fixed order that ends with setSelect.
 * As in the sibling nodes, each lifecycle and attribute method first forwards to $ipChange when it
 * is set.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.tao.log.TLog;

public class IHEStateNode extends com.taobao.android.dinamicx.widget.g {

    /**
     * Factory that creates nodes of this type. Outside the $ipChange branch the tag argument is
     * not used.
     */
    public static class StateNodeFactory implements com.taobao.android.dinamicx.widget.t {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object tag) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new IHEStateNode() : (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
        }
    }



    /**
     * Returns a new node with every string field null and selected false. Values are set later by
     * the attribute setters or by onClone.
     */
    @Override
    public DXWidgetNode build(Object tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
        }
        return new IHEStateNode();
    }

	public static transient volatile IpChange $ipChange;


	/**
	 * Keys matched in onSetStringAttribute (both image URLs, the animation name and URL, and the
	 * tag id) and in onSetIntAttribute (the selected flag).
	 */
	public static final long DXIHESTATEVIEW_NORMALIMAGEURL = 6987078198976585133L;

	public static final long DXIHESTATEVIEW_SELECTED = 6456471229575806289L;

	public static final long DXIHESTATEVIEW_SELETEDANIMATIONNAME = 698179250881591323L;

	public static final long DXIHESTATEVIEW_SELETEDIMAGEURL = -6903834045551360245L;

	public static final long DXIHESTATEVIEW_SELETEDANIMATIONURL = 1407176299744775628L;

	public static final long DXIHESTATEVIEW_TAGID = 19616566657710L;

	public static final long DXIHESTATEVIEW_IHESTATEVIEW = 7710231853668102014L;

	private String normalImageUrl;

	/**
	 * Set from an int attribute. Any nonzero value means true and 0 means false.
	 */
	private boolean selected;

	private String selectedAnimationName;

	private String selectedImageUrl;

	private String selectedAnimationUrl;

	/**
	 * Set through DXIHESTATEVIEW_TAGID and used as the view's tag in onRenderView.
	 */
	private String tagId;

	public IHEStateNode() {

	}
 	
	@Override
	public void onClone(DXWidgetNode oldWidgetNode, boolean isClone) {
		IpChange ipChange = $ipChange;
		if(ipChange != null&&(ipChange instanceof IpChange)){
			ipChange.ipc$dispatch("onClone.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[]{this, oldWidgetNode, new Boolean(isClone)});
			return;
		}
		// A null source or a source of another type returns before super.onClone, so nothing is
		// copied.
		if(null == oldWidgetNode || !(oldWidgetNode instanceof IHEStateNode)) {
			return;
		}
		super.onClone(oldWidgetNode, isClone);
		IHEStateNode dxIHEStateViewWidgetNode = (IHEStateNode) oldWidgetNode;
		// All six fields are copied, so the clone keeps the source's URLs, animation settings, tag
		// id and selection state.
		normalImageUrl = dxIHEStateViewWidgetNode.normalImageUrl;
		selected = dxIHEStateViewWidgetNode.selected;
		selectedAnimationName = dxIHEStateViewWidgetNode.selectedAnimationName;
		selectedImageUrl = dxIHEStateViewWidgetNode.selectedImageUrl;
		selectedAnimationUrl = dxIHEStateViewWidgetNode.selectedAnimationUrl;
		tagId = dxIHEStateViewWidgetNode.tagId;
	}

	@Override
	public View onCreateView(Context context) {
		IpChange ipChange = $ipChange;
		if(ipChange != null&&(ipChange instanceof IpChange)){
			return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
		}
		return new IHEStateView(context);
	}

	@Override
	public void onRenderView(Context context, View view) {
		IpChange ipChange = $ipChange;
		if(ipChange != null&&(ipChange instanceof IpChange)){
			ipChange.ipc$dispatch("onRenderView.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
			return;
		}
		String normalUrl = this.normalImageUrl;
		String selectedUrl = this.selectedImageUrl;
		try {
			IHEStateView stateView = (IHEStateView)view;
			// Every setter gets the field as stored, null included, because no null checks are
			// made here.
			stateView.setAnim(context, selectedAnimationName);
			// TextUtils.isEmpty treats null and "" alike, so either one gives the view the fixed
			// tag TwoForms.
			if (TextUtils.isEmpty(tagId)) {
				stateView.setTag("TwoForms");
			} else {
				stateView.setTag(tagId);
			}
			stateView.setAnimUrl(context, selectedAnimationUrl);
			stateView.setImgs(normalUrl, selectedUrl);
			// Selection is applied last, after the animation sources, tag and images are set on
			// the view.
			stateView.setSelect(selected);
		} catch (Exception e) {
			// A failure part way, such as a ClassCastException when view is not an IHEStateView,
			// is logged with its stack trace, and the setters after it are not called.
			TLog.loge("TwoFormsConstructor","", e);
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
		// Size comes entirely from the parent class's measuring.
		super.onMeasure(mWidthMeasureSpec, mHeightMeasureSpec);
	}

	@Override
	public void onSetStringAttribute(long index, String value) {
		IpChange ipChange = $ipChange;
		if(ipChange != null&&(ipChange instanceof IpChange)){
			ipChange.ipc$dispatch("onSetStringAttribute.(JLjava/lang/String;)V", new Object[]{this, new Long(index), value});
			return;
		}
		// Each matching key stores its value and returns, so the parent never sees it. For
		// example, the index DXIHESTATEVIEW_TAGID sets tagId only. A key not listed here falls
		// through to super.onSetStringAttribute.
		if (index == DXIHESTATEVIEW_NORMALIMAGEURL) {
			this.normalImageUrl = value;
			return;
		}

		if (index == DXIHESTATEVIEW_SELETEDANIMATIONNAME) {
			this.selectedAnimationName = value;
			return;
		}

		if (index == DXIHESTATEVIEW_SELETEDIMAGEURL) {
			this.selectedImageUrl = value;
			return;
		}

		if (index == DXIHESTATEVIEW_SELETEDANIMATIONURL) {
			this.selectedAnimationUrl = value;
			return;
		}

		if (index == DXIHESTATEVIEW_TAGID) {
			this.tagId = value;
			return;
		}

		super.onSetStringAttribute(index, value);
	}

	@Override
	public void onSetIntAttribute(long index, int value) {
		IpChange ipChange = $ipChange;
		if(ipChange != null&&(ipChange instanceof IpChange)){
			ipChange.ipc$dispatch("onSetIntAttribute.(JI)V", new Object[]{this, new Long(index), new Integer(value)});
			return;
		}
		if (index == DXIHESTATEVIEW_SELECTED) {
			// Example: a value of 1 or 2 sets selected to true, and 0 sets it to false. Any other
			// index goes to the parent.
			this.selected = (value != 0);
			return;
		}

		super.onSetIntAttribute(index, value);
	}

	/**
	 * Lets code reached through $ipChange call the parent's onBindEvent, onSetIntAttribute,
	 * onMeasure, onSetStringAttribute or onClone through the private super$ helpers. The helper is
	 * chosen by the String hashCode of methodName, and an unmatched name throws
	 * InstantReloadException.
	 */
	public static Object ipc$super(IHEStateNode node, String methodName, Object... args) throws InstantReloadException {
		switch (methodName.hashCode()) {
			case -1775895211:
				node.super$onBindEvent((Context) args[0], (View) args[1], ((Number) args[2]).longValue());
				return null;
			case -740240234:
				node.super$onSetIntAttribute(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
				return null;
			case 650865254:
				node.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
				return null;
			case 1115049375:
				node.super$onSetStringAttribute(((Number) args[0]).longValue(), (String) args[1]);
				return null;
			case 2119721610:
				node.super$onClone((DXWidgetNode) args[0], (Boolean) args[1]);
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/cmykit/componentNew/c"));
		}
	}

	private void super$onBindEvent(Context p0, View p1, long p2) {
		super.onBindEvent(p0, p1, p2);
	}

	private void super$onSetIntAttribute(long p0, int p1) {
		super.onSetIntAttribute(p0, p1);
	}

	private void super$onMeasure(int p0, int p1) {
		super.onMeasure(p0, p1);
	}

	private void super$onSetStringAttribute(long p0, String p1) {
		super.onSetStringAttribute(p0, p1);
	}

	private void super$onClone(DXWidgetNode p0, boolean p1) {
		super.onClone(p0, p1);
	}
}
