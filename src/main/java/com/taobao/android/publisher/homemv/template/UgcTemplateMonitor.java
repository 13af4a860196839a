/*
 * Holds the names used to report template-manager events as AppMonitor alarms, plus two static
 * helpers that submit a success or a failure under the fixed page name. Callers pick a POINT_*
 * constant as the monitor point and, on failure, add an error code and a message.
 */
package com.taobao.android.publisher.homemv.template;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;

public class UgcTemplateMonitor {
  /**
   * When this is non-null, both helpers forward their arguments to this object instead of
   * committing.
   */
  public static transient volatile IpChange $ipChange;

  public static final String PAGE = "UGCTemplateManager";

  /**
   * Each POINT_* value is meant to be passed as the point argument of commitSuccess or
   * commitFailure.
   */
  public static final String POINT_GET_RESOURCE = "getResourceById";
  public static final String POINT_GET_CATEGORY = "getCategory";
  public static final String POINT_GET_TEMPLATE_LIST = "getTemplateByCategory";
  public static final String POINT_GET_TEMPLATE_INFO = "getTemplateById";
  public static final String POINT_GET_ENTRY_INFO = "getMainFeature";
  public static final String POINT_DOWNLOAD_TEMPLATE = "downloadTemplate";
  public static final String POINT_DOWNLOAD_FILTER = "downloadFilter";
  public static final String POINT_DOWNLOAD_PASTER = "downloadPaster";
  public static final String POINT_DOWNLOAD_AUDIO = "downloadAudio";
  public static final String POINT_UNZIP_TEMPLATE = "unzipTemplate";
  public static final String POINT_UNZIP_FILTER = "unzipFilter";
  public static final String POINT_UNZIP_PASTER = "unzipPaster";

  public static final String ARG_KEY_STATE = "state";
  public static final String ARG_KEY_UGC_SCENE = "ugc_scene";
  public static final String ARG_KEY_BIZ_SCENE = "biz_scene";
  public static final String TYPE_BUTTON = "Button";

  public static final String ONION_STATE_VIDEO = "0";
  public static final String ONION_STATE_IMAGE = "1";

  /**
   * The error codes are strings so they can go straight into the errorCode argument of
   * commitFailure.
   */
  public static final String ERROR_CODE_MTOP_ERROR = "1000";
  public static final String ERROR_CODE_MTOP_ERROR_BUT_CACHE_SUCCESS = "1001";
  public static final String ERROR_CACHE_FAIL = "1002";
  public static final String ERROR_CODE_DOWNLOAD_FAIL = "1003";
  public static final String ERROR_CODE_EMPTY_CONTENT = "1004";
  public static final String ERROR_CODE_UNZIP_FAIL = "1004";

  public static void commitSuccess(String point) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{point});
    } else {
      // Every success is filed under PAGE, so the point value alone tells the operations apart.
      AppMonitor.Alarm.commitSuccess(PAGE, point);
    }
  }
  public static void commitFailure(String point, String errorCode, String errorMsg) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{point, errorCode, errorMsg});
    } else {
      // A failure carries the same PAGE and point as the matching success, plus the caller's code
      // and message.
      AppMonitor.Alarm.commitFail(PAGE, point, errorCode, errorMsg);
    }
  }
}
