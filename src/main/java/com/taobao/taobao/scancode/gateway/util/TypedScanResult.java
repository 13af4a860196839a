/*
 * Carries a scan type and decoded text, passing both unchanged to the MaResult2 constructor.
 */
package com.taobao.taobao.scancode.gateway.util;

import com.taobao.taobao.scancode.v2.result.MaResult2;
import com.taobao.taobao.scancode.v2.result.MaType;

public class TypedScanResult extends MaResult2 {

    public TypedScanResult(MaType type, String text) {
        super(type, text);
    }
}
