/*
 * Data model for what a view shows: a view type string from ViewType (local image, web image,
 * text, rich text or iconfont), its value, and a visibility flag.
 */
package com.taobao.message.container.common.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Attr {
    public String viewType;
    public String viewValue;
    /**
     * Defaults to true, so a newly created Attr is shown unless this is set to false.
     */
    public boolean show=true;

    @Override
    public String toString() {
        return "Attr{" +
                "viewType='" + viewType + '\'' +
                ", viewValue='" + viewValue + '\'' +
                ", show=" + show +
                '}';
    }

    /**
     * Source-only retention, so these constants are not enforced at runtime and viewType arrives
     * as a plain string.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
        /**
         * 资源图片ID
         */
        String LOCALIMAGE = "localImage";
        /**
         * WEB链接图片
         */
        String WEBIMAGE = "webImage";
        /**
         * 文本
         */
        String TEXT = "text";
        /**
         * 富文本
         */
        String RICHTEXT = "richtext";
        /**
         * iconfont
         */
        String ICONFONT = "iconfont";


    }
}
