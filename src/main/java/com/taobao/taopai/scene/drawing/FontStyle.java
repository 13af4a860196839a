/*
 * Font slant for Text2, either normal or italic; Text2 starts as normal.
 */
package com.taobao.taopai.scene.drawing;

import com.android.alibaba.ip.runtime.IpChange;

public enum FontStyle {
    normal,
    italic;

    public static transient volatile IpChange $ipChange;
}
