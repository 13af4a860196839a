/*
 * Builds performance statistics for loading messages, the message UI, conversations, profiles and
 * relations, and for list diffing, then passes each one to MsgMonitor.commitStat. Each statistic
 * is sent as a module name, a point name, a map of string dimensions and a map of double measures,
 * all keyed by the nested MessageMonitorConstant class. Every commit method makes fresh HashMaps
 * per call and drops the whole statistic when its guarded timing is negative. commitUILoadStat
 * alone measures against the shared static startTime, which callers must set first. Runtime error
 * reports skip the statistics path and go to the handler from ConfigManager.
 */
package com.taobao.message.kit.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;
import com.taobao.message.kit.provider.IRTExceptionHandler;

import java.util.HashMap;
import java.util.Map;

public class MessageMonitor {

  /**
   * Each method in this class reads it first; when it is set, the call is forwarded to
   * ipc$dispatch with boxed arguments and the rest of the body is skipped.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * This is the shared start mark for commitUILoadStat, in the same time unit as the nowTime that
   * callers pass, and 0 means unset and suppresses that statistic. The code here never writes or
   * resets it, so callers must assign it before the UI load finishes, and every later commit
   * measures from the same mark.
   */
  public static long startTime = 0;

  public static final String TAG = "messageUILoad";

  /**
   * Inside MessageMonitor this nested class shadows the top-level MessageMonitorConstant of the
   * same package, so every key the commit methods use comes from here; it also holds keys the
   * top-level class lacks, such as MODULE_NAME, M_COUNT and P_MAIN_PAGE_FIRST_LOAD.
   */
  public static class MessageMonitorConstant {
    public static transient volatile IpChange $ipChange;

    public static final String MODULE = "message";
    public static final String MODULE_GLOBAL = "global";
    public static final String BC_INIT_TIME = "bc_init_time";
    public static final String DTALK_INIT_TIME = "dtalk_init_time";
    public static final String CC_INIT_TIME = "cc_init_time";
    public static final String IMBA_INIT_TIME = "imba_init_time";
    public static final String THREAD_CHANGE_TIME = "thread_change_time";
    public static final String APPLICATION_TIME = "application_time";
    public static final String APPONCREATE_USE_TIME = "apponcreate_use_time";

    public static final String MODULE_IMPL = "init_impl";
    public static final String POINT_IMPL = "impl_use_time";
    public static final String INIT_BUNDLE_TIME = "initBundleTime";
    public static final String DEP1_STRIP = "dep1Strip";
    public static final String DEP2_STRIP = "dep2Strip";
    public static final String DEP3_STRIP = "dep3Strip";
    public static final String TREE_INIT_TIME = "tree_init_time";
    public static final String GLOBAL_INIT_TIME = "global_init_time";
    public static final String IS_NEW_INIT = "is_new_init";

    public static final String MODULE_NAME = "messageBox";
    public static final String POINT_USE_TIME = "use_time";
    public static final String M_COUNT = "loadSize";

    public static final String D_TYPE = "type";

    public static final String M_TOTAL_LOAD_TIME = "totalLoadTime";
    public static final String M_DATA_LOAD_TIME = "dataLoadTime";
    public static final String M_UI_LOAD_TIME = "uiLoadTime";

    public static final String POINT_UI_ON_CREATE_LOAD = "message_onCreate_load";

    public static final String LOAD_SIZE = "load_size";
    public static final String LOAD_TIME = "load_time";
    public static final String ENTITY_TYPE = "entity_type";
    public static final String DATA_SOURCE = "dataSource";

    /**
     * This holds the same string as LOAD_TIME, so the two are interchangeable as map keys, though
     * changing one does not change the other.
     */
    public static final String POINT_LOAD_TIME = "load_time";
    public static final String POINT_LOAD_MESSAGE = "message_load_time";
    public static final String DIFF_UTIL_CONSUME_TIME = "diff_util_consume_time";
    public static final String DIFFUTIL_CONSUME = "diff_util_consume";
    public static final String OLD_LIST_SIZE = "old_list_size";
    public static final String NEW_LIST_SIZE = "new_list_size";

    public static final String POINT_ON_DATA_TIME = "on_data_time";

    public static final String MODULE_CONVERSATION = "conversation";
    public static final String POINT_LOAD_CONVERSATION = "conversation_load";
    public static final String FIRST_LOAD_TIME = "first_load_time";

    /**
     * profile load
     */
    public static final String POINT_LOAD_PROFILE = "msg_profile_load_time";
    public static final String MODULE_PROFILE = "MSG_PROFILE";
    public static final String PROFILE_ONCOMPLATE_TIME = "onComplateTime";
    public static final String PROFILE_ONDATA_TIME = "onDataTime";

