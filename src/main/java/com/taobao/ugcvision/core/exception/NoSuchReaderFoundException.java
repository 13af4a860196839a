/*
 * Unchecked exception that has only the default constructor, so it carries no message.
 */
package com.taobao.ugcvision.core.exception;

public class NoSuchReaderFoundException extends RuntimeException {
}
