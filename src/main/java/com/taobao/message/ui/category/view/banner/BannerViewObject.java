package com.taobao.message.ui.category.view.banner;

import com.taobao.message.ui.category.view.ItemViewObject;

/**
 * A banner of the message center's list (ModelBannerItem reads it from the server's tip): the
 * picture it shows and the link it opens, bound by ComponentBannerItem.
 */
public class BannerViewObject extends ItemViewObject {
    public String actionUrl;
    public String imageUrl;

    public BannerViewObject() {
        this.componentName = ComponentBannerItem.NAME;
    }
}
