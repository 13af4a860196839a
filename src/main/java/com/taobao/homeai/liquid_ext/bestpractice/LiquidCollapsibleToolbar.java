/*
 * Turns the AppBarLayout's scroll offset into a collapse progress between 0 and 1. It uses that
 * progress as this toolbar's own alpha and passes it to each registered BasePublishController. The
 * accelerate factor makes progress reach 1 after only part of the scroll range.
 */
package com.taobao.homeai.liquid_ext.bestpractice;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class LiquidCollapsibleToolbar extends Toolbar implements AppBarLayout.OnOffsetChangedListener {

    private float accelerate = 5f; // 这里加速一下，刚移动一点点，就达到1, 0.2
    /**
     * Listeners called in the order they were added; addCollapsingListener keeps the same instance
     * from being added twice.
     */
    private List<BasePublishController> listenerList;

    private float progress;


    public LiquidCollapsibleToolbar(Context context) {
        this(context, null);
    }

    public LiquidCollapsibleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LiquidCollapsibleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        this.listenerList = new ArrayList<>();
    }


    @Deprecated
    public void setCollapsingListener(BasePublishController collapsingListener) {
        this.addCollapsingListener(collapsingListener);
    }


    public void addCollapsingListener(BasePublishController collapsingListener) {
        if (!listenerList.contains(collapsingListener)) {
            listenerList.add(collapsingListener);
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 折叠进度乘以加速系数，最大为1
        this.progress = (float) (-verticalOffset) / (float) appBarLayout.getTotalScrollRange() * accelerate;

        // Example with a 200px scroll range and the default factor: an offset of -20 gives
        // 20/200*5 = 0.5, and an offset of -60 gives 1.5, which is clamped here to 1. Full opacity
        // is therefore reached after a fifth of the range.
        if (progress > 1) progress = 1;


        setAlpha(progress);


        for (BasePublishController listener : listenerList) {
            listener.onCollapsingProgress(progress);
        }

    }

    /**
     * Larger values reach full opacity sooner; the new factor applies from the next offset change.
     */
    public void setAccelerate(float accelerate) {
        this.accelerate = accelerate;
    }


}
