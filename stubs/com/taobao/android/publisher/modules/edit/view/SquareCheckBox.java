// Stand-in for com.taobao.android.publisher.modules.edit.view.SquareCheckBox, a class that the first commit uses and holds in no file of its package, written from its callers: CheckBox that makes itself square when its width is fixed and its height is not.
package com.taobao.android.publisher.modules.edit.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * CheckBox that makes itself square when its width is fixed and its height is not.
 */
public class SquareCheckBox extends AppCompatCheckBox {
  public static transient volatile IpChange $ipChange;

  public SquareCheckBox(Context context) {
    super(context);
  }

  public SquareCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public void onMeasure(int widthMeasureSpec,
                                  int heightMeasureSpec) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
      return;
    }

    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    // Only an exact width paired with a bounded or free height is squared; every other combination
    // keeps the superclass measurement.
    if (widthMode == MeasureSpec.EXACTLY &&
        heightMode != MeasureSpec.EXACTLY) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int height = width;
      if (heightMode == MeasureSpec.AT_MOST) {
        // An AT_MOST bound can leave it shorter than wide. Width 120 with at most 100 gives
        // 120x100, while UNSPECIFIED gives 120x120.
        height = Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
      }
      // super.onMeasure is skipped on this path, so the content's own size plays no part in the
      // result.
      setMeasuredDimension(width, height);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  // Gives patch code access to the superclass implementations, selected by method signature hash.
  public static Object ipc$super(SquareCheckBox checkBox, String name, Object... args) throws InstantReloadException {
    switch (name.hashCode()) {
      case 650865254:
        checkBox.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
        return null;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            name, Integer.valueOf(name.hashCode()),
            "com/taobao/android/publisher/modules/edit/view/SquareCheckBox"));
    }
  }

  private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
