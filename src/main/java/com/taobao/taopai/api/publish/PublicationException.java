/*
 * IOException for a failed publication that keeps its code, subcode and info as public fields and
 * also formats all three into the message.
 */
package com.taobao.taopai.api.publish;

import java.io.IOException;

public class PublicationException extends IOException {
    public final String code;
    public final String subcode;
    public final String info;

    public PublicationException(String code, String subcode, String info) {
        super(String.format("code=%s subcode=%s info=%s", code, subcode, info));
        this.code = code;
        this.subcode = subcode;
        this.info = info;
    }
}
