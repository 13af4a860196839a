/*
 * Serializable holder for a user's display data; the constructor sets only id, head URL and nick,
 * leaving the other fields null until assigned.
 */
package com.taobao.message.model;

import android.support.annotation.Nullable;

import java.io.Serializable;

public class BusinessContent implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;

    public String headUrl;

    public String nick;

    public String from;

    public String fromIcon;

    public String desc;

    public String bgImg;

    @Nullable public String actionUrl;

    public BusinessContent(long userId, String headUrl, String nick) {
        this.userId = userId;
        this.headUrl = headUrl;
        this.nick = nick;
    }
}
