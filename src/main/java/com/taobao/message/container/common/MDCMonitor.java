/*
 * Names the metrics of one monitoring module, registers two timing points with MsgAsyncMonitor,
 * and keeps an in-memory map from a name to its load type. Both registered points share the
 * dimensions name and loadType and the single measure time. monitorLoadType records a name's type
 * and getLoadType reads it back, giving null for names never recorded.
 */
package com.taobao.message.container.common;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MsgAsyncMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 监控埋点
 */

public class MDCMonitor {

    public static transient volatile IpChange $ipChange;

    //监控模块
    public static final String MODULE_NAME = "MDC";
    //维度
    public static final String DIM_NAME = "name";
    public static final String DIM_LOAD_TYPE = "loadType";
    //埋点
    public static final String POINT_LOAD_LAYER_TIME = "loadLayerTime";
    public static final String POINT_LOAD_COMPONENT_TIME = "loadComponentTime";
    //度量
    public static final String MEA_TIME = "time";
    //维度值
    public static final String DIM_LOAD_TYPE_SERVICE = "service";
    public static final String DIM_LOAD_TYPE_COMMON = "common";
    /**
     * These two rate point names are declared here but register only registers the two time
     * points.
     */
    public static final String POINT_LOAD_LAYER_RATE = "loadLayerRate";
    public static final String POINT_LOAD_COMPONENT_RATE = "loadComponentRate";
    /**
     * Static, so one map serves the whole process; a later monitorLoadType for the same name
     * overwrites the earlier type.
     */
    private static HashMap<String,String> sLoadTypes = new HashMap<>();

    public static void register(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("register.()V", new Object[0]);
        } else {
            // The same dimension and measure lists go to both registrations, so each point is
            // split by name and loadType and records time.
            List<String> dimensionSet = new ArrayList<>();
            dimensionSet.add(DIM_NAME);
            dimensionSet.add(DIM_LOAD_TYPE);
            List<String> measureSet = new ArrayList<>();
            measureSet.add(MEA_TIME);
            //各个模块的接入时间
            MsgAsyncMonitor.register(MODULE_NAME, POINT_LOAD_LAYER_TIME, dimensionSet, measureSet);
            //各个component的加载时间
            MsgAsyncMonitor.register(MODULE_NAME, POINT_LOAD_COMPONENT_TIME, dimensionSet, measureSet);
        }
    }

    public static void monitorLoadType(String name,String loadType){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("monitorLoadType.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{name, loadType});
        } else {
            // For example, monitorLoadType("chat", "service") followed by getLoadType("chat")
            // returns "service".
            sLoadTypes.put(name,loadType);
        }
    }

    public  static String getLoadType(String name){
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ?  sLoadTypes.get(name) : (String)ipChange.ipc$dispatch("getLoadType.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{name});
    }
}
