package com.taobao.uikit.actionbar;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * An entry of the public menu: its id, title (a title "G:Name" shows the icon-font glyph G over
 * "Name"), icon (a picture link or drawable), the link it opens, its tracking name, and the badge
 * it shows (a dot, a number, a text, or none).
 */
public class TBPublicMenuItem {
    public int mId;
    public String mTitle;
    public String mIconUrl;
    public Drawable mIconDrawable;
    public String mMessage;
    public MessageMode mMessageMode;
    public String mNavUrl;
    public String mUTControlName;

    public enum MessageMode {
        ICONFONT_TEXT, NUMBER, TEXT, IMAGE, NONE
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public Drawable getIconDrawable() {
        return mIconDrawable;
    }

    public MessageMode getMessageMode() {
        return mMessageMode;
    }

    public String getNavUrl() {
        return mNavUrl;
    }

    public static class Builder {
        private final TBPublicMenuItem item = new TBPublicMenuItem();

        public Builder setId(int id) {
            item.mId = id;
            return this;
        }

        public Builder setTitle(String title) {
            item.mTitle = title;
            return this;
        }

        public Builder setMessageMode(MessageMode mode) {
            item.mMessageMode = mode;
            return this;
        }

        public Builder setNavUrl(String navUrl) {
            item.mNavUrl = navUrl;
            return this;
        }

        public Builder setUTControlName(String name) {
            item.mUTControlName = name;
            return this;
        }

        /** The item, or null when it has neither a title nor an icon to show. */
        public TBPublicMenuItem build() {
            if (TextUtils.isEmpty(item.mTitle) && TextUtils.isEmpty(item.mIconUrl) && item.mIconDrawable == null) {
                return null;
            }
            return item;
        }
    }
}
