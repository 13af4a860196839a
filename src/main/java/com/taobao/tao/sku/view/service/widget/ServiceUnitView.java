/*
 * Abstract base for a service item laid out as a RelativeLayout. Subclasses render a RelatedItem
 * through displayData and keep checked, free and selectable flags together with a service id. The
 * constructors only pass their arguments through to RelativeLayout.
 */
package com.taobao.tao.sku.view.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.core.RelatedItem;

/**
 * 服务项抽象view
 */
public abstract class ServiceUnitView  extends RelativeLayout {
    public ServiceUnitView(Context context) {
        super(context);
    }

    public ServiceUnitView(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceUnitView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void loadColorStyle();

    public abstract boolean isChecked();

    public abstract void setChecked(boolean isChecked);

    public abstract boolean isFree();

    public abstract void setFree(boolean isFree);

    public abstract boolean isCanSelect();

    public abstract void setCanSelect(boolean mCanSelect);

    public abstract String getServiceId();

    public abstract void displayData(RelatedItem itemData);
}
