/*
 * Image view whose constructors keep the context, attributes and style, so that
 * addRoundRectFeature can hand them on to a CustomRoundRectFeature.
 */
package com.taobao.taopai.business.module.seekLine;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class CustomRoundUrlImageView extends TUrlImageView {

    private int defStyle;
    private AttributeSet attrs;
    private Context context;

    public CustomRoundUrlImageView(Context context) {
        this(context, null);
    }

    public CustomRoundUrlImageView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public CustomRoundUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        this.defStyle = defStyle;
    }


    /**
     * 添加feature
     */
    public void addRoundRectFeature(CustomRoundRectFeature feature) {
        // Clearing first leaves at most one feature on the view. The feature is added before its
        // constructor runs with the saved arguments.
        clearFeatures();
        addFeature(feature);
        feature.constructor(context, attrs, defStyle);
    }
}
