/*
 * Keeps a view's padding matched to a box of a set aspect ratio and reports the insets around that
 * box to registered callbacks. The constructor subscribes the listener to the view's layout
 * changes. Each layout, and each call to setRatioAndMargins or setGravity, reruns layoutChildren
 * with the current size. layoutChildren chooses whether the box spans the full width or the full
 * height, scales the side and bottom margins by the same factor, and calls each callback in
 * insertion order. It then posts a padding update if the view's padding differs from the new
 * values.
 */
package com.taobao.taopai.business.view;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class AspectRatioLayoutListener implements View.OnLayoutChangeListener {

    public static transient volatile IpChange $ipChange;

    public interface ResizeCallback {
        void onResize(View view, int left, int top, int right, int bottom);
    }

    /**
     * Created lazily by addCallback; until the first add it stays null and layoutChildren calls
     * nothing.
     */
    private List<ResizeCallback> callbacks;

    /**
     * Both ratio fields start at -1, which layoutChildren treats as unset and does nothing for.
     * Once they are set they are used as divisors, so neither may be 0.
     */
    private int ratioHeight = -1;
    private int ratioWidth = -1;
    private int sideRatio = 1;
    private int verticalPadding;

    private int bottomRatio = 1;
    private int gravity = 0;

    private final View view;

    public AspectRatioLayoutListener(View view) {
        this.view = view;
        this.view.addOnLayoutChangeListener(this);
    }

    public static View getTargetView(AspectRatioLayoutListener listener) {
        return listener.view;
    }

    public void addCallback(ResizeCallback callback) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/view/b$a;)V", new Object[]{this, callback});
            return;
        }
        if (this.callbacks == null) {
            this.callbacks = new ArrayList();
        }
        // contains uses equals, so a callback added twice is stored and called once.
        if (!this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    public void setRatioAndMargins(int ratioWidth, int ratioHeight, int sideRatio, int bottomRatio, int verticalPadding) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(IIIII)V", new Object[]{this, new Integer(ratioWidth), new Integer(ratioHeight), new Integer(sideRatio), new Integer(bottomRatio), new Integer(verticalPadding)});
            return;
        }
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        this.sideRatio = sideRatio;
        this.bottomRatio = bottomRatio;
        this.verticalPadding = verticalPadding;
        refreshLayout();
    }

    public void setGravity(int gravity) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(gravity)});
            return;
        }
        this.gravity = gravity;
        refreshLayout();
    }

    @Override
    public void onLayoutChange(View view2, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLayoutChange.(Landroid/view/View;IIIIIIII)V", new Object[]{this, view2, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)});
            return;
        }
        layoutChildren(right - left, bottom - top);
    }

    private void refreshLayout() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Reuses the view's current size, so new settings apply without waiting for the next
        // layout pass.
        layoutChildren(this.view.getWidth(), this.view.getHeight());
    }

    private void layoutChildren(int width, int height) {
        int fitWidth;
        int bottomMargin;
        int sideMargin;
        int contentHeight;
        int contentWidth;
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
        } else if (this.ratioHeight != -1 && this.ratioWidth != -1) {
            // 7, 112 and 119 are Gravity.FILL_HORIZONTAL, FILL_VERTICAL and FILL
            switch (this.gravity) {
                case 7:
                    fitWidth = 1;
                    break;
                case 112:
                    fitWidth = 0;
                    break;
                case 119:
                    // FILL covers the view. The cross-multiplied test means width/height <=
                    // ratioWidth/ratioHeight, and fitting the height then makes the box at least
                    // as wide as the view. For ratio 3:4 on 1080x1920, 4*1080=4320 <= 3*1920=5760,
                    // so contentWidth = 3*1920/4 = 1440.
                    if (this.ratioHeight * width <= this.ratioWidth * height) {
                        fitWidth = 0;
                        break;
                    } else {
                        fitWidth = 1;
                        break;
                    }
                default:
                    // The default fits the box inside the view. The same 3:4 on 1080x1920 gives
                    // 4320 < 5760, so it fits the width, with contentHeight = 4*1080/3 = 1440.
                    if (this.ratioHeight * width < this.ratioWidth * height) {
                        fitWidth = 1;
                        break;
                    } else {
                        fitWidth = 0;
                        break;
                    }
            }
            if (fitWidth != 0) {
                contentHeight = (this.ratioHeight * width) / this.ratioWidth;
                // Margins are scaled by the same factor as the box, here width/ratioWidth, and
                // integer division truncates each result.
                sideMargin = (this.sideRatio * width) / this.ratioWidth;
                bottomMargin = (width * this.bottomRatio) / this.ratioWidth;
                contentWidth = width;
            } else {
                contentWidth = (this.ratioWidth * height) / this.ratioHeight;
                sideMargin = (this.sideRatio * height) / this.ratioHeight;
                bottomMargin = (height * this.bottomRatio) / this.ratioHeight;
                contentHeight = height;
            }
            // paddingBottom is height minus bottomMargin minus verticalPadding, so a larger
            // bottomMargin leaves less bottom padding.
            int paddingBottom = (height - bottomMargin) - this.verticalPadding;
            int paddingTop = this.verticalPadding;
            // bottomInset is not clamped and goes negative when the box is taller than height
            // minus verticalPadding.
            int bottomInset = (height - contentHeight) - this.verticalPadding;
            // Example: width 1080, sideRatio 1 and ratioWidth 3 give sideMargin 360, so
            // paddingSide = (1080-360)/2 = 360.
            int paddingSide = (width - sideMargin) / 2;
            // Clamped at 0 because under FILL the box can be wider than the view; the 1440-wide
            // example would otherwise give -180.
            int max = Math.max((width - contentWidth) / 2, 0);
            if (this.callbacks != null) {
                for (ResizeCallback resizeCallback : this.callbacks) {
                    resizeCallback.onResize(this.view, max, paddingTop, max, bottomInset);
                }
            }
            // Posts only when some padding differs, so once the padding matches, later layout
            // passes post nothing. setPadding runs from the posted Runnable rather than inside the
            // layout callback.
            if (this.view.getPaddingLeft() != paddingSide || this.view.getPaddingRight() != paddingSide || this.view.getPaddingTop() != this.verticalPadding || this.view.getPaddingBottom() != paddingBottom) {
                final int finalPaddingSide = paddingSide;
                final int finalPaddingBottom = paddingBottom;
                final int finalPaddingTop = this.verticalPadding;
                this.view.post(new Runnable() {
                    public void run() {
                        final IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            AspectRatioLayoutListener.getTargetView(AspectRatioLayoutListener.this).setPadding(finalPaddingSide, finalPaddingTop, finalPaddingSide, finalPaddingBottom);
                        }
                    }
                });
            }
        }
    }
}
