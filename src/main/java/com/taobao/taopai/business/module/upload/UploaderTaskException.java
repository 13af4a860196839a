/*
 * Wraps a j error as an IOException, using its c field as the message and a type code that
 * defaults to -1.
 */
package com.taobao.taopai.business.module.upload;

import com.uploader.export.j;

public class UploaderTaskException extends java.io.IOException {

    public final j error;
    public int type;

    public UploaderTaskException(j error) {
        this(error, -1);
    }

    public UploaderTaskException(j error, int type) {
        super(error.c);
        this.error = error;
        this.type = type;
    }
}
