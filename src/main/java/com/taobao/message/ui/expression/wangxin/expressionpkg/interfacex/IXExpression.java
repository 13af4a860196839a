/*
 * Read-only contract for one expression item: its own id and owning package id, size, media type,
 * preview and dynamic paths, status and modify time.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex;

public interface IXExpression {

    long PACKAGE_ID_CUSTOM_EXPRESSION = 1001L;//自定义表情
    long PACKAGE_ID_TEAM_EXPRESSION = 1002L;//团队表情

    Long getId();

    Long getPid();

    String getName();

    String getDescription();

    Integer getWidth();

    Integer getHeight();

    String getMineType();

    String getPreviewPath();

    String getDynamicPath();

    Integer getStatus();

    Long getModifyTime();

    String getMd5();

}
