// Stand-in for the pop-up layer library's error (com.alibaba.poplayer.exception.PoplayerException): a misuse of the layer, with its message.
package com.alibaba.poplayer.exception;

public class PoplayerException extends RuntimeException {
    public PoplayerException(String message) {
        super(message);
    }
}
