/*
 * Serializable model of one role's sizes: the role id, titles, a tip, a size type and a list of
 * SizeDo entries, each holding a key, a value, min and max bounds and a maximum length.
 */
package com.taobao.android.detail.sdk.request.size.model;

import java.io.Serializable;
import java.util.List;

public class RoleSize implements Serializable {

    public int roleId;

    public List<SizeDo> data;

    public String title;

    public String arTitle;

    /**
     * 小tips
     */
    public String tip;

    public int sizeType;

    public static class SizeDo implements Serializable {
        public int maxLength;

        public String title;

        public String key;

        public int max;

        public int min;

        public String value;

        public String tip;

        public SizeDo() {}

        /**
         * Copies every field one by one, and strings are shared rather than cloned; a null source
         * leaves zeros and nulls.
         */
        public SizeDo(SizeDo sizeDo) {
            if(sizeDo == null) {
                return;
            }
            maxLength = sizeDo.maxLength;
            title = sizeDo.title;
            key = sizeDo.key;
            max = sizeDo.max;
            min = sizeDo.min;
            value = sizeDo.value;
            tip   = sizeDo.tip;
        }
    }
}
