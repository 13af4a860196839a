// Stand-in for the UI kit's feature host (com.taobao.uikit.utils.IFeatureList): a view that features are added to, found in and taken off.
package com.taobao.uikit.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.uikit.feature.features.AbsFeature;

public interface IFeatureList<T extends View> {
    AbsFeature<? super T> findFeature(Class<? extends AbsFeature<? super T>> klass);

    boolean removeFeature(Class<? extends AbsFeature<? super T>> klass);

    void clearFeatures();

    void init(Context context, AttributeSet attrs, int defStyle);

    boolean addFeature(AbsFeature<? super T> feature);
}
