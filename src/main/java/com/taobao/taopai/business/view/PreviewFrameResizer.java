/*
 * Resize callback that gives a second view the height left between the reported top and bottom
 * insets of the observed view, and three quarters of that height as its width.
 */
package com.taobao.taopai.business.view;

import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;

public class PreviewFrameResizer implements AspectRatioLayoutListener.ResizeCallback {

    public static transient volatile IpChange $ipChange;

    private View view;

    public PreviewFrameResizer(View view2) {
        this.view = view2;
    }

    @Override
    public void onResize(View view2, int left, int top, int right, int bottom) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;IIII)V", new Object[]{this, view2, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
            return;
        }
        // Example: view2 height 1920, top 0 and bottom 480 give a height of 1440 and a width of
        // 1440*3/4 = 1080. left and right are not used.
        int height = (((view2.getHeight() - top) - bottom) * 3) / 4;
        // The cast requires this.view's layout params to be FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        layoutParams.width = height;
        layoutParams.height = view2.getHeight() - top - bottom;
        this.view.setLayoutParams(layoutParams);
    }
}
