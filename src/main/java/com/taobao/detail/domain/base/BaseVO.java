/*
 * Base for view objects carrying a hide flag, optional URL units and HTML; visuable reads the
 * flag.
 */
package com.taobao.detail.domain.base;

import java.io.Serializable;

import app.core.EmptyChecks;

public class BaseVO implements Serializable {
    // 该字段为是否隐藏字段，""和null均不隐藏，其他隐藏
    public String hide;

    public Unit asynUrl;

    public Unit actionUrl;

    public Unit h5Url;

    public String html;

    /**
     * Any value in hide that is not empty hides the item, whatever its text.
     */
    public boolean visuable() {
        return EmptyChecks.isEmpty(hide);
    }
}
