package com.taobao.message.service.inter.message.model;

import java.io.Serializable;

/**
 * How a message is announced to its receiver (held by Message).
 */
public class MessageReminder implements Serializable {
}
