// Stand-in for the UI kit's feature image view (com.taobao.uikit.feature.view.TImageView, outside code): an ImageView with the kit's pluggable features (a shape, rounded corners...).
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.uikit.feature.features.AbsFeature;
import com.taobao.uikit.utils.FeatureList;

public class TImageView extends ImageView {
    private final FeatureList<ImageView> features = new FeatureList<>(this);

    public TImageView(Context context) {
        super(context);
    }

    public TImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adds a feature to the view (one of each class): it works on the view from then on. */
    public boolean addFeature(AbsFeature<? super ImageView> feature) {
        return features.addFeature(feature);
    }

    /** The feature of that class on the view, or null. */
    public AbsFeature<? super ImageView> findFeature(Class<? extends AbsFeature<? super ImageView>> klass) {
        return features.findFeature(klass);
    }

    /** Takes the feature of that class off the view. */
    public boolean removeFeature(Class<? extends AbsFeature<? super ImageView>> klass) {
        return features.removeFeature(klass);
    }
}
