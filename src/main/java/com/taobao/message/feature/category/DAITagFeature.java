/*
 * Manages a time marker in a conversation's localExt for tags described by the universalRemindMap
 * JSON, whose keys are numeric tag types mapped to RemindItem entries with an expireTime. markTag
 * writes the current server timestamp when a tag is still live and no marker exists. removeTag,
 * run when a category item is exposed, resets the marker to -1 once a tag has expired. Both write
 * through updateShowTime, and isGBCConversation reads gbcShowTime to decide whether a marker is
 * recent.
 */
package com.taobao.message.feature.category;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.chat.component.category.model.CategoryModel;
import com.taobao.message.chat.component.category.view.ItemViewObject;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.ComponentExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.datasdk.ext.model.remind.RemindItem;
import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.launcher.server_time.AmpTimeStampManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationUpdateWithCCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 打标feature
 */
@ExportExtension
public class DAITagFeature extends ComponentExtension<AbsComponentGroup> {

    public static final String NAME = "extension.message.category.gbcTag";

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // Each instanceof check guards the cast in the next one, so the conversation is only
        // reached for the item-expose event whose model context is a ContentNode holding a
        // Conversation.
        if (event != null && TextUtils.equals(event.name, "event.message.category.item.expose")
                && event.object instanceof ItemViewObject
                && ((ItemViewObject) event.object).dataObject instanceof CategoryModel
                && ((CategoryModel) ((ItemViewObject) event.object).dataObject).context instanceof ContentNode
                && ((ContentNode) ((CategoryModel) ((ItemViewObject) event.object).dataObject).context).getObject() instanceof Conversation) {
            removeTag((Conversation) ((ContentNode) ((CategoryModel) ((ItemViewObject) event.object).dataObject).context).getObject());
        }
        // The result is false on every path, whether or not a tag was removed.
        return false;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    public static void removeTag(final Conversation conversation) {
        if (conversation != null) {
            Map localExt = conversation.getLocalExt();
            String remindVersionJson = ValueUtil.getString(localExt, "universalRemindMap");
            if (!android.text.TextUtils.isEmpty(remindVersionJson)) {
                JSONObject remindItems = JSON.parseObject(remindVersionJson);
                if (remindItems == null) {
                    return;
                }
                // Every key of the map is checked, so several tags on one conversation can each
                // trigger their own reset.
                Set<String> keys = remindItems.keySet();
                for (String key : keys) {
                    RemindItem item = remindItems.getObject(key, RemindItem.class);
                    if (item != null) {
                        // Keys must be numeric strings; a non-numeric key makes Integer.valueOf
                        // throw out of this method.
                        int type = Integer.valueOf(key);
                        long gbcShowTime = -1;
                        // Type 1 reads the marker from gbcShowTime and any other type reads it
                        // from customModifyTime; -1 stands for no marker in both.
                        if (type == 1) {
                            gbcShowTime = ValueUtil.getLong(localExt, "gbcShowTime", -1L);
                        } else {
                            gbcShowTime = ValueUtil.getLong(localExt, "customModifyTime", -1L);
                        }
                        //切过期了,且gbcShowTime不等于-1
                        if (AmpTimeStampManager.instance().getCurrentTimeStamp() > item.expireTime && gbcShowTime != -1) {
                            // Example: expireTime 1000, current timestamp 1500 and a stored marker
                            // of 1200 trigger a reset to -1; a marker already at -1 skips the
                            // write.
                            updateShowTime(-1, type, conversation.getConversationCode(), conversation.getChannelType());
                        }
                    }
                }
            }
        }
    }

    public static void markTag(Conversation conversation, int tag) {
        if (conversation != null) {
            Map localExt = conversation.getLocalExt();
            String remindVersionJson = ValueUtil.getString(localExt, "universalRemindMap");
            if (!android.text.TextUtils.isEmpty(remindVersionJson)) {
                JSONObject remindItems = JSON.parseObject(remindVersionJson);
                if (remindItems == null) {
                    return;
                }
                // Looks up only the entry for the requested tag, unlike removeTag, which walks all
                // keys.
                RemindItem item = remindItems.getObject(String.valueOf(tag), RemindItem.class);
                if (item != null) {
                    long gbcShowTime = -1;
                    if (tag == 1) {
                        gbcShowTime = ValueUtil.getLong(localExt, "gbcShowTime", -1L);
                    } else {
                        gbcShowTime = ValueUtil.getLong(localExt, "customModifyTime", -1L);
                    }
                    //当前标签没有过期 && 当前ext没有gbcShowTime,执行上报
                    if (AmpTimeStampManager.instance().getCurrentTimeStamp() < item.expireTime && gbcShowTime == -1) {
                        updateShowTime(AmpTimeStampManager.instance().getCurrentTimeStamp(), tag, conversation.getConversationCode(), conversation.getChannelType());
                    }
                }
            }
        }
    }

    /**
     * Builds a partial localExt update for one conversation code on the data service chosen by
     * targetType. customType and customModifyTime are always written, and gbcShowTime only for
     * type 1. Passing -1 is how the other methods clear the marker.
     */
    public static void updateShowTime(long updateTime, final int customType, String ccode, String targetType) {
        IConversationServiceFacade conversationService = MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(),
                targetType).getConversationService();
        ConversationUpdateWithCCode conversationUpdate = new ConversationUpdateWithCCode();
        conversationUpdate.setConversationCode(ccode);
        Map localExt = new HashMap();
        if (customType == 1) {
            localExt.put("gbcShowTime", updateTime);
        }
        //增加通用标签的展示时间
        localExt.put("customType",customType);
        localExt.put("customModifyTime",updateTime);
        conversationUpdate.setDataValue("localExt", localExt);
        // The callbacks are empty, so the caller gets no signal whether the update succeeded or
        // failed.
        conversationService.updateConversationByCcodes(Collections.singletonList(conversationUpdate), null,
                new DataCallback<List<ConversationUpdateWithCCode>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onData(List<ConversationUpdateWithCCode> conversationUpdateWithSubCodeList) {

                    }

                    @Override
                    public void onError(String errorCode, String msg, Object o) {
                    }
                });
    }

    public static boolean isGBCConversation(Conversation conversation) {
        if (conversation != null && !CollectionUtil.isEmpty(conversation.getLocalExt())) {
            if (conversation.getLocalExt().containsKey("gbcShowTime")) {
                long showTime = ValueUtil.getLong(conversation.getLocalExt(), "gbcShowTime");
                // A marker counts as recent when it is positive and less than 60*60*1000 =
                // 3,600,000 behind the current timestamp; for example, marker 10,000,000 and now
                // 12,000,000 give 2,000,000, so true, while -1 fails the positive test.
                if (showTime > 0 && AmpTimeStampManager.instance().getCurrentTimeStamp() - showTime < 60 * 60 * 1000) {
                    return true;
                }
            }
        }
        return false;
    }

}
