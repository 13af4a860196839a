// Stand-in for the share SDK's chat message kinds (com.ut.share.business.WWMessageType, outside code): how a share is shown when sent in a chat.
package com.ut.share.business;

public enum WWMessageType {
    WWMessageTypeDefault,
    WWMessageTypeDetail
}
