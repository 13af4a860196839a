package com.alibaba.aliweex.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** One tab of the elevator bar: its text in the selected colour while shown as selected, else in the normal colour. */
public class ElevatorText extends TextView {
    private String selectedColor;
    private String normalColor;
    private boolean shown;

    public ElevatorText(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
        applyColor();
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
        applyColor();
    }

    /** Shows the tab as the selected one. */
    public void show() {
        shown = true;
        applyColor();
    }

    /** Shows the tab as not selected. */
    public void hide() {
        shown = false;
        applyColor();
    }

    private void applyColor() {
        String color = shown ? selectedColor : normalColor;
        if (color != null) {
            setTextColor(Color.parseColor(color));
        }
    }
}
