package com.taobao.message.extmodel.message;

/**
 * The kind of chat a forwarded message goes to, as MessageForwardMediator's send calls take it.
 * The files name none of its values.
 */
public enum MessageType {
}
