// Stand-in for the cart kit's service tag row (com.alibaba.android.cart.kit.view.ServicePresenterView): a horizontal row with one small label a service, in the service's text, background and border colours.
package com.alibaba.android.cart.kit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ServicePresenterView extends LinearLayout {

    public static class ServiceItem {
        public String text;
        public String bgColor;
        public String borderColor;
    }

    public ServicePresenterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ServicePresenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setServices(List<ServiceItem> services) {
        removeAllViews();
        if (services == null) {
            return;
        }
        for (ServiceItem service : services) {
            TextView label = new TextView(getContext());
            label.setText(service.text);
            label.setTextSize(10);
            GradientDrawable background = new GradientDrawable();
            background.setColor(color(service.bgColor, Color.TRANSPARENT));
            background.setStroke(1, color(service.borderColor, Color.TRANSPARENT));
            label.setBackground(background);
            addView(label);
        }
    }

    private static int color(String value, int fallback) {
        try {
            return value == null ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
