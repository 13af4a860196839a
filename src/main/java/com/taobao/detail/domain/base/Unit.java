/*
 * Serializable name and value pair, extended by ActionUnit to add a link and tracking.
 */
package com.taobao.detail.domain.base;

import java.io.Serializable;

public class Unit implements Serializable {
    // 输出的name
    public String name;
    // 输出的值
    public String value;
}
