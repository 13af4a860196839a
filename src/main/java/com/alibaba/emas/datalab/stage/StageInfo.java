/*
 * Plain mutable record of a data task's state: its business type, current Stage, task id, update
 * Strategy and free-form parameters. All fields are public with no accessors, and strategy is the
 * only one with a non-null default, UPDATE.
 */
package com.alibaba.emas.datalab.stage;

import com.alibaba.emas.datalab.DatalabBizType;
import com.alibaba.emas.datalab.decision.make.Strategy;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * 阶段信息
 */
public class StageInfo {

    public static transient volatile IpChange $ipChange;

    /**
     * 归属业务
     */
    public DatalabBizType bizType = null;
    /**
     * 所处阶段
     */
    public Stage stage = null;
    /**
     * 任务id
     */
    public String taskId = null;
    /**
     * 是否更新策略
     */
    public Strategy strategy = Strategy.UPDATE;
    /**
     * 阶段参数
     */
    public Map<String, Object> params = null;

}
