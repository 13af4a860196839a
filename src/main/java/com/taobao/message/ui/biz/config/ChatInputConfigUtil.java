/*
 * Persists per-item new-tip state for chat input items in one shared-preferences file, keyed by a
 * caller identifier joined with either the item's action name or its new-tip URL. updateConfig
 * reads these flags back onto every item of a ChatInputConfig, and the clear methods store false
 * so a tip stays hidden on later updates. Each method first hands its call to $ipChange when that
 * hook is set, skipping its own body.
 */
package com.taobao.message.ui.biz.config;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.ui.chatinput.ChatInputConfig;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.view.IChatInputView;

import java.util.Iterator;
import java.util.List;

public class ChatInputConfigUtil {
    public static transient volatile IpChange $ipChange;
    public static final String INPUT_CONFIG_SP = "alimp_input_config";

    public static boolean showItemNewTip(String identifier, ChatInputItemVO chatInputItemVO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("showItemNewTip.(Ljava/lang/String;Lcom/taobao/message/ui/chatinput/model/ChatInputItemVO;)Z", new Object[]{identifier, chatInputItemVO})).booleanValue();
        }
        // Falls back to the item's own showNewTip value until a flag is stored; identifier "a"
        // with action "voice" reads key "avoice".
        return SharedPreferencesUtil.getBooleanSharedPreference(INPUT_CONFIG_SP, identifier + chatInputItemVO.actionName, chatInputItemVO.showNewTip);
    }

    public static boolean showItemNewTipUrl(String identifier, ChatInputItemVO chatInputItemVO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("showItemNewTipUrl.(Ljava/lang/String;Lcom/taobao/message/ui/chatinput/model/ChatInputItemVO;)Z", new Object[]{identifier, chatInputItemVO})).booleanValue();
        } else if (TextUtils.isEmpty(chatInputItemVO.newTipUrl)) {
            return false;
        } else {
            // Defaults to true, so a non-empty URL shows its tip until clearItemNewTipUrl stores
            // false; a different URL forms a new key and shows again.
            return SharedPreferencesUtil.getBooleanSharedPreference(INPUT_CONFIG_SP, identifier + chatInputItemVO.newTipUrl, true);
        }
    }

    public static void clearItemNew(String identifier, ChatInputItemVO chatInputItemVO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearItemNew.(Ljava/lang/String;Lcom/taobao/message/ui/chatinput/model/ChatInputItemVO;)V", new Object[]{identifier, chatInputItemVO});
            return;
        }
        // Writes the same identifier plus actionName key that showItemNewTip reads, hiding the tip
        // on later updateConfig calls.
        SharedPreferencesUtil.addBooleanSharedPreference(INPUT_CONFIG_SP, identifier + chatInputItemVO.actionName, false);
    }

    public static void clearItemNewTipUrl(String identifier, ChatInputItemVO chatInputItemVO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearItemNewTipUrl.(Ljava/lang/String;Lcom/taobao/message/ui/chatinput/model/ChatInputItemVO;)V", new Object[]{identifier, chatInputItemVO});
            return;
        }
        // Clears the in-memory flag at once, even when the URL is empty and nothing is persisted.
        chatInputItemVO.showNewTipGif = false;
        if (!TextUtils.isEmpty(chatInputItemVO.newTipUrl)) {
            SharedPreferencesUtil.addBooleanSharedPreference(INPUT_CONFIG_SP, identifier + chatInputItemVO.newTipUrl, false);
        }
    }

    public static void updateConfig(String identifier, ChatInputConfig chatInputConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateConfig.(Ljava/lang/String;Lcom/taobao/message/ui/chatinput/ChatInputConfig;)V", new Object[]{identifier, chatInputConfig});
        } else if (chatInputConfig != null) {
            List<ChatInputItemVO> inputToolArray = chatInputConfig.getInputToolArray();
            Iterator<ChatInputItemVO> it = inputToolArray.iterator();
            ChatInputItemVO plusItem = null;
            boolean panelHasNewTip = false;
            while (it.hasNext()) {
                ChatInputItemVO next = it.next();
                if ("plus".equals(next.actionName)) {
                    plusItem = next;
                }
                // Both flags are recomputed from preferences on every update, overwriting whatever
                // values the items held.
                next.showNewTip = showItemNewTip(identifier, next);
                next.showNewTipGif = showItemNewTipUrl(identifier, next);
                // the "plus" item shows a tip if any panel item has one
                panelHasNewTip = next.position == IChatInputView.ChatInputPosition.PANEL && next.showNewTip || panelHasNewTip;
            }
            // Runs after the loop so the plus item's own stored flag is replaced by the panel
            // summary; panel flags false and true give plus true, and without a plus item the
            // summary is dropped.
            if (plusItem != null) {
                plusItem.showNewTip = panelHasNewTip;
            }
        }
    }
}
