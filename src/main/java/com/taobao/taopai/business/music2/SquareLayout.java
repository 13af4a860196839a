/*
 * A RelativeLayout that measures itself with its width spec given for both dimensions. The height
 * is therefore constrained exactly like the width, giving a square box whose side follows the
 * parent's width constraint.
 */
package com.taobao.taopai.business.music2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按宽度测量，保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
