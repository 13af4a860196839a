package com.taobao.message.service.inter.message.model;

import java.io.Serializable;

/**
 * The unread state of a message (held by Message).
 */
public class UnReadInfo implements Serializable {
}
