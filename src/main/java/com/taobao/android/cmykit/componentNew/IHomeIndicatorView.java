/*
 * A horizontal row of dots that marks one position, with the dot at the current index drawn wide
 * in the selected shape. setDot rebuilds every dot and records them in viewList; setCurrentPos
 * then restyles those same views in place. setCurrentPos must come after setDot, because with an
 * empty list it returns without doing anything.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.media.DensityUtils;

public class IHomeIndicatorView extends LinearLayout {

    /**
     * Holds the dots in child order, so setCurrentPos can reach each dot by its index.
     */
    private List<View> viewList = new ArrayList<>();

    public IHomeIndicatorView(Context context) {
        super(context);
    }

    public IHomeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IHomeIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDot(int number, int pos){
        setOrientation(LinearLayout.HORIZONTAL);
        // Clearing both the list and the children keeps them in step, so calling setDot again
        // replaces the dots rather than appending to them.
        viewList.clear();
        this.removeAllViews();
        for(int i = 0; i < number; i++){
            View dotView = new View(getContext());
            int width = DensityUtils.dpToPx(5.0F);
            int longDotWidth = DensityUtils.dpToPx(20.0F);
            LayoutParams layoutParams = null;
            // For number 3 and pos 1 the dots are 5, 20 and 5 dp wide, each with 3 dp margins,
            // which leaves 6 dp gaps; a pos outside the range leaves every dot short.
            if(i == pos){
                dotView.setBackgroundResource(R.drawable.shape_indicator_dot_selected);
                layoutParams = new LayoutParams(longDotWidth, width);
            }else {
                dotView.setBackgroundResource(R.drawable.shape_indicator_dot_unselected);
                layoutParams = new LayoutParams(width, width);
            }
            layoutParams.leftMargin = DensityUtils.dpToPx(3.0F);
            layoutParams.rightMargin = DensityUtils.dpToPx(3.0F);
            dotView.setLayoutParams(layoutParams);
            this.addView(dotView);
            viewList.add(dotView);
        }
    }

    public void setCurrentPos(int currentPos){
        // An index out of range leaves the current styling unchanged.
        if(currentPos < 0 || currentPos >= viewList.size()){
            return;
        }
        int width = DensityUtils.dpToPx(5.0F);
        int longDotWidth = DensityUtils.dpToPx(20.0F);
        for(int i = 0; i < viewList.size(); i++){
            View dotView = viewList.get(i);
            // The cast holds because setDot gave every dot LinearLayout parameters.
            LayoutParams layoutParams = (LayoutParams) dotView.getLayoutParams();
            if(i == currentPos){
                dotView.setBackgroundResource(R.drawable.shape_indicator_dot_selected);
                layoutParams.width = longDotWidth;
            }else {
                dotView.setBackgroundResource(R.drawable.shape_indicator_dot_unselected);
                layoutParams.width = width;
            }
            // Setting the parameters again makes the width change trigger a new layout pass.
            dotView.setLayoutParams(layoutParams);
        }
    }
}
