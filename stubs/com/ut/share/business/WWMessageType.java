// Stand-in for the share SDK's chat message kinds (com.ut.share.business.WWMessageType, outside code): how a share is shown when sent in a chat.
package com.ut.share.business;

public enum WWMessageType {
    WWMessageTypeDefault,
    WWMessageTypeDetail;

    /** The kind a share's message-type text names. The kinds' texts are in no file, so none: null. */
    public static WWMessageType getEnum(String value) {
        return null;
    }
}
