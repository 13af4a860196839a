/*
 * Serializable holder for an item logo: a type string plus one field set carrying a title, icon
 * URL, value, their colours and a tag list.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import java.io.Serializable;
import java.util.List;

public class ItemLogo implements Serializable {

    public String         type;

    public ItemLogoField  fields;

    /**
     * Serializable because ItemLogo serializes its fields object; otherwise serialization would
     * throw NotSerializableException.
     */
    public static class ItemLogoField implements Serializable{

        public String        title;
        public String        titleColor;
        public String        iconUrl;
        public List<ItemTag> tags;

        public String        value;
        public String        valueColor;

    }

    public static class ItemTag implements Serializable{
        public String text;
        public String bgColor;
        public String borderColor;
    }
}
