// Stand-in for the mini-app kit's title-bar image title type (com.alibaba.triver.kit.api.widget.action.ITitleImageAction): its picture from a url or a drawable.
package com.alibaba.triver.kit.api.widget.action;

import android.graphics.drawable.Drawable;

public interface ITitleImageAction {
    void setTitleImage(String url);

    void setTitleDrawable(Drawable drawable);
}
