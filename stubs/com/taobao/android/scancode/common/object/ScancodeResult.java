// Stand-in for the scan SDK's result (com.taobao.android.scancode.common.object.ScancodeResult): the code read and its kind, as a scan's caller is sent it.
package com.taobao.android.scancode.common.object;

import java.io.Serializable;

public class ScancodeResult implements Serializable {
    public String code;
    public ScancodeType type;
}
