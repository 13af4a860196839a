/*
 * Final class with no members, so it carries no state or behaviour.
 */
package com.taobao.message.ripple.base.util;

public final class ConversationCodeGenerator {
}
