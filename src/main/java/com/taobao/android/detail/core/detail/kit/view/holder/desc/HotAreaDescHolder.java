/*
 * Places a transparent view over a picture at a position given as fractions of the picture's size.
 * bindData copies the model's four edge fractions into public fields and makes the view
 * transparent for type 1. layoutHotArea then turns the holder's model fractions into pixel margins
 * and a pixel size and adds the view to a parent. Only type 1 models are laid out.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.detail.core.model.viewmodel.desc.HotAreaInfo;
import com.taobao.homeai.R;

/***
 * 热区主数据
 *
 */
public class HotAreaDescHolder extends DescViewHolder<HotAreaInfo> {

    private View hotAreaView;
    /***
     * 距离左侧的百分比
     */
    public double relLeft;
    /***
     * 距离上边的百分比
     */
    public double relTop;
    /***
     * 距离右侧的百分比
     */
    public double relRight;
    /***
     * 距离底部的百分比
     */
    public double relBottom;

    public HotAreaDescHolder(Activity activity) {
        super(activity);
        hotAreaView = new View(activity);
        hotAreaView.setContentDescription("热区");
    }

    @Override
    public boolean supportsModel(HotAreaInfo model) {
        return false;
    }

    /**
     * 按比例把热区加到父布局中
     */

    public void layoutHotArea(ViewGroup parent, int width, int height) {
        // Nothing is added for a null parent or for a model whose type is not 1. The view must not
        // already have a parent, because ViewGroup.addView throws in that case.
        if (hotAreaView == null || parent == null || model.type != 1) {
            return;
        }

        // Fractions scale the given size and truncate to int. For example, width 1000 with left
        // 0.1 and right 0.4 gives leftX 100 and w 300.
        int leftX = (int) (width * model.left);//X轴的左边
        int topY = (int) (height * model.top);//Y轴上边
        int w = (int) (width * (model.right - model.left));//有效宽度
        int h = (int) (height * (model.bottom - model.top));//有效高度

        // The FrameLayout params place the view through its left and top margins.
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(w, h);
        layoutParams.leftMargin = leftX;
        layoutParams.topMargin = topY;

        parent.addView(hotAreaView, layoutParams);
    }

    @Override
    public View getRootView(HotAreaInfo model) {
        return hotAreaView;
    }

    @Override
    public void bindData(HotAreaInfo model) {
        relLeft = model.left;
        relTop = model.top;
        relRight = model.right;
        relBottom = model.bottom;

        // Other types leave the background unchanged.
        if (model.type == 1) {
            hotAreaView.setBackgroundResource(R.color.detail_transparent);
        }
    }
}
