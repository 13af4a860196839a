package com.taobao.taopai.social.widget.discretescrollview.transform;

import android.view.View;

/**
 * The point of an item view that ScaleTransformer scales about, on one axis.
 */
public class Pivot {

    public enum X {
        CENTER;

        public Pivot create() {
            return new Pivot(true);
        }
    }

    public enum Y {
        CENTER;

        public Pivot create() {
            return new Pivot(false);
        }
    }

    private final boolean horizontal;

    private Pivot(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void applyTo(View view) {
        if (horizontal) {
            view.setPivotX(view.getWidth() * 0.5f);
        } else {
            view.setPivotY(view.getHeight() * 0.5f);
        }
    }
}
