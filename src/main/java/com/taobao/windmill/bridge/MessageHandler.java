/*
 * Contract that turns a namespace, a name and two strings into a result object.
 */
package com.taobao.windmill.bridge;

public interface MessageHandler {
    Object handle(String namespace, String name, String paramStr, String jsonStr);
}
