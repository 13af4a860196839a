// Stand-in for com.taobao.message.datasdk.kit.chain.core.exceptions.OnErrorFailedException, a class that the first commit uses and holds in no file of its package, written from its callers: Thrown when a Subscriber's onError itself throws: the error can no longer be delivered.
package com.taobao.message.datasdk.kit.chain.core.exceptions;

/**
 * Thrown when a Subscriber's onError itself throws: the error can no longer be delivered.
 */
public class OnErrorFailedException extends RuntimeException {

    public OnErrorFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
