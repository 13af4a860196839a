// The scan-code SDK's encode failure (com.taobao.taobao.scancode.encode.aidlservice.EncodeError): why a code could not be made.
package com.taobao.taobao.scancode.encode.aidlservice;

public class EncodeError {
    public final String errorMsg;

    public EncodeError(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
