// Stand-in for com.taobao.wangxin.inflater.data.adapter.IButtonStyleInflater, an interface that the first commit uses and holds in no file of its package, written from its callers: Draws a dynamic card's button in one of its styles: blue, gray, naked (text only) or the app's theme.
package com.taobao.wangxin.inflater.data.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * Draws a dynamic card's button in one of its styles: blue, gray, naked (text only) or the app's
 * theme. TaobaoButtonStyleInflater is the one used when the builder is given none.
 */
public interface IButtonStyleInflater {
    void drawButtonBlue(TextView button);

    void drawButtonGray(TextView button);

    void drawButtonNaked(TextView button);

    void drawButtonTheme(TextView button);

    IButtonStyleInflater TaobaoButtonStyleInflater = new IButtonStyleInflater() {
        private void draw(TextView button, int fill, int stroke, int text) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(fill);
            background.setStroke(Math.max(1, Math.round(button.getResources().getDisplayMetrics().density)), stroke);
            background.setCornerRadius(4 * button.getResources().getDisplayMetrics().density);
            button.setBackground(background);
            button.setTextColor(text);
        }

        @Override
        public void drawButtonBlue(TextView button) {
            draw(button, Color.parseColor("#3089DC"), Color.parseColor("#3089DC"), Color.WHITE);
        }

        @Override
        public void drawButtonGray(TextView button) {
            draw(button, Color.parseColor("#F5F5F5"), Color.parseColor("#CCCCCC"), Color.parseColor("#333333"));
        }

        @Override
        public void drawButtonNaked(TextView button) {
            button.setBackground(null);
            button.setTextColor(Color.parseColor("#3089DC"));
        }

        @Override
        public void drawButtonTheme(TextView button) {
            draw(button, Color.parseColor("#FF5000"), Color.parseColor("#FF5000"), Color.WHITE);
        }
    };
}
