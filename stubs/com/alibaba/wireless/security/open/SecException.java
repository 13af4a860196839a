// Stand-in for the security SDK's error (com.alibaba.wireless.security.open.SecException): what its manager raises when a component can't be had.
package com.alibaba.wireless.security.open;

public class SecException extends Exception {
    public SecException(String message) {
        super(message);
    }
}
