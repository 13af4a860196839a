package app.media;

import com.taobao.tao.sku.view.base.BaseView;

/**
 * skubunner的对外接口
 */
public interface BannerContract extends BaseView {
    void setNaviText(String text);

    void setNaviIcon(String icon);

    void setSubText(String subText);

    /**
     * Empty text hides both the title and the body.
     */
    void setBodyText(String text);
}
