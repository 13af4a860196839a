package com.taobao.android.publisher.modules.newedit.image.crop.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.taobao.android.publisher.modules.newedit.image.crop.model.AspectRatio;

/**
 * The label of a crop ratio cell: the ratio's title, or "x:y"; drawn in the active colour while
 * its cell is selected. It keeps the ratio that a tap on the cell applies.
 */
public class AspectRatioTextView extends AppCompatTextView {

    private float aspectRatioX;
    private float aspectRatioY;
    private String aspectRatioTitle;

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActiveColor(int activeColor) {
        int[][] states = {{android.R.attr.state_selected}, {}};
        setTextColor(new ColorStateList(states, new int[]{activeColor, getCurrentTextColor()}));
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        aspectRatioTitle = aspectRatio.getAspectRatioTitle();
        aspectRatioX = aspectRatio.getAspectRatioX();
        aspectRatioY = aspectRatio.getAspectRatioY();
        setTitle();
    }

    /**
     * The ratio x/y, 0 for the picture's own ratio. With toggleRatio the sides swap first (a
     * second tap on a selected cell turns 3:4 into 4:3).
     */
    public float getAspectRatio(boolean toggleRatio) {
        if (toggleRatio && aspectRatioX != 0 && aspectRatioY != 0) {
            float x = aspectRatioX;
            aspectRatioX = aspectRatioY;
            aspectRatioY = x;
            setTitle();
        }
        if (aspectRatioX == 0 || aspectRatioY == 0) {
            return 0;
        }
        return aspectRatioX / aspectRatioY;
    }

    private void setTitle() {
        if (aspectRatioTitle != null) {
            setText(aspectRatioTitle);
        } else {
            setText(String.format(java.util.Locale.US, "%d:%d", (int) aspectRatioX, (int) aspectRatioY));
        }
    }
}
