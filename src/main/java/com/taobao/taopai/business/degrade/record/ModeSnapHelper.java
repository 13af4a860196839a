/*
 * Linear snap helper that reports each view it is about to snap to to an optional listener. It
 * then computes the snap distance exactly as the parent class does.
 */
package com.taobao.taopai.business.degrade.record;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 支持监听滚动结束的位置
 */
public class ModeSnapHelper extends LinearSnapHelper {

    public interface OnTargetViewFindListener {
        void onTargetViewFind(View targetSnapView);
    }

    private OnTargetViewFindListener listener;
    public void setListener(OnTargetViewFindListener listener) {
        this.listener = listener;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (listener != null) {
            listener.onTargetViewFind(targetView);
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
