/*
 * Records a multi-step trace by reporting one event per step to the monitor adapter and keeping
 * the trace's identity in a shared call context map. fullLinkFirstStep starts a trace: it obtains
 * a trace id, reports the first step with parent "-1", and stores a FullLinkCallContext under the
 * given key or the default key. Later fullLink or fullLink4Json calls read that context back
 * through the same key lookup. They report the step with the previous step id as parent, then save
 * the current step id so the next call chains from it. fullLinkCallContextClone copies a call
 * context so that a branch can continue the chain without moving the original's parent.
 */
package com.taobao.message.datasdk.kit.fulllink;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.service.inter.tool.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FullLinkHelper {

    /**
     * When set, every method of this class hands its arguments to this object's ipc$dispatch and
     * returns its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static final String MONITOR_TAG_KEY = "monitorTag"; // 全链监控tag
    public static final long DEFAULT_MONITOR_TAG = -1; // 默认全链tag，-1时不带tag上报
    public static final String FULL_LINK_CALL_CONTEXT_KEY = "full_link_call_context"; // 上下文存放到callcontext的key


    // 开始全链
    public static void fullLinkFirstStep(String groupId,
                                          String traceType,
                                          String uniqId,
                                          String stepId,
                                          String code,
                                          String message,
                                          long monitorTag,
                                          Map<String, Object> ext,
                                          String fullLinkCallContextKey,
                                          Map<String, Object> callContext,
                                          boolean monitor) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("fullLinkFirstStep.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JLjava/util/Map;Ljava/lang/String;Ljava/util/Map;Z)V", new Object[]{groupId, traceType, uniqId, stepId, code, message, new Long(monitorTag), ext, fullLinkCallContextKey, callContext, new Boolean(monitor)});
            return;
        }
        // Precondition: callContext must be non-null, because the context is put into it without a
        // check at the end. The first step is built with the 8-argument model constructor, so its
        // parent is "-1".
        String traceId = generateTraceId();
        FullLinkModel fullLinkModel = new FullLinkModel(groupId, traceType, traceId, uniqId, stepId, code, System.currentTimeMillis(), message);
        // A null or empty ext is skipped so the model keeps its own fresh map. A non-empty one is
        // stored by reference, and modelToMap later merges its entries over the base fields.
        if (!CollectionUtil.isEmpty(ext)) {
            fullLinkModel.setExt(ext);
        }
        // monitor=false skips only the report. The context is still stored below, so later steps
        // chain from stepId even when the first step was not sent.
        if (monitor) {
            MonitorProvider monitorProvider = ConfigManager.getInstance().getMonitorAdapter();
            if (monitorProvider != null) {
                // The tag is reported only when it differs from -1. For example, monitorTag 7 goes
                // through the four-argument overload with true, while -1 uses the plain
                // two-argument call.
                if (monitorTag == DEFAULT_MONITOR_TAG) {
                    monitorProvider.monitor(4, fullLinkModel.modelToMap());
                } else {
                    monitorProvider.monitor(4, fullLinkModel.modelToMap(), monitorTag, true);
                }
            }
        }
        // The context carries what later steps need: groupId becomes userId, and stepId becomes
        // parentStepId so that the next fullLink call reports this step as its parent.
        FullLinkCallContext fullLinkContext = new FullLinkCallContext();
        fullLinkContext.userId = groupId;
        fullLinkContext.traceType = traceType;
        fullLinkContext.traceId = traceId;
        fullLinkContext.uniqId = uniqId;
        fullLinkContext.parentStepId = stepId;
        fullLinkContext.monitorTag = monitorTag;
        // A null or empty key stores under FULL_LINK_CALL_CONTEXT_KEY. getFullLinkCallContext
        // applies the same rule, so the starting call and the later steps must pass the same key.
        if (TextUtils.isEmpty(fullLinkCallContextKey)) {
            callContext.put(FULL_LINK_CALL_CONTEXT_KEY, fullLinkContext);
        }else {
            callContext.put(fullLinkCallContextKey, fullLinkContext);
        }
    }

    /**
     * Reports one follow-up step of a trace started by fullLinkFirstStep. Nothing happens when
     * callContext is null or empty, or when it holds no context under the key or the default key.
     */
    public static void fullLink(String stepId,
                                String code,
                                String message,
                                Map<String, Object> ext,
                                String fullLinkCallContextKey,
                                Map<String, Object> callContext) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("fullLink.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{stepId, code, message, ext, fullLinkCallContextKey, callContext});
            return;
        }
        if (CollectionUtil.isEmpty(callContext)) {
            return;
        }
        FullLinkCallContext fullLinkCallContext = getFullLinkCallContext(fullLinkCallContextKey, callContext);
        if (null != fullLinkCallContext) {
            MonitorProvider monitorProvider = ConfigManager.getInstance().getMonitorAdapter();
            if (monitorProvider != null) {
                FullLinkModel fullLinkModel = new FullLinkModel(fullLinkCallContext.userId,
                        fullLinkCallContext.traceType,
                        fullLinkCallContext.traceId,
                        fullLinkCallContext.uniqId,
                        stepId,
                        fullLinkCallContext.parentStepId, //parent是上一次的，然后把本次记录下来
                        code,
                        System.currentTimeMillis(),
                        message);
                if (!CollectionUtil.isEmpty(ext)) {
                    fullLinkModel.setExt(ext);
                }
                if (fullLinkCallContext.monitorTag == DEFAULT_MONITOR_TAG) {
                    monitorProvider.monitor(4, fullLinkModel.modelToMap());
                } else {
                    monitorProvider.monitor(4, fullLinkModel.modelToMap(), fullLinkCallContext.monitorTag, true);
                }
            }
            // The parent advances even when no monitor adapter exists, which keeps the chain of
            // step ids in order. The context object is the one held in the map, so the next call
            // sees the new parent. Example: first step "a", then fullLink("b") reports parent "a",
            // then fullLink("c") reports parent "b".
            fullLinkCallContext.parentStepId = stepId;
        }
    }

    /**
     * Looks up the context under the given key, or under the default key when the key is empty.
     * When a custom key has no entry, it falls back to the default key's entry, so a key-specific
     * context takes precedence over the trace-wide one. Example: key "send" with only the default
     * entry present returns the default context. callContext must be non-null, and any value found
     * must be a FullLinkCallContext or the cast throws ClassCastException.
     */
    public static FullLinkCallContext getFullLinkCallContext(String fullLinkCallContextKey, Map<String, Object> callContext) {
        if (null != $ipChange) {
            return (FullLinkCallContext) $ipChange.ipc$dispatch("getFullLinkCallContext.(Ljava/lang/String;Ljava/util/Map;)Lcom/taobao/message/datasdk/kit/fulllink/FullLinkHelper$FullLinkCallContext;", new Object[]{fullLinkCallContextKey, callContext});
        }
        String tempKey = TextUtils.isEmpty(fullLinkCallContextKey) ? FULL_LINK_CALL_CONTEXT_KEY : fullLinkCallContextKey;
        FullLinkCallContext fullLinkCallContext = (FullLinkCallContext) callContext.get(tempKey);
        if (null == fullLinkCallContext && !TextUtils.equals(FULL_LINK_CALL_CONTEXT_KEY, fullLinkCallContextKey)) {
            //如果没找到，那么就去找全局的
            fullLinkCallContext = (FullLinkCallContext) callContext.get(FULL_LINK_CALL_CONTEXT_KEY);
        }
        return fullLinkCallContext;
    }

    /**
     * Copies the map one level deep, but gives each FullLinkCallContext value its own clone. A
     * branch that calls fullLink on the copy then moves only the copy's parentStepId, while the
     * original keeps its own. All other values are shared by both maps, and null input returns
     * null.
     */
    public static Map<String, Object> fullLinkCallContextClone(Map<String, Object> callContext) {
        if (null != $ipChange) {
            return (Map<String, Object>) $ipChange.ipc$dispatch("fullLinkCallContextClone.(Ljava/util/Map;)Ljava/util/Map;", new Object[]{callContext});
        }
        if (null == callContext) {
            return null;
        } else {
            HashMap<String, Object> newCallContext = new HashMap<>();
            for (Map.Entry<String, Object> entry : callContext.entrySet()) {
                if (entry.getValue() instanceof FullLinkCallContext) {
                    newCallContext.put(entry.getKey(), ((FullLinkCallContext)entry.getValue()).clone());
                }else {
                    newCallContext.put(entry.getKey(), entry.getValue());
                }

            }
            return newCallContext;
        }
    }

    /**
     * 与fullLink相同，但callContext中的上下文是JSONObject形式
     */

    public static void fullLink4Json(String stepId,
                                      String code,
                                      String message,
                                      Map<String, Object> ext,
                                      String fullLinkCallContextKey,
                                      Map<String, Object> callContext) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("fullLink4Json.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{stepId, code, message, ext, fullLinkCallContextKey, callContext});
            return;
        }
        // Uses the same key and fallback rule as getFullLinkCallContext, but each entry must be a
        // fastjson JSONObject, which is converted with toJavaObject; a value of another type makes
        // the cast throw. callContext must be non-null here.
        String tempKey = TextUtils.isEmpty(fullLinkCallContextKey) ? FULL_LINK_CALL_CONTEXT_KEY : fullLinkCallContextKey;
        JSONObject jsonObject = (JSONObject) callContext.get(tempKey);
        FullLinkCallContext fullLinkCallContext = null == jsonObject ? null : jsonObject.toJavaObject(FullLinkCallContext.class);
        if (null == fullLinkCallContext && !TextUtils.equals(FULL_LINK_CALL_CONTEXT_KEY, fullLinkCallContextKey)) {
            //如果没找到，那么就去找全局的
            jsonObject = (JSONObject) callContext.get(FULL_LINK_CALL_CONTEXT_KEY);
            fullLinkCallContext = (null == jsonObject ? null : jsonObject.toJavaObject(FullLinkCallContext.class));
        }
        if (null != fullLinkCallContext) {
            MonitorProvider monitorProvider = ConfigManager.getInstance().getMonitorAdapter();
            if (monitorProvider != null) {
                FullLinkModel fullLinkModel = new FullLinkModel(fullLinkCallContext.userId,
                        fullLinkCallContext.traceType,
                        fullLinkCallContext.traceId,
                        fullLinkCallContext.uniqId,
                        stepId,
                        fullLinkCallContext.parentStepId, //parent是上一次的，然后把本次记录下来
                        code,
                        System.currentTimeMillis(),
                        message);
                if (!CollectionUtil.isEmpty(ext)) {
                    fullLinkModel.setExt(ext);
                }
                if (fullLinkCallContext.monitorTag == DEFAULT_MONITOR_TAG) {
                    monitorProvider.monitor(4, fullLinkModel.modelToMap());
                } else {
                    monitorProvider.monitor(4, fullLinkModel.modelToMap(), fullLinkCallContext.monitorTag, true);
                }
            }
            fullLinkCallContext.parentStepId = stepId;
            // toJavaObject builds a separate object, so the update above alone would be lost.
            // Writing parentStepId back into the JSONObject that held the context is what lets the
            // next call chain from this step.
            jsonObject.put("parentStepId", stepId);
        }
    }

    /**
     * Prefers the monitor adapter's trace id. Without an adapter it falls back to the current time
     * in milliseconds as a decimal string, so two traces started in the same millisecond get the
     * same id.
     */
    public static String generateTraceId() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("generateTraceId.()Ljava/lang/String;", new Object[0]);
        }
        MonitorProvider monitorProvider = ConfigManager.getInstance().getMonitorAdapter();
        if (monitorProvider == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return monitorProvider.getTraceId();
        }
    }

    /**
     * Holds the per-trace state kept in the call context between steps. fullLink changes
     * parentStepId in place, which is why fullLinkCallContextClone copies each instance instead of
     * sharing it.
     */
    public static class FullLinkCallContext implements Serializable, Cloneable{
        public static transient volatile IpChange $ipChange;
        public String userId;
        public String traceType;
        public String traceId;
        public String uniqId;
        public String parentStepId;
        /**
         * Defaults to -1, the same as DEFAULT_MONITOR_TAG. A context built with the no-argument
         * constructor, or by fastjson from JSON that lacks monitorTag, therefore reports without a
         * tag.
         */
        public long monitorTag = -1;

        public FullLinkCallContext() {}

        public FullLinkCallContext (String userId,
                                    String traceType,
                                    String traceId,
                                    String uniqId,
                                    String parentStepId,
                                    long monitorTag) {
            this.userId = userId;
            this.traceType = traceType;
            this.traceId = traceId;
            this.uniqId = uniqId;
            this.parentStepId = parentStepId;
            this.monitorTag = monitorTag;
        }


        @Override
        public String toString() {
            if (null != $ipChange) {
                return (String) $ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }
            // userId is left out of this text; the other five fields are printed.
            return "FullLinkCallContext{" +
                    "traceType='" + traceType + '\'' +
                    ", traceId='" + traceId + '\'' +
                    ", uniqId='" + uniqId + '\'' +
                    ", parentStepId='" + parentStepId + '\'' +
                    ", monitorTag=" + monitorTag +
                    '}';
        }

        /**
         * Builds a new instance from the six fields rather than calling Object.clone. The fields
         * are Strings and a long, so the copy shares nothing that can change.
         */
        @Override
        public FullLinkCallContext clone() {
            if (null != $ipChange) {
                return (FullLinkCallContext) $ipChange.ipc$dispatch("clone.()Lcom/taobao/message/datasdk/kit/fulllink/FullLinkHelper$FullLinkCallContext;", new Object[]{this});
            }
            return new FullLinkCallContext(
                    this.userId,
                    this.traceType,
                    this.traceId,
                    this.uniqId,
                    this.parentStepId,
                    this.monitorTag
            );
        }
    }

}
