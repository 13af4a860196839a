/*
 * Sizes a camera preview surface so it fits a dialog's background circle. The width is the
 * circle's diameter, which comes from DisplayUtils for this view's current width. The height is
 * that width scaled by the length-to-width ratio. flipCamera picks whether the primary or the
 * secondary surface view is resized, and only that view is updated.
 */
package com.alibaba.security.biometrics.logic.view.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.alibaba.security.biometrics.logic.view.widget.BaseCameraWidgetParent;
import com.alibaba.security.common.utils.DisplayUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CameraDialogWidgetParent extends BaseCameraWidgetParent {
    public CameraDialogWidgetParent(Context context) {
        super(context);
    }

    public CameraDialogWidgetParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraDialogWidgetParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置相机预览大小和比例
     *
     * @param length        预览尺寸，高度比例的分子
     * @param width         预览尺寸，高度比例的分母
     * @param flipCamera    为 true 时调整 primarySurfaceView，否则调整 secondarySurfaceView
     * @param sonFlipCamera 此处未使用
     */
    @Override
    public void setCameraPreviewSize(int length, int width, boolean flipCamera, boolean sonFlipCamera) {
        // 1.背景圆直径作为预览宽度
        int parentWidth = getCameraSurfaceCircle();
        // 2.设置预览界面的大小
        DecimalFormat decimalFormat = new DecimalFormat("#0", DecimalFormatSymbols.getInstance(Locale.US));
        FrameLayout.LayoutParams layoutParams = flipCamera ? (FrameLayout.LayoutParams) primarySurfaceView.getLayoutParams()
                :(FrameLayout.LayoutParams) secondarySurfaceView.getLayoutParams();
        // Each int is formatted with a US-locale "#0" pattern and parsed back to float, so the
        // division is done in floating point. For example, length 640, width 480 and a 600-pixel
        // circle give 640 / 480 * 600 = 800.
        float surfaceHeight = Float.parseFloat(decimalFormat.format(length)) / Float.parseFloat(decimalFormat.format(width))
                * parentWidth ;
        layoutParams.width = parentWidth;
        // The cast truncates toward zero, so a computed height of 533.33 becomes 533.
        layoutParams.height = (int) surfaceHeight;
        layoutParams.gravity = Gravity.CENTER;
        if (flipCamera){
            primarySurfaceView.setLayoutParams(layoutParams);
        }else{
            secondarySurfaceView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 计算背景圆直径
     */
    private int getCameraSurfaceCircle() {
        // Shifting left by one doubles the radius into a diameter. getWidth() returns zero until
        // this view has been laid out, so an early call passes zero width to DisplayUtils.
        return  DisplayUtils.getDialogCircleRadius(getContext(), getWidth()) << 1;
    }

}
