package com.taobao.taopai.business.ut;

/**
 * Marks a String that is one of the error codes reported for a session's input.
 */
public @interface ErrorCode {
}
