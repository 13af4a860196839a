// Stand-in for the mini-app kit's title-bar image title type (com.alibaba.triver.kit.api.widget.action.ITitleImageAction): its picture from a url or a drawable, which the bars set as an ITitleAction.
package com.alibaba.triver.kit.api.widget.action;

import android.graphics.drawable.Drawable;

public interface ITitleImageAction extends ITitleAction {
    void setTitleImage(String url);

    void setTitleDrawable(Drawable drawable);

    @Override
    default void setTitleImageUrl(String url) {
        setTitleImage(url);
    }

    @Override
    default void setTitleImage(Drawable drawable) {
        setTitleDrawable(drawable);
    }
}
