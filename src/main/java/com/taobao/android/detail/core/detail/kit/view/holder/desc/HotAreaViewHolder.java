/*
 * A transparent hot-area view positioned over a description image using fractional coordinates.
 * bindHotArea copies the model's left, top, right and bottom fractions into public fields and, for
 * type 1, sets a transparent background. layoutHotArea later reads the holder's viewModel, scales
 * its fractions by the image's real pixel size, and adds the view to the parent with those margins
 * and that size. Only type 1 is laid out; other types are never added to any parent.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.detail.core.model.viewmodel.desc.DescHotAreaViewModel;
import com.taobao.homeai.R;

/**
 * 描述区图片上的热区Holder，热区按相对坐标布局到父容器中。
 */

public class HotAreaViewHolder extends DescViewHolder<DescHotAreaViewModel> {

    /**
     * A single view per holder, so it can belong to only one parent at a time.
     */
    private View hotAreaView = new View(activity);
    /**
     * Fractions copied by bindHotArea; layoutHotArea reads viewModel instead of these fields.
     */
    public double left;
    public double top;
    public double right;
    public double bottom;

    public HotAreaViewHolder(Activity activity) {
        super(activity);
        // Gives accessibility services a label for an otherwise empty view.
        hotAreaView.setContentDescription("热区");
    }

    @Override
    public boolean shouldHide(DescHotAreaViewModel viewModel) {
        return isHotAreaHidden(viewModel);
    }

    @Override
    public void bindViewData(DescHotAreaViewModel viewModel) {
        bindHotArea(viewModel);
    }

    @Override
    public View createView(DescHotAreaViewModel viewModel) {
        return getHotAreaView(viewModel);
    }

    public void layoutHotArea(ViewGroup parent,int realWidth,int realHeight){
        if(hotAreaView == null || parent == null){
            return;
        }
        switch (viewModel.type) {
        case 1:
            // Example: realWidth 750, left 0.2, right 0.6 gives x 150 and width 300; the int casts
            // truncate any fraction.
            int x = (int) (realWidth * viewModel.left);
            int y = (int) (realHeight * viewModel.top);
            int width = (int) (realWidth * (viewModel.right - viewModel.left));
            int height = (int) (realHeight * (viewModel.bottom - viewModel.top));
            // The margins take effect only when the parent honours MarginLayoutParams, for example
            // a FrameLayout.
            ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.leftMargin = x;
            params.topMargin = y;
            // Per ViewGroup.addView rules, laying out again without first removing the view from
            // its current parent throws.
            parent.addView(hotAreaView,params);
            break;
        default:
            break;
        }
    }

    public View getHotAreaView(DescHotAreaViewModel data) {
        return hotAreaView;
    }

    public void bindHotArea(DescHotAreaViewModel data) {
        left = data.left;
        top = data.top;
        right = data.right;
        bottom = data.bottom;
        switch (data.type) {
        case 1:
            // The background is transparent so the image underneath stays visible through the
            // area.
            hotAreaView.setBackgroundResource(R.color.detail_transparent);
            break;

        default:
            break;
        }
    }

    /**
     * Always false, so hot areas are never hidden.
     */
    public boolean isHotAreaHidden(DescHotAreaViewModel viewModel) {
        return false;
    }
}
