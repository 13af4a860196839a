/*
 * Defines the two data sources ChatItemViewModel uses: share messages for one conversation, and
 * like counts keyed by message id. Both are returned through callbacks.
 */
package com.taobao.message.group.chatgoods;

import com.taobao.message.group.model.ShareMessageVO;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

public interface IChatItemStore {
    void getItemsLikeCount(List<String> list, DataCallback<Map<String, LikeItem>> dataCallback);

    void getShareMsgs(String userId, String targetId, DataCallback<List<ShareMessageVO>> dataCallback);
}
