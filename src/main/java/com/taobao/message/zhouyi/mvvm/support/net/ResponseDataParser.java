/*
 * Turns raw response bytes into an object of the requested class.
 */
package com.taobao.message.zhouyi.mvvm.support.net;

public interface ResponseDataParser {

    Object syncPaser(byte[] data, Class outClass);
}
