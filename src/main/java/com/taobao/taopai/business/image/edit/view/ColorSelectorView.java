/*
 * Builds a horizontal row of color swatches from an inflated layout and keeps one of them checked
 * at a time. A click on a swatch goes through setHighLight, which checks that swatch, unchecks
 * every other child and reports its fill color to the registered listener. The first child is
 * checked during construction, before any listener can be set, so the listener instead gets the
 * first child's color when it is registered. Each method first forwards to the static IpChange
 * hook when one is set and then skips its own body.
 */
package com.taobao.taopai.business.image.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class ColorSelectorView extends LinearLayout {

    public static transient volatile IpChange $ipChange;

    public interface OnColorCheckedListener {
        void onColorChecked(int color);
    }

    private OnColorCheckedListener mOnColorCheckedListener;

    public ColorSelectorView(Context context) {
        this(context, null);
    }

    public ColorSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOrientation(HORIZONTAL);
        this.setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.taopai_color_selector, this);
        int size = getChildCount();
        // Each child is cast to ColorView on click and in setHighLight, so the inflated layout
        // must contain only ColorView children.
        for (int i = 0; i < size; i++) {
            View child = getChildAt(i);

            child.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;
                @Override
                public void onClick(View v) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    ColorView colorView = (ColorView) v;
                    setHighLight(colorView);
                }
            });
        }
        // Runs while mOnColorCheckedListener is still null, so no callback fires for this first
        // selection.
        setHighLight((ColorView) getChildAt(0));
    }

    public void setOnColorCheckedListener(OnColorCheckedListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setOnColorCheckedListener.(Lcom/taobao/taopai/business/image/edit/view/ColorSelectorView$a;)V", new Object[]{this, listener});
            return;
        }
        mOnColorCheckedListener = listener;
        // The listener is called at once, so it must not be null; it always gets the first child's
        // color here, even if another swatch was clicked earlier.
        mOnColorCheckedListener.onColorChecked(((ColorView) getChildAt(0)).getColor());
    }

    private void setHighLight(ColorView colorView) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setHighLight.(Lcom/taobao/taopai/business/image/edit/view/ColorView;)V", new Object[]{this, colorView});
            return;
        }
        int size = this.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = getChildAt(i);
            // Matches by reference; a view that is not a child of this row leaves every child
            // unchecked and reports nothing.
            if (child == colorView) {
                ((ColorView) child).setChecked(true);
                if (mOnColorCheckedListener != null) {
                    mOnColorCheckedListener.onColorChecked(((ColorView) child).getColor());
                }
            } else {
                ((ColorView) child).setChecked(false);
            }
        }
    }

}
