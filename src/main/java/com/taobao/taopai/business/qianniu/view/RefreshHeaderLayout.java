/*
 * Container that sizes itself from its parent's measure spec and places only its first child. That
 * child may take whatever height it wants, and its bottom is pinned to the container's bottom, so
 * extra height spills above the top edge. Layout params are always the nested MarginLayoutParams
 * subclass, which both measureChildWithMargins and the cast in layoutChildren rely on. onLayout
 * hands off to layoutChildren. A non-null $ipChange hook takes over each method.
 */
package com.taobao.taopai.business.qianniu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class RefreshHeaderLayout extends ViewGroup {
	public static transient volatile IpChange $ipChange;

	public RefreshHeaderLayout(Context context) {
		this(context, null);
	}
	
	public RefreshHeaderLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public RefreshHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	
	/**
	 * Children added without params get MATCH_PARENT in both directions.
	 */
	@Override
	public ViewGroup.LayoutParams generateDefaultLayoutParams() {
		IpChange change = $ipChange;
		return change != null
				? (ViewGroup.LayoutParams) change.ipc$dispatch("generateDefaultLayoutParams.()Landroid/view/ViewGroup$LayoutParams;",
				new Object[]{this}) : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
		IpChange change = $ipChange;
		return change != null
				? (ViewGroup.LayoutParams) change.ipc$dispatch("generateLayoutParams.(Landroid/view/ViewGroup$LayoutParams;)Landroid/view/ViewGroup$LayoutParams;",
				new Object[]{this, p}) : new LayoutParams(p);
	}
	
	@Override
	public ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs) {
		IpChange change = $ipChange;
		return change != null
				? (ViewGroup.LayoutParams) change.ipc$dispatch("generateLayoutParams.(Landroid/util/AttributeSet;)Landroid/view/ViewGroup$LayoutParams;",
				new Object[]{this, attrs}) : new LayoutParams(getContext(), attrs);
	}
	
	/**
	 * The child is measured with an UNSPECIFIED height spec of 0, so it reports its natural height
	 * regardless of the container. Its width spec is the container's spec minus padding and
	 * margins. super.onMeasure then sizes the container from the specs alone, not from the child.
	 */
	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
			return;
		}
		if(getChildCount() > 0){
			int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			final View view = getChildAt(0);
			measureChildWithMargins(view, widthMeasureSpec, 0, childHeightMeasureSpec, 0);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onLayout.(ZIIII)V",
					new Object[]{this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r),
					new Integer(b)});
			return;
		}
		layoutChildren();
	}
	
	/**
	 * Only child 0 is positioned. Any other children are neither measured nor laid out.
	 */
	private void layoutChildren() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("layoutChildren.()V", new Object[]{this});
			return;
		}
		final int w = getMeasuredWidth();
		final int h = getMeasuredHeight();
		final int ll = getPaddingLeft();
		final int tt = getPaddingTop();
		final int rr = getPaddingRight();
		final int bb = getPaddingBottom();
		
		if(getChildCount() > 0){
			final View view = getChildAt(0);
			final int childWidth = view.getMeasuredWidth();
			final int childHeight = view.getMeasuredHeight();
			final MarginLayoutParams lp = (MarginLayoutParams)view.getLayoutParams();
			final int llmargins = ll + lp.leftMargin;
			// the child is aligned to the bottom edge, so a taller child extends upwards
			final int ttmargins = lp.topMargin + tt - (childHeight - h);
			// The bottom lands at paddingTop + topMargin + h. Example: with h = 100, a 300-tall
			// child and no padding or margin, top is -200 and bottom is 100. A 60-tall child gets
			// top 40 and bottom 100.
			view.layout(llmargins, ttmargins, llmargins + childWidth, ttmargins + childHeight);
		}
	}

	/**
	 * Hook-side route back to ViewGroup.onMeasure for its single hash-matched key. Any other key
	 * throws InstantReloadException.
	 */
	public static Object ipc$super(RefreshHeaderLayout layout, String s, Object... os) throws InstantReloadException {
		switch (s.hashCode()) {
			case 650865254:
				layout.super$onMeasure(((Number) os[0]).intValue(), ((Number) os[1]).intValue());
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/qianniu/view/RefreshHeaderLayout"));
		}
	}
	
	/**
	 * MarginLayoutParams type returned by every generateLayoutParams override here, so margins set
	 * in XML or code reach measureChildWithMargins and layoutChildren.
	 */
	public static class LayoutParams extends MarginLayoutParams{
		public static transient volatile IpChange $ipChange;

		public LayoutParams(int w, int h){
			super(w, h);
		}
		
		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		
		public LayoutParams(ViewGroup.LayoutParams p){
			super(p);
		}

	}

	private void super$onMeasure(int p0, int p1) {
		super.onMeasure(p0, p1);
	}
}
