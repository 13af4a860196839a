package com.taobao.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The UI kit's list view: a ListView to which features (smooth scrolling) are added.
 */
public class TListView extends ListView {

    public TListView(Context context) {
        super(context);
    }

    public TListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addFeature(com.taobao.uikit.extend.feature.features.SmoothScrollFeature feature) {
        feature.setHost(this);
    }

    public void addFeature(com.taobao.uikit.feature.features.AbsFeature<ListView> feature) {
        feature.setHost(this);
    }
}
