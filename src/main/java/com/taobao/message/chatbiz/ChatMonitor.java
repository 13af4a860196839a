/*
 * Reports chat-screen timing and success/failure counts to MsgAsyncMonitor under the MessageChat
 * module. register() declares the dimension and measure names for the four timing points; the stat
 * methods then commit measured durations, while the success and fail methods commit rate events.
 * Two timeout checks run through sSafeHandler: a rate method clears a static flag and posts a
 * delayed check, and the matching stat path sets the flag so the check stays silent. Render timing
 * depends on commitChatLayerRenderTime storing a start time before statChatLayerRender runs. When
 * $ipChange is set, each method passes its signature and arguments to it and returns without
 * running its own body.
 */
package com.taobao.message.chatbiz;

import android.os.Looper;
import android.taobao.util.g;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.init.ApplicationBuildInfo;
import com.taobao.message.kit.InitUIService;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MsgAsyncMonitor;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.util.ConfigCenterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMonitor {

  public static transient volatile IpChange $ipChange;

  public static final String MEA_TIME = "time";

  public static final String DIM_BIZ_TYPE = "bizType";
  public static final String DIM_TARGET_TYPE = "targetType";
  public static final String DIM_WEEX_URL = "weexUrl";
  public static final String DIM_APP_VERSION = "appVersion";
  public static final String DIM_EXPECT_TIME = "expectTime";


  /**
   * Module name shared by every stat, success and fail commit in this class.
   */
  public static final String MODULE_CHAT = "MessageChat";

  /**
   * The *_TIME points carry commitStat durations and are the only points register() declares; the
   * *_RATE points only receive commitSuccess and commitFail calls.
   */
  public static final String POINT_CHAT_LAYER_RENDER_TIME = "chatLayerRenderTime";
  public static final String POINT_CHAT_LAYER_RENDER_RATE = "chatLayerRenderRate";

  public static final String POINT_CHAT_LAYER_PARSE_TIME = "chatLayerParseTime";
  public static final String POINT_CHAT_LAYER_PARSE_RATE = "chatLayerParseRate";

  public static final String POINT_OPERATION_AREA_LOAD_TIME = "operationAreaLoadTime";
  public static final String POINT_OPERATION_AREA_LOAD_RATE = "operationAreaLoadRate";

  public static final String POINT_OPERATION_AREA_EXPAND_TIME = "operationAreaExpandTime";
  public static final String POINT_OPERATION_AREA_EXPAND_RATE = "operationAreaExpandRate";

  /**
   * Queue for the delayed timeout checks, built on the main looper, so the checks run there and
   * read sFlag and cFlag from that thread.
   */
  private static g sSafeHandler = new g(Looper.getMainLooper());

  /**
   * Operation-area timeout flag: 0 after rateOperationAreaExpand, 1 once
   * commitOperationAreaExpandEnd runs; a pending check reports a timeout only while it is 0.
   */
  private static int sFlag = 0;

  /**
   * Render start time; a value of 0 means there is no start, and statChatLayerRender then commits
   * nothing.
   */
  private static long sChatLayerRenderStartTime = 0;

  /**
   * Chat-layer render counterpart of sFlag, set by rateChatLayerRender and
   * commitChatLayerRenderEnd.
   */
  private static int cFlag = 0;

  static {
    // Runs the first time the class is used; if no InitUIService is registered in GlobalContainer,
    // the init call is skipped.
    InitUIService initUIService = GlobalContainer.getInstance().get(InitUIService.class);
    if (initUIService != null) {
      initUIService.initChatMonitor();
    }
  }


  public static void register() {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("register.()V", new Object[]{});
      return;
    }
    // Both lists grow past their initial capacities as names are added.
    List<String> dimensions = new ArrayList<>(3);
    dimensions.add(DIM_BIZ_TYPE);
    dimensions.add(DIM_TARGET_TYPE);
    dimensions.add(DIM_WEEX_URL);
    dimensions.add(DIM_APP_VERSION);

    List<String> measures = new ArrayList<>(1);
    measures.add(MEA_TIME);

    // 注册operationAreaLoad stat
    MsgAsyncMonitor.register(MODULE_CHAT, POINT_OPERATION_AREA_LOAD_TIME, dimensions, measures);

    // 注册operationAreaExpand stat
    dimensions.add(DIM_EXPECT_TIME);
    // expectTime is appended only after the load point is registered, so the expand point gets
    // five dimensions where the load point gets four.
    MsgAsyncMonitor.register(MODULE_CHAT, POINT_OPERATION_AREA_EXPAND_TIME, dimensions, measures);

    // Parse and render have no weexUrl dimension; render adds expectTime after the parse point is
    // registered.
    final List<String> dimensions2 = new ArrayList<>(2);
    dimensions2.add(DIM_BIZ_TYPE);
    dimensions2.add(DIM_TARGET_TYPE);
    dimensions2.add(DIM_APP_VERSION);

    measures = new ArrayList<>(1);
    measures.add(MEA_TIME);

    // 注册chatLayerParse stat
    MsgAsyncMonitor.register(MODULE_CHAT, POINT_CHAT_LAYER_PARSE_TIME, dimensions2, measures);

    // 注册chatLayerRender stat
    dimensions2.add(DIM_EXPECT_TIME);
    MsgAsyncMonitor.register(MODULE_CHAT, POINT_CHAT_LAYER_RENDER_TIME, dimensions2, measures);
  }

  public static void statOperationAreaLoad(int bizType, String targetType, String weexUrl, long startTime) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("statOperationAreaLoad.(ILjava/lang/String;Ljava/lang/String;J)V", new Object[]{bizType, targetType, weexUrl, startTime});
      return;
    }
    // Duration is the current TimeStamp minus the caller's start; for example, a start of 1000 and
    // a current stamp of 1450 commit a time of 450.
    long duration = TimeStamp.getCurrentTimeStamp() - startTime;
    Map<String, String> dimensions = new HashMap<>(3);
    dimensions.put(DIM_BIZ_TYPE, String.valueOf(bizType));
    dimensions.put(DIM_TARGET_TYPE, targetType);
    dimensions.put(DIM_WEEX_URL, weexUrl);
    dimensions.put(DIM_APP_VERSION, String.valueOf(ApplicationBuildInfo.getVersionCode()));

    Map<String, Double> measures = new HashMap<>(1);
    measures.put(MEA_TIME, Double.valueOf(duration));

    MsgAsyncMonitor.commitStat(MODULE_CHAT, POINT_OPERATION_AREA_LOAD_TIME, dimensions, measures);
  }

  public static void successOperationAreaLoad(String weexUrl) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("successOperationAreaLoad.(Ljava/lang/String;)V", new Object[]{weexUrl});
      return;
    }
    MsgAsyncMonitor.commitSuccess(MODULE_CHAT, POINT_OPERATION_AREA_LOAD_RATE, weexUrl);
  }

  public static void failOperationAreaLoad(String weexUrl, String error) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("failOperationAreaLoad.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{weexUrl, error});
      return;
    }
    MsgAsyncMonitor.commitFail(MODULE_CHAT, POINT_OPERATION_AREA_LOAD_RATE, weexUrl, error);
  }

  public static void statOperationAreaExpand(int bizType, String targetType, String weexUrl, long startTime) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("statOperationAreaExpand.(ILjava/lang/String;Ljava/lang/String;J)V", new Object[]{bizType, targetType, weexUrl, startTime});
      return;
    }
    // Marks the expand as finished before any work is done, so a timeout check posted by
    // rateOperationAreaExpand finds sFlag at 1 and commits nothing.
    commitOperationAreaExpandEnd();
    long duration = TimeStamp.getCurrentTimeStamp() - startTime;
    Map<String, String> dimensions = new HashMap<>(3);
    dimensions.put(DIM_BIZ_TYPE, String.valueOf(bizType));
    dimensions.put(DIM_TARGET_TYPE, targetType);
    dimensions.put(DIM_WEEX_URL, weexUrl);
    dimensions.put(DIM_APP_VERSION, String.valueOf(ApplicationBuildInfo.getVersionCode()));

    //获取当前评价标准时间
    int expectTime = 5000;//default 5s
    // The threshold is sent as the raw config string, falling back to "5000"; it is not parsed
    // here, so a malformed value is still sent as given.
    dimensions.put(DIM_EXPECT_TIME, ConfigCenterManager.getBusinessConfig("operationAreaEV", String.valueOf(expectTime)));

    Map<String, Double> measures = new HashMap<>(1);
    measures.put(MEA_TIME, Double.valueOf(duration));

    // Each completed expand counts as a success here, however long it took; only the delayed check
    // in rateOperationAreaExpand records a timeout failure.
    MsgAsyncMonitor.commitSuccess(MODULE_CHAT, POINT_OPERATION_AREA_EXPAND_RATE);

    MsgAsyncMonitor.commitStat(MODULE_CHAT, POINT_OPERATION_AREA_EXPAND_TIME, dimensions, measures);
  }

  public static void commitOperationAreaExpandEnd() {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("commitOperationAreaExpandEnd.()V", new Object[]{});
      return;
    }
    sFlag = 1;
  }

  /**
   * Call this when an expand starts. With an operationAreaEV value of "3000", a check runs 3000 ms
   * later; if statOperationAreaExpand has not run by then, a fail tagged with requestId and
   * "timeOut" is committed.
   */
  public static void rateOperationAreaExpand(int requestId) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("rateOperationAreaExpand.(I)V", new Object[]{requestId});
      return;
    }
    // sFlag is a single static shared by all pending checks, so a new call clears an end mark left
    // by an earlier expand.
    sFlag = 0;
    try {
      int expectTime = Integer.valueOf(ConfigCenterManager.getBusinessConfig("operationAreaEV", String.valueOf(5000)));//default 5s
      sSafeHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (sFlag == 0) {
            // 超时
            MsgAsyncMonitor.commitFail(MODULE_CHAT, POINT_OPERATION_AREA_EXPAND_RATE, String.valueOf(requestId), "timeOut");
          }
        }
      }, expectTime);
    } catch (NumberFormatException e) {
      // invalid config value: no timeout check
    }
  }


  public static void successChatLayerParse() {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("successChatLayerParse.()V", new Object[]{});
      return;
    }
    MsgAsyncMonitor.commitSuccess(MODULE_CHAT, POINT_CHAT_LAYER_PARSE_RATE);
  }

  /**
   * module is passed through as the fail tag for both the parse and render rate points.
   */
  public static void failChatLayerParse(String module, String error) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("failChatLayerParse.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{module, error});
      return;
    }
    MsgAsyncMonitor.commitFail(MODULE_CHAT, POINT_CHAT_LAYER_PARSE_RATE, module, error);
    //如果parse失败则，render阶段也失败
    failChatLayerRender(module, error);
  }

  /**
   * parseTime is supplied by the caller, not measured here; committing the stat also records a
   * parse success.
   */
  public static void statChatLayerParse(int bizType, String targetType, long parseTime) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("statChatLayerParse.(ILjava/lang/String;J)V", new Object[]{bizType, targetType, parseTime});
      return;
    }
    final Map<String, String> dimensions2 = new HashMap<>(3);
    dimensions2.put(DIM_BIZ_TYPE, String.valueOf(bizType));
    dimensions2.put(DIM_TARGET_TYPE, targetType);
    dimensions2.put(DIM_APP_VERSION, String.valueOf(ApplicationBuildInfo.getVersionCode()));

    Map<String, Double> measures2 = new HashMap<>(1);
    measures2.put(MEA_TIME, Double.valueOf(parseTime));

    MsgAsyncMonitor.commitStat(MODULE_CHAT, POINT_CHAT_LAYER_PARSE_TIME, dimensions2, measures2);
    successChatLayerParse();
  }

  /**
   * Call this before statChatLayerRender; a start of 0 or less keeps the render stat from being
   * committed.
   */
  public static void commitChatLayerRenderTime(long beginRenderTime) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("commitChatLayerRenderTime.(J)V", new Object[]{beginRenderTime});
      return;
    }
    sChatLayerRenderStartTime = beginRenderTime;
  }

  public static void statChatLayerRender(int bizType, String targetType) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("statChatLayerRender.(ILjava/lang/String;)V", new Object[]{bizType, targetType});
      return;
    }
    // The start time is not cleared after the commit, so calling this again measures from the same
    // start until reset() or a new commitChatLayerRenderTime.
    if (sChatLayerRenderStartTime > 0) {
      // Setting cFlag first stops a pending rateChatLayerRender check from also reporting a
      // timeout; this only happens when a start time exists.
      commitChatLayerRenderEnd();
      // For example, a start of 10000 and a current stamp of 10750 give a duration of 750.
      long duration = TimeStamp.getCurrentTimeStamp() - sChatLayerRenderStartTime;
      Map<String, String> dimensions = new HashMap<>(4);
      dimensions.put(DIM_BIZ_TYPE, String.valueOf(bizType));
      dimensions.put(DIM_TARGET_TYPE, targetType);
      dimensions.put(DIM_APP_VERSION, String.valueOf(ApplicationBuildInfo.getVersionCode()));

      //获取当前评价标准时间
      int expectTime = 2000;//default 2s
      // Reads the same chatLayerEV key that rateChatLayerRender uses to time its check, with a
      // default of "2000".
      dimensions.put(DIM_EXPECT_TIME, ConfigCenterManager.getBusinessConfig("chatLayerEV", String.valueOf(expectTime)));

      Map<String, Double> measures = new HashMap<>(1);
      measures.put(MEA_TIME, Double.valueOf(duration));

      MsgAsyncMonitor.commitStat(MODULE_CHAT, POINT_CHAT_LAYER_RENDER_TIME, dimensions, measures);
      successChatLayerRender();
    }
  }

  public static void successChatLayerRender() {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("successChatLayerRender.()V", new Object[]{});
      return;
    }
    MsgAsyncMonitor.commitSuccess(MODULE_CHAT, POINT_CHAT_LAYER_RENDER_RATE);
  }

  public static void failChatLayerRender(String module, String error) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("failChatLayerRender.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{module, error});
      return;
    }
    MsgAsyncMonitor.commitFail(MODULE_CHAT, POINT_CHAT_LAYER_RENDER_RATE, module, error);
  }

  public static void commitChatLayerRenderEnd() {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("commitChatLayerRenderEnd.()V", new Object[]{});
      return;
    }
    cFlag = 1;
  }

  /**
   * The render timeout works like rateOperationAreaExpand, but it uses the chatLayerEV key and
   * reports through failChatLayerRender.
   */
  public static void rateChatLayerRender(int requestId) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("rateChatLayerRender.(I)V", new Object[]{requestId});
      return;
    }
    cFlag = 0;
    try {
      int expectTime = Integer.valueOf(ConfigCenterManager.getBusinessConfig("chatLayerEV", String.valueOf(2000)));//default 2s
      sSafeHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (cFlag == 0) {
            // 超时
            failChatLayerRender(String.valueOf(requestId), "timeOut");
          }
        }
      }, expectTime);
    } catch (NumberFormatException e) {
      // invalid config value: no timeout check
    }
  }

  /**
   * Clears the render start time and also clears what was queued on sSafeHandler, where both
   * timeout checks are posted; the flags are left as they are.
   */
  public static void reset() {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("reset.()V", new Object[]{});
      return;
    }
    sChatLayerRenderStartTime = 0;
    sSafeHandler.removeCallbacksAndMessages(null);
  }
}
