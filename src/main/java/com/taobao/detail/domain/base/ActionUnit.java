/*
 * A name and value Unit that also carries a link and a tracking string.
 */
package com.taobao.detail.domain.base;

public class ActionUnit extends Unit {
    public String url;
    public String track;
}
