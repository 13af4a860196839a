// Stand-in for the mini-app kit's title-bar title type (com.alibaba.triver.kit.api.widget.action.ITitleAction): its picture from a url or a drawable; the image title (ITitleImageAction) is one under other names.
package com.alibaba.triver.kit.api.widget.action;

import android.graphics.drawable.Drawable;

public interface ITitleAction {
    void setTitleImageUrl(String url);

    void setTitleImage(Drawable drawable);
}
