package com.taobao.message.official.component.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view that inflates its layout (getLayoutResId) into itself when made and then hands the
 * inflated root to onViewCreated, where the subclass finds its views.
 */
public abstract class XCoreUIBaseComponent extends FrameLayout {

    public XCoreUIBaseComponent(Context context) {
        this(context, null);
    }

    public XCoreUIBaseComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCoreUIBaseComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        onViewCreated(rootView);
    }

    public abstract int getLayoutResId();

    public abstract void onViewCreated(View rootView);
}
