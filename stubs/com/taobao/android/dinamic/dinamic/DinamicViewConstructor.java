// Stand-in for the Dinamic template engine's view constructor (com.taobao.android.dinamic.dinamic.DinamicViewConstructor): makes the view of one widget type and sets the attributes a template binds to it.
package com.taobao.android.dinamic.dinamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import app.media.EvalContext;

public class DinamicViewConstructor {

    public View initializeView(String viewType, Context context, AttributeSet attrs) {
        return new View(context, attrs);
    }

    public void setAttributes(View view, Map<String, Object> attributes, ArrayList<String> changed, EvalContext params) {
    }

    /**
     * The template's background of a view: its colour, corner radius and border (sizes in dp, as
     * text with or without a unit; colours as "#RRGGBB" or "#AARRGGBB"; what can't be read is left out).
     */
    public void setBackground(View view, String cornerRadius, String borderColor, String borderWidth, String backgroundColor) {
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(app.media.DisplayUtils4.parseColor(backgroundColor, 0));
        background.setCornerRadius(app.media.DimenUtil.toPixels(view.getContext(), cornerRadius, 0));
        int width = app.media.DimenUtil.toPixels(view.getContext(), borderWidth, 0);
        if (width > 0) {
            background.setStroke(width, app.media.DisplayUtils4.parseColor(borderColor, 0));
        }
        view.setBackground(background);
    }
}
