/*
 * Serializable banner data holding its text and a background color string.
 */
package com.taobao.detail.domain;

import java.io.Serializable;

public class HintBanner implements Serializable {
    public String text;

    public String bgColor;
}
