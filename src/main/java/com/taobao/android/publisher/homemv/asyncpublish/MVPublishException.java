/*
 * Checked exception that carries only a message describing a publishing failure.
 */
package com.taobao.android.publisher.homemv.asyncpublish;

public class MVPublishException extends Exception {

    public MVPublishException(String message) {
        super(message);
    }
}
