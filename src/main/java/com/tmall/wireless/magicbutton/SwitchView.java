/*
 * Lays out appended child views side by side in one horizontal row. Each constructor calls init,
 * which places that row inside this FrameLayout, and appendView adds children to it.
 */
package com.tmall.wireless.magicbutton;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SwitchView extends FrameLayout {

    private int mCurrentIndex = 0;
    /**
     * The only view init adds directly to this FrameLayout; appended views sit in it left to right
     * in call order.
     */
    private LinearLayout mContainerView;

    public SwitchView(Context context) {
        super(context);
        init();
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this first, because appendView uses mContainerView and would throw a
     * NullPointerException if it were unset.
     */
    private void init() {
        mContainerView = new LinearLayout(getContext());
        mContainerView.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainerView);
    }

    public void appendView(View aView) {
        mContainerView.addView(aView);
    }

    public void switchToIndex(int aIndex) {
        if (mCurrentIndex == aIndex) {
            return;
        }
    }
}
