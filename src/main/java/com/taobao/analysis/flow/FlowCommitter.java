/*
 * Turns one traffic sample into a SingleFlowStatistic and passes it to StatisticManager2's
 * commitStat. NetworkUtils3.splitUnderscore breaks the refer into a module and an optional
 * business part, and an empty refer yields module "other". Samples with no traffic are dropped.
 * Empty request ids and actions are normalized before reporting. One shared instance is created
 * with a double-checked lock.
 */
package com.taobao.analysis.flow;

import android.text.TextUtils;

import com.taobao.analysis.stat.SingleFlowStatistic;

import app.media.NetworkUtils3;
import app.media.StatisticManager2;

/**
 * 流量数据commit类,负责直接commit流量数据
 */
public class FlowCommitter {


  private static volatile FlowCommitter instance = null;

  private FlowCommitter() {

    StatisticManager2.getInstance();
  }


  /**
   * 获取FlowCommitter单例对象
   *
   *
   * @return 返回FlowCommitter对象
   */
  public static FlowCommitter getInstance() {

    if (instance == null) {
      synchronized (FlowCommitter.class) {
        if (instance == null) {
          instance = new FlowCommitter();
        }
      }
    }
    return instance;
  }


  /**
   * commit流量信息
   *
   * @param refer 统计来源
   * @param isBackground 统计采集流量时应用是否前后台状态
   * @param reqId 统计的请求URL唯一标识
   * @param url 请求URL
   * @param upFlow 上行流量
   * @param downFlow 下行流量
   */
  public void commitSingleFlow(String refer, boolean isBackground, String protocol, String reqId,
      String action, String url, long upFlow, long downFlow) {
    // A sample is dropped only if both counts are zero. For example, up 0 and down 512 is still
    // reported.
    if (0 == upFlow && 0 == downFlow) {
      return;
    }
    String originalRefer = refer;
    String module;
    if (TextUtils.isEmpty(originalRefer)) {
      module = "other";
      originalRefer = null;
    } else {
      String[] strings = NetworkUtils3.splitUnderscore(refer);
      //1.module 2.bid
      module = strings[0];
      // Only the first two split parts are used, and any further parts are ignored. With a single
      // part, the business value is null.
      if (strings.length >= 2) {
        originalRefer = strings[1];
      } else {
        originalRefer = null;
      }
    }

    // Ids of 128 characters or more go through stripQuery, while shorter ids are sent unchanged.
    // Empty ids become null.
    String reqIdForLog = reqId;
    if (!TextUtils.isEmpty(reqIdForLog)) {
      // 过长的reqId需要处理后再上报
      if (reqIdForLog.length() >= 128) {
        reqIdForLog = NetworkUtils3.stripQuery(reqIdForLog);
      }
    } else {
      reqIdForLog = null;
    }

    String actionForLog = action;
    if (TextUtils.isEmpty(actionForLog)) {
      // An empty action is reported as the module name, which is "other" when refer was empty.
      actionForLog = module;
    }

    if (NetworkUtils3.inited) {
      String message =
          "commitSingleFlow refer: " + module + " biz:" + originalRefer
              + " isback: " + isBackground + " protocol:" + protocol + " reqid:" + reqIdForLog
              + " acti:" + actionForLog + " url:" + url + " up:" + upFlow + " down:" + downFlow;
    }
    SingleFlowStatistic upflowStatistic = new SingleFlowStatistic(module, originalRefer,
        isBackground, protocol, reqIdForLog, actionForLog, url, upFlow, downFlow);

    StatisticManager2.getInstance().commitStat(upflowStatistic);

  }

}
