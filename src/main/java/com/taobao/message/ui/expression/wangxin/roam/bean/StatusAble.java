/*
 * Exposes a nullable Integer status through a getter and setter pair.
 */
package com.taobao.message.ui.expression.wangxin.roam.bean;

public interface StatusAble {
    Integer getStatus();

    void setStatus(Integer status);
}
