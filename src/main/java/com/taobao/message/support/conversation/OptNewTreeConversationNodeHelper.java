/*
 * Converts lists of Conversation objects into DynamicData items and pushes them into the tree that
 * TreeOpFacade selects by this helper's identifier. Each item is keyed by the conversation code
 * and typed as "conv-" plus the identifier type. Adds and changes drop conversations whose status
 * is 1. When SQL is available and the filtered batch reaches refreshSize, the whole tree is
 * refreshed; otherwise an incremental change is sent. Removals send only the codes, without
 * filtering.
 */
package com.taobao.message.support.conversation;

import android.annotation.SuppressLint;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.tree.ModuleEntry;
import com.taobao.message.tree.core.DynamicData;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.util.BaseMutilUserObject;

import java.util.ArrayList;
import java.util.List;

import app.core.Consumer;

/**
 * 和插入列表做交互业务代码放这里
 */

public class OptNewTreeConversationNodeHelper extends BaseMutilUserObject {

    private static String TAG = "TreeConversationNodeHelper";

    /**
     * 小于refreshSize刷新，大于全刷
     */
    private static int refreshSize = 100;

    /**
     * refreshSize is static, so this threshold applies to every instance from the next notify call
     * on.
     */
    public static void setRefreshSize(int size) {
        refreshSize = size;
    }

    /**
     * The identifier is passed through getIdentifier to TreeOpFacade, which picks the tree that
     * every notify call targets.
     */
    public OptNewTreeConversationNodeHelper(String identifier) {
        super(identifier);
    }

    /**
     * The lint suppression covers the ignored return value of subscribe.
     */
    @SuppressLint("CheckResult")
    public void notifyAdd(List<Conversation> conversations) {
        List<DynamicData> dataList = new ArrayList<>();
        if(conversations != null) {
            for (Conversation conversation : conversations) {
                // Conversations with status 1 never reach the tree on add or change.
                if(conversation.getStatus() != 1) {
                    dataList.add(convert(conversation));
                }
            }
            // The threshold is checked after filtering. With the default of 100, a batch of 100
            // kept items triggers a full refresh and a batch of 99 triggers an incremental change.
            // The refresh path is also used only when SQL is available.
            if (ModuleEntry.isSQLAvailable() && dataList.size() >= refreshSize) {
                // The refresh result is only logged, at error level, for both success and failure,
                // and nothing is retried.
                TreeOpFacade.identifier(getIdentifier()).refreshTreeWithDynamicData(dataList).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        MessageLog.e(TAG, "notifyAdd refreshTreeWithDynamicData " + aBoolean + " type: " + "OptNew");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MessageLog.e(TAG, "notifyAdd refreshTreeWithDynamicData error. throwable: " + throwable.toString() + " type: " + "OptNew");
                    }
                });
            } else {
                // A null list sends nothing, but an empty list still sends an empty change
                // notification.
                TreeOpFacade.identifier(getIdentifier()).notifyDynamicDataChanged(dataList);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void notifyChanged(List<Conversation> conversations) {
        List<DynamicData> dataList = new ArrayList<>();
        if(conversations != null) {
            for (Conversation conversation : conversations) {
                if(conversation.getStatus() != 1) {
                    // Builds the same key and type that convert produces, written inline.
                    dataList.add(new DynamicData(conversation.getConvCode().getCode(), getType(conversation.getIdentifierType()), conversation));
                }
            }
            if (ModuleEntry.isSQLAvailable() && dataList.size() >= refreshSize) {
                TreeOpFacade.identifier(getIdentifier()).refreshTreeWithDynamicData(dataList).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        MessageLog.e(TAG, "notifyChanged refreshTreeWithDynamicData " + aBoolean + " type: " + "OptNew");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MessageLog.e(TAG, "notifyChanged refreshTreeWithDynamicData error. throwable: " + throwable.toString() + " type: " + "OptNew");
                    }
                });
            } else {
                TreeOpFacade.identifier(getIdentifier()).notifyDynamicDataChanged(dataList);
            }
        }
    }

    /**
     * No status filter is applied here, so conversations with status 1 are removed too.
     */
    public void notifyRemoved(List<Conversation> conversations) {
        List<String> dataList = new ArrayList<>();
        if(conversations != null) {
            for (Conversation conversation : conversations) {
                dataList.add(conversation.getConvCode().getCode());
            }
            TreeOpFacade.identifier(getIdentifier()).notifyDynamicDataRemoved(dataList);
        }
    }

    public DynamicData convert(Conversation conversation) {
        return new DynamicData<>(getUniqueKey(conversation), getType(conversation.getIdentifierType()), conversation);
    }

    private String getType(String conversationType) {
        // For example, the type "abc" becomes "conv-abc", and a null type becomes "conv-null".
        return "conv-" + conversationType;
    }

    public String getUniqueKey(Conversation conversation) {
        return conversation.getConvCode().getCode();
    }
}
