/*
 * Receives performance and failure reports from native code and routes each one to the page
 * instance it names. Every method except commitCriticalException looks up the WXSDKInstance by id
 * in the SDK manager's map of all instances, and drops the report when no instance is found.
 * Measurements, stage marks and the view-added flag go to the object returned by the instance's
 * am(). Critical exceptions do not look up an instance: they go straight to WXExceptionUtils with
 * one of two error codes and an extra map that carries userInfo.
 */
package com.taobao.weex.render.bridge;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.base.CalledByNative;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.utils.WXExceptionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * APM
 * Application Performance Management
 */
public class WXApmBridge {
  /**
   * When this holds an IpChange, every method below hands its call to ipc$dispatch and returns
   * without running its own body. The call passes a signature string made of the method name and
   * JVM type descriptors, plus the arguments boxed into an array. When it is null, the normal path
   * runs.
   */
  public static transient volatile IpChange $ipChange;

  @CalledByNative
  public static void updateDiffValue(final String instanceId, String name, double value) {
    IpChange ipChange = $ipChange;
    boolean defaultFlag = (ipChange instanceof IpChange);
    if (defaultFlag) {
      ipChange.ipc$dispatch(
          "updateDiffValue.(Ljava/lang/String;Ljava/lang/String;D)V",
          new Object[] {instanceId, name, Double.valueOf(value)});
      return;
    }

    // An id with no registered instance gives null here, and the report is dropped rather than
    // raising an error.
    WXSDKInstance instance = WXSDKManager.getInstance().getAllInstanceMap().get(instanceId);
    if (instance == null) {
      return;
    }

    // The name and value pass unchanged to c. updateMaxValue below has the same shape but calls d
    // instead, so the two differ only in the method they reach.
    instance.am().c(name, value);
  }

  @CalledByNative
  public static void updateMaxValue(final String instanceId, String name, double value) {
    IpChange ipChange = $ipChange;
    boolean defaultFlag = (ipChange instanceof IpChange);
    if (defaultFlag) {
      ipChange.ipc$dispatch(
          "updateMaxValue.(Ljava/lang/String;Ljava/lang/String;D)V",
          new Object[] {instanceId, name, Double.valueOf(value)});
      return;
    }

    WXSDKInstance instance = WXSDKManager.getInstance().getAllInstanceMap().get(instanceId);
    if (instance == null) {
      return;
    }

    instance.am().d(name, value);
  }

  @CalledByNative
  public static void onStage(final String instanceId, String stage) {
    IpChange ipChange = $ipChange;
    boolean defaultFlag = (ipChange instanceof IpChange);
    if (defaultFlag) {
      ipChange.ipc$dispatch(
          "onStage.(Ljava/lang/String;Ljava/lang/String;)V",
          new Object[] {instanceId, stage});
      return;
    }

    WXSDKInstance instance = WXSDKManager.getInstance().getAllInstanceMap().get(instanceId);
    if (instance == null) {
      return;
    }

    // This passes only the stage. onStageWithTime passes the same stage together with a
    // caller-supplied long to a two-argument a.
    instance.am().a(stage);
  }

  @CalledByNative
  public static void onStageWithTime(final String instanceId, String stage, long value) {
    IpChange ipChange = $ipChange;
    boolean defaultFlag = (ipChange instanceof IpChange);
    if (defaultFlag) {
      ipChange.ipc$dispatch(
          "onStageWithTime.(Ljava/lang/String;Ljava/lang/String;J)V",
          new Object[] {instanceId, stage, Long.valueOf(value)});
      return;
    }

    WXSDKInstance instance = WXSDKManager.getInstance().getAllInstanceMap().get(instanceId);
    if (instance == null) {
      return;
    }

    instance.am().a(stage, value);
  }


  @CalledByNative
  public static void markViewAdded(final String instanceId) {
    IpChange ipChange = $ipChange;
    boolean defaultFlag = (ipChange instanceof IpChange);
    if (defaultFlag) {
      ipChange.ipc$dispatch(
          "markViewAdded.(Ljava/lang/String;)V",
          new Object[] {instanceId});
      return;
    }

    WXSDKInstance instance = WXSDKManager.getInstance().getAllInstanceMap().get(instanceId);
    if (instance == null) {
      return;
    }

    // Nothing in this class sets g back to false, so repeated calls leave it true.
    instance.am().g = true;
  }

  @CalledByNative
  public static void commitCriticalException(final String instanceId, String exceptionName,
      String errorCode, String argument, String errorInfo,
      final String userInfo) {
    IpChange ipChange = $ipChange;
    boolean defaultFlag = (ipChange instanceof IpChange);
    if (defaultFlag) {
      ipChange.ipc$dispatch(
          "commitCriticalException.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
          new Object[] {instanceId, exceptionName, errorCode, argument, errorInfo, userInfo});
      return;
    }

    // userInfo is stored even when null, since HashMap accepts null values. It is the only entry
    // in the extra map.
    Map<String, String> extInfo = new HashMap<>();
    extInfo.put("userInfo", userInfo);

    // Only the exact name "render" selects the render-specific code; any other name, such as
    // "layout", gets the general one. equals is called on exceptionName itself, so callers pass a
    // non-null name.
    if (exceptionName.equals("render")) {
      // The message joins the code's own text and errorInfo with ": ". For example, errorInfo
      // "oom" becomes "<code message>: oom". argument is passed through unchanged.
      WXExceptionUtils.commitCriticalExceptionRT(instanceId,
          WXErrorCode.WX_KEY_EXCEPTION_HERON_RENDER,
          argument,
          WXErrorCode.WX_KEY_EXCEPTION_HERON_RENDER.getErrorMsg() + ": " + errorInfo,
          extInfo);
    } else {
      WXExceptionUtils.commitCriticalExceptionRT(instanceId,
          WXErrorCode.WX_KEY_EXCEPTION_HERON,
          argument,
          WXErrorCode.WX_KEY_EXCEPTION_HERON.getErrorMsg() + ": " + errorInfo,
          extInfo);
    }
  }
}
