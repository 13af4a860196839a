/*
 * Keeps process-wide static flags for cloud sync: whether the conversation list was synced, which
 * conversations have synced messages, and a set of transfer conversations. Ids in that set cannot
 * be recorded as synced, and adding an id to the set also erases its sync record.
 */
package com.taobao.message.biz.cloud;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CloudSynInfo {

    private static boolean sAutoSyncCloudConversation = false;
    private static Map<String,Boolean> sAutoSyncCloudMessageMap = new HashMap<>();
    private static Set<String> sTransferConversations = new HashSet<>();

    /**
     * 判断会话是否已经同步过云端消息
     */
    public static boolean checkSyncedCloudMessage(String conversationId) {
        if (!TextUtils.isEmpty(conversationId)) {
            // True once any entry exists, whether it was stored with complete true or false.
            return sAutoSyncCloudMessageMap.containsKey(conversationId);
        }
        return false;
    }

    /**
     * 设置某个会话同步了消息，或者未同步完
     */
    public static void setSyncedMessage(String conversationId, boolean complete) {
        if (!TextUtils.isEmpty(conversationId)) {
            // Records only ids absent from sTransferConversations, as reported by
            // checkIsTransferConversation.
            if (checkIsTransferConversation(conversationId)) {
                sAutoSyncCloudMessageMap.put(conversationId, complete);
            }
        }
    }

    /**
     * 已经同步完会话列表
     */
    public static void setSyncedConversation(String conversationId) {
        sAutoSyncCloudConversation = true;
    }

    /**
     * 检查是否拉了会话列表
     * @return true 或false
     */
    public static boolean checkSyncedConversation() {
        return sAutoSyncCloudConversation;
    }

    public static void clearCloudSynInfo() {
        // Leaves sTransferConversations as it is.
        sAutoSyncCloudMessageMap.clear();
        sAutoSyncCloudConversation = false;
    }

    public static void addIfTransferConversations(String oldConver, String newConver) {
    }

    public static void addTransferConversations(String conversationId) {
        // Once the set holds more than 200 entries, the whole set is discarded rather than
        // trimmed.
        if (sTransferConversations.size() > 200) {
            sTransferConversations.clear();
        }
        sAutoSyncCloudMessageMap.remove(conversationId);
        sTransferConversations.add(conversationId);
    }

    public static boolean checkIsTransferConversation(String conversationId) {
         // Set.add returns true only when the id was absent, and the temporary entry is then
         // removed. So the method returns true exactly for ids not in the set, and leaves the set
         // unchanged.
         boolean result = sTransferConversations.add(conversationId);
        if (result) {
            sTransferConversations.remove(conversationId);
        }
        return result;
    }
}
