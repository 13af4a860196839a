/*
 * Lays out the swatches from the pissarro_color_selector layout in a row and makes them a
 * single-choice group. Tapping a swatch checks it, unchecks every other child and reports its fill
 * color to the listener. The first child is checked during construction, before any listener
 * exists. For that reason setOnColorCheckedListener reports the first child's color at once. Each
 * method forwards to $ipChange when it is set, and runs its own body only when it is null.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class ColorSelectorView extends LinearLayout {
    public static transient volatile IpChange $ipChange;
    /**
     * Receives the color of each child that setHighLight checks. It is null until set, and while
     * it is null highlights change without being reported.
     */
    private OnColorCheckedListener mOnColorCheckedListener;

    public ColorSelectorView(Context context) {
        this(context, null);
    }

    public ColorSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setClipChildren(false);

        // Every child of the inflated layout is later cast to ColorView, both here and in
        // setHighLight, so the layout must hold only ColorView children.
        LayoutInflater.from(getContext()).inflate(R.layout.pissarro_color_selector, this);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        // The cast holds only because every clickable child was given this
                        // listener in the loop above.
                        ColorView colorView = (ColorView) v;
                        setHighLight(colorView);
                    }

                }
            });
        }

        // This initial selection runs before any listener can be set, so it is not reported. It
        // needs the layout to have at least one child.
        setHighLight((ColorView) getChildAt(0));
    }

    public void setOnColorCheckedListener(OnColorCheckedListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnColorCheckedListener.(Lcom/taobao/android/pissarro/view/ColorSelectorView$a;)V", new Object[]{this, listener});
        } else {
            mOnColorCheckedListener = listener;
            // Reports child 0's color, which matches the constructor's initial selection, whatever
            // child is checked at the time of the call.
            mOnColorCheckedListener.onColorChecked(((ColorView) getChildAt(0)).getColor());
        }
    }

    private void setHighLight(ColorView target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setHighLight.(Lcom/taobao/android/pissarro/view/ColorView;)V", new Object[]{this, target});
        } else {
            // Walks all children so that exactly one stays checked. ColorView.setChecked redraws
            // only the children whose state actually changes. The listener fires even when the
            // tapped child was already checked.
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child == target) {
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

    public interface OnColorCheckedListener {
        void onColorChecked(int color);
    }
}
