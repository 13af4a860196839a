/*
 * A ResponseMessage built from server text and parsed the same way; create simply calls the
 * constructor.
 */
package com.alibaba.ariver.tools.message;

public class RemoteMessage extends ResponseMessage {

    public RemoteMessage(String msg) {
        super(msg);
    }

    public static RemoteMessage create(String msg) {
        return new RemoteMessage(msg);
    }
}
