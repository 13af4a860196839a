/*
 * Keeps one process-wide registry that maps a business type, conversation type and message type to
 * an IMessageViewConfigService. registerConfig stores a service under a combined key, and
 * getConfig reads it back with the same key.
 */
package com.taobao.message.ui.messageflow.view.extend.helper;

import java.util.HashMap;
import java.util.Map;

public class MessageViewConfigManager {

    private static final String TAG = "MessageViewConfigManage";

    private Map<String,IMessageViewConfigService> configMap;

    private MessageViewConfigManager(){
        configMap = new HashMap<>(2);
    }

    /**
     * The single manager is created when this holder class is first initialized, normally by
     * getInstance.
     */
    public static class MessageViewConfigManagerHolder{
        public static MessageViewConfigManager instance = new MessageViewConfigManager();

        private MessageViewConfigManagerHolder(){}
    }

    public static MessageViewConfigManager getInstance(){
        return MessageViewConfigManagerHolder.instance;
    }

    /**
     * 注册业务配置
     *
     * @param bussinessType  业务类型
     * @param targetType     会话类型
     * @param messageType    消息类型
     * @param configService  业务配置
     * */
    public void registerConfig(String bussinessType,String targetType,String messageType,IMessageViewConfigService configService){
        // The three strings are joined with no separator, so ("ab","c","t") and ("a","bc","t")
        // share one entry and a null part becomes "null"; registering the same key again replaces
        // the earlier service.
        String key = bussinessType + targetType + messageType;
        configMap.put(key,configService);
    }

    /*
    * 按照规则缩小支持的范围
    * 业务类型(必选) +  会话类型(必选)  +  消息类型(可选)
    * */
    public IMessageViewConfigService getConfig(String bussinessType,String targetType,String messageType){
        // Lookup uses the exact joined key with no fallback, so a caller must pass the same
        // message type given at registration; an unknown key returns null.
        String key = bussinessType + targetType + messageType;
        return configMap.get(key);
    }
}
