/*
 * Generic callback receiving data, an error with code and message, or completion.
 */
package com.taobao.message.uibiz.service.tools;

public interface DataCallback<T> {

  void onData(T data);

  void onError(String code, String msg, Object object);

  void onComplete();
}
