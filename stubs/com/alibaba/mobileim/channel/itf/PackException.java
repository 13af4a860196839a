// The IM channel's packing error (com.alibaba.mobileim.channel.itf.PackException): an error code (3 a bad length, ...) with its message.
package com.alibaba.mobileim.channel.itf;

public class PackException extends Exception {
    private final int errcode;

    public PackException(int errcode, String message) {
        super(message);
        this.errcode = errcode;
    }

    public int getErrcode() {
        return errcode;
    }
}
