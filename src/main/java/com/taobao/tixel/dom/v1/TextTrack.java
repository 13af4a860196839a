package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.UnitType;

/**
 * A line of text on the canvas: its content, colour, size, typeface and bounds.
 */
public interface TextTrack extends Track {
    String getText();

    void setText(String text);

    int getTextColor();

    void setTextColor(int textColor);

    float getFontSize();

    void setFontSize(float fontSize);

    float getLeftValue();

    void setLeft(float value, @UnitType int unitType);

    float getRightValue();

    void setRight(float value, @UnitType int unitType);

    float getTopValue();

    void setTop(float value, @UnitType int unitType);

    float getBottomValue();

    void setBottom(float value, @UnitType int unitType);

    int getTypeface();

    void setTypeface(int typeface);
}
