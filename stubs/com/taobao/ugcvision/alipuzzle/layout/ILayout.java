// Stand-in for the puzzle library's (alipuzzle) layout: a canvas of width x height holding photo areas, drawn at a real size.
package com.taobao.ugcvision.alipuzzle.layout;

import android.graphics.RectF;

public interface ILayout {

    int width();

    int height();

    void setRealWidth(int width);

    void setRealHeight(int height);

    int getAreaCount();

    /** The area's rectangle at the real size. */
    RectF getArea(int index);

    /** The local template folder the layout came from, or null. */
    String getLocalPath();
}
