/*
 * Serializable model of one emoji, taken from a local asset (localPath) or the network (url)
 * according to type. Two beans with non-empty ids are equal when their ids match, ignoring case.
 * Otherwise they are equal only when they are the same object.
 */
package com.taobao.android.community.comment.emoji;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;

public class EmojiBean implements Serializable{
    /**
     * 表示这个是本地资源
     */
    public static final int TYPE_LOCAL = 10001;
    /**
     * 表示这个是网络资源
     */
    public static final int TYPE_NET = 10002;

    /**
     * 标识类型
     */
    public int type = TYPE_LOCAL;
    public String url;
    public String localPath;

    public String id;
    public String displayName;

    /**
     * 区分UI的类型
     */
    public int uiType;



    @Override
    public int hashCode() {
        // With no id the hash is the identity hash. Otherwise it is the hash of the emoji's
        // encoded text form.
        if (TextUtils.isEmpty(id)) {
            return super.hashCode();
        } else {
            return EmojiProvider.encode(this).hashCode();
        }
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        // Both ids must be non-empty; otherwise this falls back to reference equality.
        if (obj instanceof EmojiBean && !TextUtils.isEmpty(((EmojiBean) obj).id)
                && !TextUtils.isEmpty(this.id)) {
            return this.id.equalsIgnoreCase(((EmojiBean) obj).id);
        } else {
            return super.equals(obj);
        }
    }
}
