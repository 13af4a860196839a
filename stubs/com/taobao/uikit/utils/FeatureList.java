// Stand-in for the UI kit's feature list (com.taobao.uikit.utils.FeatureList): the features of one host view, in the order they were added, one of each class.
package com.taobao.uikit.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.uikit.feature.features.AbsFeature;

import java.util.ArrayList;

public class FeatureList<T extends View> extends ArrayList<AbsFeature<? super T>> implements IFeatureList<T> {
    private final T mHost;

    public FeatureList(T host) {
        mHost = host;
    }

    /** Features declared by the kit's XML attributes would be made here; this app's layouts declare none. */
    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
    }

    @Override
    public boolean addFeature(AbsFeature<? super T> feature) {
        if (feature == null || findFeature((Class) feature.getClass()) != null) {
            return false;
        }
        feature.setHost(mHost);
        return add(feature);
    }

    @Override
    public AbsFeature<? super T> findFeature(Class<? extends AbsFeature<? super T>> klass) {
        for (AbsFeature<? super T> feature : this) {
            if (feature.getClass() == klass) {
                return feature;
            }
        }
        return null;
    }

    @Override
    public boolean removeFeature(Class<? extends AbsFeature<? super T>> klass) {
        AbsFeature<? super T> feature = findFeature(klass);
        if (feature == null) {
            return false;
        }
        feature.setHost(null);
        return remove(feature);
    }

    @Override
    public void clearFeatures() {
        for (AbsFeature<? super T> feature : this) {
            feature.setHost(null);
        }
        clear();
    }
}
