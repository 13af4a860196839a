/*
 * Setters a banner view implements for its navigation, subtitle and banner texts.
 */
package app.core;

import com.taobao.tao.sku.view.base.VisibilityControl;

public interface SkuBannerView extends VisibilityControl {
    void setNaviText(String value);

    void setNaviIcon(String value);

    void setSubtitle(String value);

    void setBannerText(String value);
}
