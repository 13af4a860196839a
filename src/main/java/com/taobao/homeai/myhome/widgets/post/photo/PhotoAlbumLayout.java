/*
 * Declares the contract for photo album layouts, which are configured by width ratios, a
 * height-to-width ratio and a divider width, and expose their view.
 */
package com.taobao.homeai.myhome.widgets.post.photo;

import android.view.View;

public interface PhotoAlbumLayout {
    /**
     * Layout type identifiers held as string constants.
     */
    String TYPE_ONE_LINE = "oneLine";
    String TYPE_TWO_PLUS_ONE = "twoPlusOne";
    String TYPE_ONE_PLUS_TWO = "onePlusTwo";

    void setWidthRatio(float[] ratios); // 宽度分配比例

    void setHeightRatio(float ratio); // 高度与宽度之比

    void setDividerWidth(int dividerWidth); // 分割线宽度

    View getView(); // 显示的view
}
