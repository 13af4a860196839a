/*
 * Keeps running upload and download byte totals in one lazily created instance. On commit it hands
 * both totals to FlowCommitter under refer "ut" with the background flag set, then zeroes them.
 * Both methods lock the instance, so an addition cannot fall between reporting and reset.
 */
package com.taobao.analysis.flow;

/**
 * 流量数据累加类,请注意,该类不具备网络权限检测,请确保有网络权限后再调用相关接口进行流量统计和commit
 */
public class FlowAccumulator {

  private long upBytes;
  private long downBytes;


  private static volatile FlowAccumulator instance = null;

  private FlowAccumulator() {
  }

  /**
   * 获取FlowAccumulator单例对象
   *
   *
   * @return 返回FlowAccumulator单例对象
   */
  public static FlowAccumulator getInstance() {

    if (instance == null) {
      synchronized (FlowAccumulator.class) {
        if (instance == null) {
          instance = new FlowAccumulator();
        }
      }
    }
    return instance;
  }

  /**
   * 累加流量值，该接口线程安全
   *
   * @param upFlow 上行流量
   * @param downFlow 下行流量
   */
  public synchronized void addTraffic(long upFlow, long downFlow) {

    upBytes = upBytes + upFlow;
    downBytes = downBytes + downFlow;

  }

  /**
   * 收集完流量数据需要commit的时候调用该接口进行流量数据收集，该接口线程安全
   */
  public synchronized void commit() {

    FlowCommitter.getInstance()
        .commitSingleFlow("ut", true, null, null, null, null, upBytes, downBytes);

    // The reset runs only after commitSingleFlow returns normally. If both totals are zero, the
    // committer drops them without reporting.
    upBytes = 0L;
    downBytes = 0L;

  }

}
