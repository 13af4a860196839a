package com.alipay.mobile.verifyidentity.ui;

/**
 * A row of a grouped list of inputs: it draws its background by its place in the group
 * (16 alone, 17 top, 18 bottom, 19 middle, 20 a plain line) and takes the group's visual style.
 */
public interface APLineGroupItemInterface {
    void setItemPositionStyle(int positionStyle);

    void setVisualStyle(int styleType);
}
