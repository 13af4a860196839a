// Stand-in for the image library's network failure (com.taobao.phenix.loader.network.NetworkResponseException): an image download that failed, with the HTTP code, a description, the library's own status code and the cause.
package com.taobao.phenix.loader.network;

public class NetworkResponseException extends java.io.IOException {
    private final int httpCode;
    private final int extraCode;

    public NetworkResponseException(int httpCode, String message) {
        this(httpCode, message, 0, null);
    }

    public NetworkResponseException(int httpCode, String message, int extraCode, Throwable cause) {
        super(message, cause);
        this.httpCode = httpCode;
        this.extraCode = extraCode;
    }

    public int getExtraCode() {
        return extraCode;
    }
}
