/*
 * Declares the setters a presenter uses to fill the banner's navigation text, icon, subtext and
 * body.
 */
package app.media;

import com.taobao.tao.sku.view.base.VisibilityControl;

/**
 * skubunner的对外接口
 */
public interface BannerContract extends VisibilityControl {
    void setNaviText(String text);

    void setNaviIcon(String icon);

    void setSubText(String subText);

    void setBodyText(String text);
}
