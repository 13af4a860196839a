/*
 * A TextView that centers its text together with a left or top compound drawable by shifting the
 * canvas before the normal drawing runs. A left drawable takes priority, and a top drawable is
 * used only when no left one is set. Right and bottom drawables are not considered.
 */
package com.taobao.taopai.business.record.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DrawableCenterTextView extends AppCompatTextView {
    public static transient volatile IpChange $ipChange;

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override // android.support.v7.widget.AppCompatTextView, android.widget.TextView, android.view.View
    public void onDraw(Canvas canvas) {
        float f;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Drawable[] drawables = getCompoundDrawables();
            if (drawables != null) {
                Drawable drawableLeft = drawables[0];
                Drawable drawableTop = drawables[1];
                // Shifts right by half the free width. With width 300, text 100, padding 8 and
                // icon 24, the block is 132 wide, so the offset is (300 - 132) / 2 = 84.
                if (drawableLeft != null) {
                    canvas.translate((((float) getWidth()) - (getPaint().measureText(getText().toString()) + ((float) getCompoundDrawablePadding()) + ((float) drawableLeft.getIntrinsicWidth()))) / 2.0f, 0.0f);
                } else if (drawableTop != null) {
                    // Text height comes from the measured text bounds; the vertical free space is
                    // then halved the same way and the canvas moves down by that amount.
                    Rect bounds = new Rect();
                    getPaint().getTextBounds(getText().toString(), 0, getText().toString().length(), bounds);
                    f = ((float) bounds.height()) + ((float) getCompoundDrawablePadding()) + ((float) drawableTop.getIntrinsicHeight());
                    canvas.translate(0.0f, (((float) getHeight()) - f) / 2.0f);
                }
            }
            // Drawing happens after the translate, so the text and drawable land at the shifted
            // position.
            super.onDraw(canvas);
            return;
        }
        ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
    }

    public static Object ipc$super(DrawableCenterTextView view, String name, Object... args) throws InstantReloadException {
        // Only the onDraw superclass call is handled; any other name throws.
        if (name.hashCode() != -1117127205) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/record/widget/DrawableCenterTextView"));
        }
        view.super$onDraw((Canvas) args[0]);
        return null;
    }

    /**
     * Lets the reload hook reach AppCompatTextView's onDraw.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
