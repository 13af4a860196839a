/*
 * Collects the string names used for monitoring: module names, point names, dimension keys and
 * measure keys. Each field here has a twin with the same name and value in MessageMonitor's nested
 * MessageMonitorConstant class. MessageMonitor's commit methods read the nested twins, so changing
 * a value here alone does not change what they send.
 */
package com.taobao.message.kit.util;

import com.android.alibaba.ip.runtime.IpChange;

public class MessageMonitorConstant {

  public static transient volatile IpChange $ipChange;

  public static final String MODULE = "message";
  public static final String BC_INIT_TIME = "bc_init_time";
  public static final String DTALK_INIT_TIME = "dtalk_init_time";
  public static final String CC_INIT_TIME = "cc_init_time";
  public static final String IMBA_INIT_TIME = "imba_init_time";
  public static final String THREAD_CHANGE_TIME = "thread_change_time";
  public static final String APPLICATION_TIME = "application_time";

  public static final String MODULE_IMPL = "init_impl";
  public static final String POINT_IMPL = "impl_use_time";
  public static final String INIT_BUNDLE_TIME = "initBundleTime";
  public static final String DEP1_STRIP = "dep1Strip";
  public static final String DEP2_STRIP = "dep2Strip";
  public static final String DEP3_STRIP = "dep3Strip";
  public static final String TREE_INIT_TIME = "tree_init_time";
  public static final String GLOBAL_INIT_TIME = "global_init_time";
  public static final String IS_NEW_INIT = "is_new_init";

  public static final String POINT_USE_TIME = "use_time";

  public static final String LOAD_SIZE = "load_size";
  public static final String LOAD_TIME = "load_time";
  public static final String ENTITY_TYPE = "entity_type";
  public static final String DATA_SOURCE = "dataSource";

  /**
   * POINT_LOAD_TIME and LOAD_TIME both hold "load_time", so a map that uses both as keys keeps
   * only one entry.
   */
  public static final String POINT_LOAD_TIME = "load_time";
  public static final String POINT_LOAD_MESSAGE = "message_load_time";
  public static final String DIFF_UTIL_CONSUME_TIME = "diff_util_consume_time";
  public static final String DIFFUTIL_CONSUME = "diff_util_consume";
  public static final String OLD_LIST_SIZE = "old_list_size";
  public static final String NEW_LIST_SIZE = "new_list_size";

  public static final String POINT_ON_DATA_TIME = "on_data_time";

  public static final String MODULE_CONVERSATION = "conversation";
  public static final String MODULE_GLOBAL = "global";
  public static final String POINT_LOAD_CONVERSATION = "conversation_load";
  public static final String FIRST_LOAD_TIME = "first_load_time";

  /**
   *  profile load
   */
  public static final String POINT_LOAD_PROFILE = "msg_profile_load_time";
  public static final String MODULE_PROFILE = "MSG_PROFILE";
  /**
   * The profile measures use the same strings, "onComplateTime" and "onDataTime", as their
   * RELATION_ counterparts; only MODULE_PROFILE versus MODULE_RELATION and the point names keep
   * the two statistics apart.
   */
  public static final String PROFILE_ONCOMPLATE_TIME = "onComplateTime";
  public static final String PROFILE_ONDATA_TIME = "onDataTime";

  /**
   *  relation load
   */
  public static final String POINT_LOAD_RELATION = "msg_relation_load_time";
  public static final String MODULE_RELATION = "MSG_RELATION";
  public static final String RELATION_ONCOMPLATE_TIME = "onComplateTime";
  public static final String RELATION_ONDATA_TIME = "onDataTime";

  public static final String POINT_UI_ON_CREATE_LOAD = "message_onCreate_load";



}
