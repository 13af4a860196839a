/*
 * Holds a single untyped map named family and nothing else.
 */
package com.taobao.message.notification.inner;

import java.util.Map;

public class VoicePush {
    public Map family;
}
