/*
 * Pairs each method-channel outcome with a message string and a code string; the 1xx codes mark
 * call results, while system errors use 001.
 */
package com.taobao.homeai.flutter.enums;

public enum MethodChannelCode {

  /**
   * Call triggered success
   */
  SUCCESS("SUCCESS", "101"),
  FAIL("FAIL", "102"),
  THREAD_FAIL("thread_fail", "103"),
  /**
   * Method not implemented
   */
  NOT_IMPLEMENTED("notImplemented", "104"),
  /**
   * System exception
   */
  SYSTEM_ERROR("system_error", "001");


  public String msg;
  public String code;

  /**
   * Both fields are public and non-final, so any caller can reassign them on the shared constant.
   */
  MethodChannelCode(String msg, String code) {
    this.msg = msg;
    this.code = code;
  }


}
