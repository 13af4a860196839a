/*
 * Turns lists of Message objects into compact MsgInfo records and attaches them under the
 * "msgInfo" key of an ext map before handing the report to FullLinkHelper. The monitoring data of
 * each message comes from the MessageMonitorModel stored in its view map, either as that object
 * or, on the 4Json path, as a fastjson JSONObject that is converted first. messageFullLink,
 * messageFullLinkFirstStep and messageFullLink4Json report on the caller's thread, while the
 * SingleThread variants queue the same call on FullLinkSinglePool. The ext map passed in is
 * written to, not copied.
 */
package com.taobao.message.datasdk.kit.fulllink;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.monitor.MessageMonitorModel;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullLinkExtHelper {
    /**
     * Every method here first checks this hook; when it is set, the call is forwarded through
     * ipc$dispatch with the method descriptor and boxed arguments, and the local body is skipped.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Reads the sync_msginfo_downgrade entry of the mpm_data_switch group; when the entry is unset
     * the default false is returned.
     */
    private static boolean isSyncMsgInfoDowngrade() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isSyncMsgInfoDowngrade.()Z", new Object[0]);
        } else {
            return ConfigManager.getInstance().getConfigurableInfoProvider()
                .getConfig("mpm_data_switch", "sync_msginfo_downgrade", Boolean.valueOf(false))
                .booleanValue();
        }
    }

    /**
     * 全链路begin
     *
     * @param stepId  大步骤
     * @param code    错误码
     * @param msg     节点信息
     * @param node    接入阶段节点
     * @param msgList 消息列表
     */
    public static void messageFullLinkFirstStep(final String stepId, final String code, String msg, final String node,
                                                final String bizDataType,
                                                final String bizSubDataType, final long ts, List<Message> msgList,
                                                Map<String, Object> ext, final String traceType,
                                                final Map<String, Object> callContext,
                                                final boolean withStrictMode) {
        // The call context is resolved from traceType before conversion so convertToMsgInfo can
        // copy the first real monitor tag into it. msgList must be non-null, because the
        // conversion iterates it without a check, unlike messageFullLink, which returns early on
        // an empty list. Any "msgInfo" entry already in ext is overwritten.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("messageFullLinkFirstStep.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JLjava/util/List;Ljava/util/Map;Ljava/lang/String;Ljava/util/Map;Z)V", new Object[]{stepId, code, msg, node, bizDataType, bizSubDataType, Long.valueOf(ts), msgList, ext, traceType, callContext, Boolean.valueOf(withStrictMode)});
            return;
        } else {
            List<MsgInfo> msgInfoList = convertToMsgInfo(msgList, FullLinkHelper.getFullLinkCallContext(traceType, callContext));
            if (ext == null) {
                ext = new HashMap();
            }
            ext.put("msgInfo", msgInfoList);
            FullLinkHelper.fullLinkFirstStep(stepId, code, msg, node,
                bizDataType, bizSubDataType, ts, ext, traceType, callContext, withStrictMode);
        }
    }

    /**
     * The report runs later on FullLinkSinglePool, not on the caller's thread. ext and messageList
     * are captured by reference, so changes the caller makes after this returns can be seen by the
     * task. node is passed on as the msg argument.
     */
    public static void messageFullLinkSingleThread(final String stepId, final String code, final String node, final Map<String, Object> ext, final List<Message> messageList, final Map<String, Object> callContext, final boolean withStrictMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("messageFullLinkSingleThread.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/util/List;Ljava/util/Map;Z)V", new Object[]{stepId, code, node, ext, messageList, callContext, Boolean.valueOf(withStrictMode)});
        } else {
            FullLinkSinglePool.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        FullLinkExtHelper.messageFullLink(stepId, code, node, ext, messageList, callContext, withStrictMode);
                    }
                }
            });
        }
    }

    /**
     * Does nothing, and leaves ext untouched, when CollectionUtil reports msgList empty. The trace
     * type comes from the first message only: if its monitor model has syncDataType "x", every
     * message in the list is reported under "x"; with no model or an empty syncDataType,
     * "full_link_call_context" is used.
     */
    public static void messageFullLink(String stepId, String code, String msg, Map<String, Object> ext,
                                       List<Message> msgList, Map<String, Object> callContext, boolean withStrictMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("messageFullLink.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/util/List;Ljava/util/Map;Z)V", new Object[]{stepId, code, msg, ext, msgList, callContext, Boolean.valueOf(withStrictMode)});
            return;
        } else if (!CollectionUtil.isEmpty(msgList)) {
            String traceType = "full_link_call_context";
            if (msgList.get(0).getViewMap() != null) {
                if (msgList.get(0).getViewMap().get("message_monitor_model_key") != null) {
                    // The direct cast expects the view map to hold a MessageMonitorModel object;
                    // messageFullLink4Json handles the case where it holds a JSONObject.
                    MessageMonitorModel monitorModel = (MessageMonitorModel) msgList.get(0).getViewMap().get("message_monitor_model_key");
                    traceType = TextUtils.isEmpty(monitorModel.getSyncDataType()) ? "full_link_call_context" : monitorModel.getSyncDataType();
                }
            }

            List<MsgInfo> msgInfoList = convertToMsgInfo(msgList, FullLinkHelper.getFullLinkCallContext(traceType, callContext));
            if (ext == null) {
                ext = new HashMap();
            }
            ext.put("msgInfo", msgInfoList);
            FullLinkHelper.fullLink(stepId, code, msg, ext, traceType, callContext);
        }

    }

    /**
     * Same flow as messageFullLink, but the monitor model in each view map is read as a JSONObject
     * and converted with toJavaObject. No call context reaches the conversion, so no monitor tag
     * is propagated and bizChainID stays unset on each MsgInfo.
     */
    public static void messageFullLink4Json(String stepId, String code, String msg, Map<String, Object> ext,
                                            List<Message> msgList, Map<String, Object> callContext, boolean withStrictMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("messageFullLink4Json.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/util/List;Ljava/util/Map;Z)V", new Object[]{stepId, code, msg, ext, msgList, callContext, Boolean.valueOf(withStrictMode)});
            return;
        } else if (CollectionUtil.isEmpty(msgList)) {
        } else {
            // A ClassCastException, for example when the view map holds a MessageMonitorModel
            // object instead of a JSONObject, ends the whole report silently: nothing is sent and
            // ext may be left without "msgInfo".
            try {
                String traceType = "full_link_call_context";
                if (msgList.get(0).getViewMap() != null) {
                    if (msgList.get(0).getViewMap().get("message_monitor_model_key") != null) {
                        MessageMonitorModel monitorModel = ((JSONObject) msgList.get(0).getViewMap().get("message_monitor_model_key")).toJavaObject(MessageMonitorModel.class);
                        traceType = TextUtils.isEmpty(monitorModel.getSyncDataType()) ? "full_link_call_context" : monitorModel.getSyncDataType();
                    }
                }

                List<MsgInfo> msgInfoList = convertToMsgInfo4Json(msgList);
                if (ext == null) {
                    ext = new HashMap();
                }
                ext.put("msgInfo", msgInfoList);
                FullLinkHelper.fullLink4Json(stepId, code, msg, ext, traceType, callContext);
            } catch (ClassCastException e) {

            }
        }

    }

    /**
     * Shorthand that calls the seven-argument messageFullLink with withStrictMode set to false.
     */
    public static void messageFullLink(String stepId, String code, String msg, Map<String, Object> ext,
                                       List<Message> msgList, Map<String, Object> callContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("messageFullLink.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/util/List;Ljava/util/Map;)V", new Object[]{stepId, code, msg, ext, msgList, callContext});
        } else {
            messageFullLink(stepId, code, msg, ext, msgList, callContext, false);
        }
    }

    /**
     * Queues the six-argument messageFullLink on FullLinkSinglePool, so strict mode is false for
     * these reports.
     */
    public static void messageFullLinkSingleThread(final String stepId, final String code, final String node, final Map<String, Object> ext, final List<Message> messageList, final Map<String, Object> callContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("messageFullLinkSingleThread.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/util/List;Ljava/util/Map;)V", new Object[]{stepId, code, node, ext, messageList, callContext});
        } else {
            FullLinkSinglePool.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        FullLinkExtHelper.messageFullLink(stepId, code, node, ext, messageList, callContext);
                    }
                }
            });
        }
    }

    /**
     * Produces one MsgInfo per message, in list order. A message with no view map or no monitor
     * entry gets the values of a fresh MessageMonitorModel. context.monitorTag is filled only
     * while it is still -1, from the first message whose tag is not -1: with context -1 and
     * message tags -1, 7, 9, it ends as 7; a context already holding a tag other than -1 is never
     * changed.
     */
    public static List<MsgInfo> convertToMsgInfo(List<Message> msgList, FullLinkHelper.FullLinkCallContext context) {
        List<MsgInfo> msgInfoList;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            msgInfoList = (List) ipChange.ipc$dispatch("convertToMsgInfo.(Ljava/util/List;Lcom/taobao/message/datasdk/kit/fulllink/FullLinkHelper$FullLinkCallContext;)Ljava/util/List;", new Object[]{msgList, context});
        } else {
            msgInfoList = new ArrayList();
            for (Message message : msgList) {
                MsgInfo msgInfo = new MsgInfo();
                //默认值
                MessageMonitorModel monitorModel = new MessageMonitorModel();
                if (message.getViewMap() != null) {
                    if (message.getViewMap().get("message_monitor_model_key") != null) {
                        monitorModel = (MessageMonitorModel) (message.getViewMap().get("message_monitor_model_key"));
                    }
                }

                if (monitorModel == null) {
                    monitorModel = new MessageMonitorModel();
                }
                // A missing conversation or message code leaves conversationCode or messageId null
                // rather than failing the conversion.
                if (message.getConvCode() != null) {
                    msgInfo.conversationCode = message.getConvCode().getCode();
                }
                msgInfo.syncId = monitorModel.getSyncId();
                msgInfo.syncDataType = monitorModel.getSyncDataType();
                msgInfo.uniqId = monitorModel.getUniqueId();
                if (message.getMsgCode() != null) {
                    msgInfo.messageId = message.getMsgCode().getMessageId();
                }
                msgInfo.templeType = message.getMsgType();
                // Only this conversion copies bizChainID; convertToMsgInfo4Json leaves it null.
                msgInfo.bizChainID = monitorModel.getBizChainID();
                msgInfoList.add(msgInfo);
                if (context != null) {
                    if (-1 == context.monitorTag && monitorModel.getMonitorTag() != -1) {
                        context.monitorTag = monitorModel.getMonitorTag();
                    }
                }
            }

        }
        return msgInfoList;
    }

    /**
     * A view map entry that is not a JSONObject throws ClassCastException here, which
     * messageFullLink4Json catches to drop the report.
     */
    private static List<MsgInfo> convertToMsgInfo4Json(List<Message> msgList) {
        List<MsgInfo> msgInfoList;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            msgInfoList = (List) ipChange.ipc$dispatch("convertToMsgInfo4Json.(Ljava/util/List;)Ljava/util/List;", new Object[]{msgList});
        } else {
            msgInfoList = new ArrayList();
            for (Message message : msgList) {
                MsgInfo msgInfo = new MsgInfo();
                //默认值
                MessageMonitorModel monitorModel = new MessageMonitorModel();
                if (message.getViewMap() != null) {
                    if (message.getViewMap().get("message_monitor_model_key") != null) {
                        monitorModel = ((JSONObject) message.getViewMap().get("message_monitor_model_key")).toJavaObject(MessageMonitorModel.class);
                    }
                }
                // As in convertToMsgInfo, null conversation or message codes leave
                // conversationCode or messageId null instead of failing.
                if (message.getConvCode() != null) {
                    msgInfo.conversationCode = message.getConvCode().getCode();
                }
                msgInfo.syncId = monitorModel.getSyncId();
                msgInfo.syncDataType = monitorModel.getSyncDataType();
                msgInfo.uniqId = monitorModel.getUniqueId();
                if (message.getMsgCode() != null) {
                    msgInfo.messageId = message.getMsgCode().getMessageId();
                }
                msgInfo.templeType = message.getMsgType();
                msgInfoList.add(msgInfo);
            }

        }
        return msgInfoList;
    }

    /**
     * 消息使用的模型
     */
    public static class MsgInfo extends BaseInfo {
        public static transient volatile IpChange $ipChange;
        @JSONField(name = "sid")
        public String syncId;

        @JSONField(name = "sdt")
        public String syncDataType;

        @JSONField(name = "unid")
        public String uniqId;

        @JSONField(name = "cc")
        public String conversationCode;

        /**
         * Holds the value of Message.getMsgType, not a template object.
         */
        @JSONField(name = "mtp")
        public int templeType;

        @JSONField(name = "mid")
        public String messageId;

        /**
         * Prints only uniqId; the other fields are left out of the text.
         */
        @Override
        public String toString() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            } else {
                return "MsgInfo{uniqId='" + uniqId + "\'" + "}";
            }
        }
    }

    /**
     * Shared base for report records; bizChainID is its only instance field, and the static
     * $ipChange is not part of the serialized state.
     */
    public static abstract class BaseInfo implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String bizChainID;
    }

}
