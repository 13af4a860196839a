/*
 * LottieAnimationView that, when it has a drawable, rescales it each time its frame is set. The
 * width ratio is used for both axes, around the top-left origin. setFrame updates the image matrix
 * before handing the new bounds to the superclass.
 */
package com.taobao.homeai.myhome.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.android.alibaba.ip.runtime.IpChange;

/**
 *
 * 等比缩放图片，并保持左上顶结，等比缩放填满整个view
 *
 */
public class TopCropLottieView extends LottieAnimationView {
  public static transient volatile IpChange $ipChange;
  public TopCropLottieView(Context context) {
    super(context);
  }

  public TopCropLottieView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TopCropLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean setFrame(int frameLeft, int frameTop, int frameRight, int frameBottom) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Boolean) ipChange.ipc$dispatch("setFrame.(IIII)Z", new Object[]{this, new Integer(frameLeft), new Integer(frameTop), new Integer(frameRight), new Integer(frameBottom)})).booleanValue();
    }
    if(getDrawable() != null){
      Matrix matrix = getImageMatrix();
      // Width-only ratio: a 1080-pixel-wide frame over a 540-pixel intrinsic width gives 2.0 on
      // both axes, so a result taller than the view is cut off at the bottom.
      float scaleFactor = (frameRight - frameLeft + 0.0f)/getDrawable().getIntrinsicWidth();
      matrix.setScale(scaleFactor, scaleFactor, 0, 0);
      setImageMatrix(matrix);
    }
    // The superclass still records the new bounds; the matrix change above does not replace that
    // step.
    return super.setFrame(frameLeft, frameTop, frameRight, frameBottom);
  }
}