    /**
     * relation load
     */
    public static final String POINT_LOAD_RELATION = "msg_relation_load_time";
    public static final String MODULE_RELATION = "MSG_RELATION";
    /**
     * RELATION_ONCOMPLATE_TIME shares the value "onComplateTime" with PROFILE_ONCOMPLATE_TIME, and
     * RELATION_ONDATA_TIME shares "onDataTime"; relation and profile statistics stay apart only
     * through their different module and point names.
     */
    public static final String RELATION_ONCOMPLATE_TIME = "onComplateTime";
    public static final String RELATION_ONDATA_TIME = "onDataTime";

    public static final String P_MAIN_PAGE_FIRST_LOAD = "MainPageLoad";
    public static final String P_CHAT_PAGE_FIRST_LOAD = "ChatPageLoad";
  }

  public static void commitMessageLoadStat(String dataSource, String entityType, long loadTime,
      long onDataTime, long loadSize) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("commitMessageLoadStat.(Ljava/lang/String;Ljava/lang/String;JJJ)V", new Object[]{dataSource, entityType, new Long(loadTime), new Long(onDataTime), new Long(loadSize)});
      return;
    }

    // Only loadTime is checked: a negative value drops the whole statistic, while onDataTime and
    // loadSize are sent as given, even when negative. Each long is cast to double, which stays
    // exact only up to 2^53.
    if (loadTime >= 0) {
      Map<String, String> dimensionValues = new HashMap<>();
      dimensionValues.put(MessageMonitorConstant.DATA_SOURCE, dataSource);
      dimensionValues.put(MessageMonitorConstant.ENTITY_TYPE, entityType);
      Map<String, Double> pointValues = new HashMap<>();
      pointValues.put(MessageMonitorConstant.LOAD_TIME, (double) loadTime);
      pointValues.put(MessageMonitorConstant.POINT_ON_DATA_TIME, (double) onDataTime);
      pointValues.put(MessageMonitorConstant.LOAD_SIZE, (double) loadSize);
      // Sent under module "message" and point "message_load_time", with dimensions dataSource and
      // entity_type and measures load_time, on_data_time and load_size.
      MsgMonitor.commitStat(MessageMonitorConstant.MODULE, MessageMonitorConstant.POINT_LOAD_MESSAGE, dimensionValues, pointValues);
    }
  }

  public static void commitUILoadStat(String dataSource, String entityType, long nowTime) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("commitUILoadStat.(Ljava/lang/String;Ljava/lang/String;J)V", new Object[]{dataSource, entityType, new Long(nowTime)});
      return;
    }

    // For example, startTime 1000 and nowTime 1350 give a loadTime of 350 under point
    // "message_onCreate_load". When startTime is 0, or when nowTime is below startTime, nothing is
    // sent.
    if (startTime != 0) {
      long loadTime = nowTime - startTime;
      if (loadTime >= 0) {
        Map<String, String> dimensionValues = new HashMap<>();
        dimensionValues.put(MessageMonitorConstant.DATA_SOURCE, dataSource);
        dimensionValues.put(MessageMonitorConstant.ENTITY_TYPE, entityType);
        Map<String, Double> pointValues = new HashMap<>();
        pointValues.put(MessageMonitorConstant.LOAD_TIME, (double) loadTime);
        MsgMonitor.commitStat(MessageMonitorConstant.MODULE, MessageMonitorConstant.POINT_UI_ON_CREATE_LOAD, dimensionValues, pointValues);
      }
    }
  }

  public static void commitConversationLoadStat(String dataSource, long loadSize, long loadTime,
      long firstLoadTime) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("commitConversationLoadStat.(Ljava/lang/String;JJJ)V", new Object[]{dataSource, new Long(loadSize), new Long(loadTime), new Long(firstLoadTime)});
      return;
    }

    // Only a negative loadTime skips the commit; firstLoadTime and loadSize are not checked.
    // Unlike the message statistics, no entity_type dimension is sent.
    if (loadTime >= 0) {
      Map<String, String> dimensionValues = new HashMap<>();
      dimensionValues.put(MessageMonitorConstant.DATA_SOURCE, dataSource);
      Map<String, Double> pointValues = new HashMap<>();
      pointValues.put(MessageMonitorConstant.FIRST_LOAD_TIME, (double) firstLoadTime);
      pointValues.put(MessageMonitorConstant.LOAD_TIME, (double) loadTime);
      pointValues.put(MessageMonitorConstant.LOAD_SIZE, (double) loadSize);
      MsgMonitor.commitStat(MessageMonitorConstant.MODULE_CONVERSATION, MessageMonitorConstant.POINT_LOAD_CONVERSATION, dimensionValues, pointValues);
    }
  }

  public static void submitRTError(MsgRTExceptionInfo msgRTExceptionInfo) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("submitRTError.(Lcom/taobao/message/kit/model/exception/MsgRTExceptionInfo;)V", new Object[]{msgRTExceptionInfo});
      return;
    }

    // A null info is ignored without any log. With no handler configured, an error is logged
    // through MessageLog.e, which no debug check gates, and the info is dropped.
    if (msgRTExceptionInfo != null) {
      IRTExceptionHandler rtExceptionHandler = ConfigManager.getInstance().getRTExceptionHandler();
      if (rtExceptionHandler == null) {
        MessageLog.e("IRTExceptionHandler", "handler null");
        return;
      }
      rtExceptionHandler.onRTException(msgRTExceptionInfo);
    }
  }

  public static void commitLoadProfileStat(String dataSource, int loadSize, long onComplateTime,
      long onDataTime) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("commitLoadProfileStat.(Ljava/lang/String;IJJ)V", new Object[]{dataSource, new Integer(loadSize), new Long(onComplateTime), new Long(onDataTime)});
      return;
    }

    // Both timings must be non-negative; loadSize is an int widened to double and is never
    // checked.
    if (onComplateTime >= 0 && onDataTime >= 0) {
      Map<String, String> dimensionValues = new HashMap<>();
      dimensionValues.put(MessageMonitorConstant.DATA_SOURCE, dataSource);
      Map<String, Double> pointValues = new HashMap<>();
      pointValues.put(MessageMonitorConstant.PROFILE_ONCOMPLATE_TIME, (double) onComplateTime);
      pointValues.put(MessageMonitorConstant.PROFILE_ONDATA_TIME, (double) onDataTime);
      pointValues.put(MessageMonitorConstant.LOAD_SIZE, (double) loadSize);
      MsgMonitor.commitStat(MessageMonitorConstant.MODULE_PROFILE, MessageMonitorConstant.POINT_LOAD_PROFILE, dimensionValues, pointValues);
    }
  }

  public static void commitLoadRelationStat(String dataSource, int loadSize, long onComplateTime,
      long onDataTime) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("commitLoadRelationStat.(Ljava/lang/String;IJJ)V", new Object[]{dataSource, new Integer(loadSize), new Long(onComplateTime), new Long(onDataTime)});
      return;
    }

    // This follows the same shape as the profile statistic, but it is committed under
    // MODULE_RELATION and POINT_LOAD_RELATION with the relation timing keys.
    if (onComplateTime >= 0 && onDataTime >= 0) {
      Map<String, String> dimensionValues = new HashMap<>();
      dimensionValues.put(MessageMonitorConstant.DATA_SOURCE, dataSource);
      Map<String, Double> pointValues = new HashMap<>();
      pointValues.put(MessageMonitorConstant.RELATION_ONCOMPLATE_TIME, (double) onComplateTime);
      pointValues.put(MessageMonitorConstant.RELATION_ONDATA_TIME, (double) onDataTime);
      pointValues.put(MessageMonitorConstant.LOAD_SIZE, (double) loadSize);
      MsgMonitor.commitStat(MessageMonitorConstant.MODULE_RELATION, MessageMonitorConstant.POINT_LOAD_RELATION, dimensionValues, pointValues);
    }
  }

  public static void commitDiffUtilStat(String dataSource, String entityType, long consumeTime,
      long oldListSize, long newListSize){
    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("commitDiffUtilStat.(Ljava/lang/String;Ljava/lang/String;JJJ)V", new Object[]{dataSource, entityType, new Long(consumeTime), new Long(oldListSize), new Long(newListSize)});
      return;
    }

    // consumeTime is the only check, and the list sizes go through unchecked. This statistic
    // shares module "message" with commitMessageLoadStat and is told apart only by point
    // "diff_util_consume".
    if (consumeTime >= 0) {
      Map<String, String> dimensionValues = new HashMap<>();
      dimensionValues.put(MessageMonitorConstant.DATA_SOURCE, dataSource);
      dimensionValues.put(MessageMonitorConstant.ENTITY_TYPE, entityType);
      Map<String, Double> pointValues = new HashMap<>();
      pointValues.put(MessageMonitorConstant.DIFF_UTIL_CONSUME_TIME, (double) consumeTime);
      pointValues.put(MessageMonitorConstant.OLD_LIST_SIZE, (double) oldListSize);
      pointValues.put(MessageMonitorConstant.NEW_LIST_SIZE, (double) newListSize);
      MsgMonitor.commitStat(MessageMonitorConstant.MODULE, MessageMonitorConstant.DIFFUTIL_CONSUME, dimensionValues, pointValues);
    }
  }
}
