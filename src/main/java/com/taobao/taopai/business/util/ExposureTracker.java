/*
 * Reports each item position of a LinearLayoutManager list to an ExposureListener when it comes
 * into view. The last reported visible range is kept in firstPosition and lastPosition.
 * dispatchExposure compares the current visible range with it, reports only the newly shown
 * positions, then stores the new range. The constructors seed that range: the first one
 * immediately, the second on the first global layout that has visible items. The enabled flag is
 * read only by that seeding, not by dispatchExposure.
 */
package com.taobao.taopai.business.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import com.android.alibaba.ip.runtime.IpChange;

public class ExposureTracker {
    public static transient volatile IpChange $ipChange;
    private boolean pending = false;
    /** 已经曝光的第一个item的position */
    private int firstPosition = -1;
    /** 已经曝光的最后一个item的position */
    private int lastPosition = -1;
    /** 是否启动统计曝光 */
    private boolean enabled = true;
    /**
     * Both may be null; dispatchExposure then returns without reporting.
     */
    private ExposureListener listener;
    private LinearLayoutManager layoutManager;

    public ExposureTracker(ExposureListener exposureListener, LinearLayoutManager linearLayoutManager) {
        this.listener = exposureListener;
        this.layoutManager = linearLayoutManager;

        // Both positions are -1 when nothing is laid out yet. In that case nothing is reported and
        // the range stays -1, so the first dispatchExposure call reports the whole visible range.
        final int tper = linearLayoutManager.findFirstVisibleItemPosition();
        int firstvper = linearLayoutManager.findLastVisibleItemPosition();
        final int firstPosition = tper;
        final int lastPosition = firstvper;
        if (firstPosition == -1 || lastPosition == -1) {
            return;
        }
        if (enabled) {
            for (int i = firstPosition; i <= lastPosition; i++) {
                exposureListener.onItemVisible(i);
            }
            this.firstPosition = firstPosition;
            this.lastPosition = lastPosition;
        }

    }

    /**
     * 在列表布局完成后统计首屏可见的item
     */
    public ExposureTracker(final ExposureListener listenerParam, final LinearLayoutManager layoutManagerParam, final RecyclerView recyclerView) {
        this.listener = listenerParam;
        this.layoutManager = layoutManagerParam;

        // A global layout fires on every layout pass. This listener waits until the list shows
        // items, reports them once and removes itself.
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int layoutCount = 0;
            public static transient volatile IpChange $ipChange;

	        @Override
	        public void onGlobalLayout() {
IpChange ipChange = $ipChange;
		        if(ipChange != null){
			        Object[] objArray = new Object[]{this};
			        ipChange.ipc$dispatch("onGlobalLayout.()V" , objArray);
			        return;
		        }
		        final int tempFirstPosition = layoutManagerParam.findFirstVisibleItemPosition();
		        final int tempLastPosition = layoutManagerParam.findLastVisibleItemPosition();
		        // Detaches the listener once layoutCount exceeds 100.
		        if (layoutCount > 100) {
			        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		        }

		        if (tempFirstPosition == -1 || tempLastPosition == -1) {
			        return;
		        }
		        // While disabled, the listener stays attached and checks again on later layouts,
		        // so enabling it before the next layout still reports the first screen.
		        if (enabled) {
			        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			        for (int i=tempFirstPosition; i <= tempLastPosition; i++) {
				        listenerParam.onItemVisible(i);
			        }
			        // Seeds the outer tracker's range, which dispatchExposure later diffs against.
			        firstPosition = tempFirstPosition;
			        lastPosition = tempLastPosition;
			        layoutCount++;
		        }

	        }
        };
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 是否开启
     */
    public void setEnabled(boolean enabled) {
IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Z)V" , new Object[]{this, new Boolean(enabled)});
            return;
        }
        this.enabled = enabled;
    }

    /**
     * 在要统计的地方打点
     */
   public void dispatchExposure() {

 IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.()V",new Object[]{this});
            return;
        }
       // The item count bounds the reported positions. With no listener or an empty list, nothing
       // is reported and the stored range is left unchanged.
       int itemCount = 0;
       if (listener != null) {
           itemCount = listener.getItemCount2();
       }
        if (layoutManager == null || listener == null || itemCount <=  0) {
            return;
        }
        int fp = this.layoutManager.findFirstVisibleItemPosition();
        int lp = this.layoutManager.findLastVisibleItemPosition();
        int firstPos = fp;
        int lastPos = lp;
        if (firstPos < 0 || lastPos < 0) {
            return;
        }
        // The branch depends on how the new range overlaps the stored one. Example with stored
        // 3..7: new 10..14 is disjoint and reports 10..14; new 5..9 reports 8..9; new 1..5 reports
        // 1..2. New 4..6 takes the second branch with an empty loop, so nothing is reported.
        if (lastPos < firstPosition || firstPos > lastPosition || firstPosition == -1 || lastPosition == -1) {
            // 完全没有交集，统计全部可见项
            for (int i = firstPos; i <= lastPos; i++) {
                // Returning here also skips the range update below.
                if (i < 0 || i > itemCount) {
                    return;
                }
                listener.onItemVisible(i);
            }
        } else if (firstPosition <= firstPos && firstPos <= lastPosition) {
            // 看得更靠后了，统计后面进入的部分
            for (int i = lastPosition + 1; i <= lastPos; i++) {
                if (i < 0 || i > itemCount) {
                    return;
                }
                listener.onItemVisible(i);
            }
        } else if (firstPosition <= lastPos && lastPos <= lastPosition) {
            // 看得更靠前了，统计前面进入的部分
            for (int i = firstPos; i < firstPosition; i++) {
                if (i < 0 || i > itemCount) {
                    return;
                }
                listener.onItemVisible(i);
            }
        }

        // The stored range always moves to the current one, so items that scroll out and back in
        // are reported again.
        firstPosition = firstPos;
        lastPosition = lastPos;
    }

    /**
     * Implemented by the list owner: onItemVisible receives each newly visible position, and
     * getItemCount2 bounds those positions.
     */
    public static interface ExposureListener {
        public void onItemVisible(int pos);
        public int getItemCount2();
    }
}
