/*
 * A LinearLayout that keeps a checked flag and publishes it as the platform state_checked drawable
 * state. State-list backgrounds therefore switch with setChecked or toggle.
 */
package com.taobao.android.publisher.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableView extends LinearLayout implements Checkable {

    private boolean mChecked;

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public CheckableView(Context context) {
        super(context);

    }

    public CheckableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asking the parent for one extra slot leaves room for state_checked, which
     * mergeDrawableStates writes into the returned array.
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {

        // 在原有状态的基础上添加新的状态
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // Rebuilds the drawable state through onCreateDrawableState so the background redraws for
        // the new value.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
