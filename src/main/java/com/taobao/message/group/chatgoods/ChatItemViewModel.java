/*
 * Builds the list shown for chat goods. itemRefreshCmd loads share messages through
 * IChatItemStore, optionally filters them by send time, groups them under one header row per send
 * day and puts the result in the observable chatGoods list. likeRefreshCmd then reads message ids
 * from the goods rows already in chatGoods and writes the returned like counts back into those
 * rows, so it only has work to do after an item refresh has filled the list. Both commands report
 * through the caller's DataCallback, handing it the same chatGoods instance each time.
 */
package com.taobao.message.group.chatgoods;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.group.model.AlphaListDataObject;
import com.taobao.message.group.model.ChatGoodsDataObject;
import com.taobao.message.group.model.ShareMessageVO;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatItemViewModel {
    public static transient volatile IpChange $ipChange;
    /**
     * Cutoff in epoch milliseconds used by filterMsg. Only messages whose sendTime is strictly
     * below it are kept.
     */
    public static final Long FILTER_TIME = 1508774400000L;
    private static final String TAG = "ChatItemViewModel";
    /**
     * Formats a send time into a day string in the default time zone and locale. Equal strings
     * mean the same calendar day, and buildDataWithSendTime groups items by that string.
     */
    private static SimpleDateFormat detailDay = new SimpleDateFormat("yyyy年MM月dd日");
    private IChatItemStore chatItemStore = new ChatItemStore();
    /**
     * One list instance is kept for the view model's whole life. Refreshes clear and refill it
     * rather than replace it, so observers attached to it keep receiving changes.
     */
    private ObservableList<Object> chatGoods = new ObservableArrayList();

    /**
     * Input to itemRefreshCmd. mTargetId picks the conversation, and a from value of "weex" turns
     * on the time filter.
     */
    public static class Param {
        public static transient volatile IpChange $ipChange;
        public String from;
        public String mTargetId;
        public String userId;

        public Param(String userId, String mTargetId, String from) {
            this.userId = userId;
            this.mTargetId = mTargetId;
            this.from = from;
        }
    }

    public ObservableList<Object> getChatGoods() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ObservableList) ipChange.ipc$dispatch("getChatGoods.()Landroid/databinding/ObservableList;", new Object[]{this}) : this.chatGoods;
    }

    public void itemRefreshCmd(final Param param, final DataCallback dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("itemRefreshCmd.(Lcom/taobao/message/group/chatgoods/ChatItemViewModel$Param;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, param, dataCallback});
        } else {
            this.chatItemStore.getShareMsgs(param.userId, param.mTargetId, new DataCallback<List<ShareMessageVO>>() {
                public static transient volatile IpChange $ipChange;

                public void onData(List<ShareMessageVO> list) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, list});
                        return;
                    }
                    // The time filter runs only when from is exactly "weex"; any other value, or
                    // null, keeps every message.
                    if (!TextUtils.isEmpty(param.from) && "weex".equals(param.from)) {
                        list = ChatItemViewModel.this.filterMsg(list);
                    }
                    // Grouping happens after filtering, so day headers are built only for days
                    // that still have messages.
                    List dataList = ChatItemViewModel.this.buildDataWithSendTime(list);
                    // Clearing before addAll replaces the old rows in place, and
                    // ObservableArrayList notifies its listeners of both the removal and the
                    // insertion.
                    ChatItemViewModel.this.chatGoods.clear();
                    ChatItemViewModel.this.chatGoods.addAll(dataList);
                    dataCallback.onData(ChatItemViewModel.this.chatGoods);
                }

                public void onError(String errorCode, String errorMsg, Object extra) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, extra});
                        return;
                    }
                    dataCallback.onError(errorCode, errorMsg, extra);
                }

                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                        return;
                    }
                    dataCallback.onComplete();
                }
            });
        }
    }

    public void likeRefreshCmd(String targetId, final DataCallback dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("likeRefreshCmd.(Ljava/lang/String;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, targetId, dataCallback});
        } else if (this.chatGoods.isEmpty()) {
            dataCallback.onComplete();
        } else {
            ArrayList msgIds = new ArrayList();
            // Header rows are AlphaListDataObject and are skipped; only ChatGoodsDataObject rows
            // contribute a message id.
            for (Object next : this.chatGoods) {
                if (next instanceof ChatGoodsDataObject) {
                    msgIds.add(((ChatGoodsDataObject) next).getMsgId());
                }
            }
            this.chatItemStore.getItemsLikeCount(msgIds, new DataCallback<Map<String, LikeItem>>() {
                public static transient volatile IpChange $ipChange;

                public void onData(Map<String, LikeItem> map) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onData.(Ljava/util/Map;)V", new Object[]{this, map});
                        return;
                    }
                    for (Object next : ChatItemViewModel.this.chatGoods) {
                        // Rows whose id is missing from the map keep their previous like count.
                        if ((next instanceof ChatGoodsDataObject) && map.containsKey(((ChatGoodsDataObject) next).getMsgId())) {
                            ((ChatGoodsDataObject) next).setLikeCount(map.get(((ChatGoodsDataObject) next).getMsgId()).getLikeCount());
                            dataCallback.onData(ChatItemViewModel.this.chatGoods);
                        }
                    }
                }

                public void onError(String errorCode, String errorMsg, Object extra) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, extra});
                        return;
                    }
                    dataCallback.onError(errorCode, errorMsg, extra);
                }

                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                        return;
                    }
                    dataCallback.onComplete();
                }
            });
        }
    }

    /**
     * Turns share messages into display rows, ordering the days by their first appearance. Each
     * day gets an AlphaListDataObject header carrying the day string, followed by that day's goods
     * in their input order. For example, A on day 1, C on day 2 and B on day 1 give: header 1, A,
     * B, header 2, C. A null or empty list gives no rows, and null elements are skipped.
     */
    private List<Object> buildDataWithSendTime(List<ShareMessageVO> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("buildDataWithSendTime.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, list});
        }
        ArrayList rows = new ArrayList();
        if (list != null && !list.isEmpty()) {
            // group goods by send day, keeping insertion order
            LinkedHashMap itemsByDay = new LinkedHashMap();
            for (ShareMessageVO shareMessageVO : list) {
                if (shareMessageVO != null) {
                    String sendDay = detailDay.format(new Date(shareMessageVO.sendTime));
                    // The first message of a day creates its bucket, and later messages of that
                    // day append to it.
                    if (itemsByDay.get(sendDay) == null) {
                        itemsByDay.put(sendDay, new ArrayList());
                    }
                    ChatGoodsDataObject chatGoodsDataObject = new ChatGoodsDataObject();
                    // Each goods row copies the message id, picture, action url, title and price
                    // from the view object. likeRefreshCmd later matches the msgId against the
                    // like-count map.
                    chatGoodsDataObject.setMsgId(shareMessageVO.msgID).setImgUrl(shareMessageVO.picUrl);
                    chatGoodsDataObject.setActionUrl(shareMessageVO.actionUrl).setTitle(shareMessageVO.title);
                    chatGoodsDataObject.setPrice(shareMessageVO.price);
                    ((List) itemsByDay.get(sendDay)).add(chatGoodsDataObject);
                }
            }
            for (String day : (Set<String>) itemsByDay.keySet()) {
                List dayItems = (List) itemsByDay.get(day);
                if (dayItems != null && !dayItems.isEmpty()) {
                    rows.add(new AlphaListDataObject() {
                        public static transient volatile IpChange $ipChange;

                        {
                            // The anonymous subclass's initializer sets the header text to the day
                            // key, so the header shows the formatted date.
                            setAlphaContent(day);
                        }
                    });
                    rows.addAll(dayItems);
                }
            }
        }
        return rows;
    }

    /**
     * Returns a new list holding only the messages sent before FILTER_TIME, in their original
     * order. A null or empty input returns an empty list rather than null. For example, with
     * sendTimes of FILTER_TIME - 1 and FILTER_TIME, only the first is kept, since the comparison
     * is strict.
     */
    private List<ShareMessageVO> filterMsg(List<ShareMessageVO> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("filterMsg.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, list});
        }
        ArrayList filtered = new ArrayList();
        if (list == null || list.size() == 0) {
            return filtered;
        }
        for (ShareMessageVO shareMessageVO : list) {
            if (shareMessageVO.sendTime < FILTER_TIME.longValue()) {
                filtered.add(shareMessageVO);
            }
        }
        return filtered;
    }
}
