/*
 * Converts stored message records into MessageFts search hits, and sorts result wrappers by
 * message time. convertMessageFts copies the conversation, sender and message fields. For goods
 * searches it attaches goods details under "goodsExt" in the extension map, then registers
 * highlight info for the search text. An exception in the goods and highlight part is logged, and
 * the partly filled object is still returned. Both sort methods reorder the given list in place,
 * oldest first, and return null for a null or empty list.
 */
package com.taobao.message.search.engine;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.datasdk.orm.model.MessagePO;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.search.engine.module.GoodsSearchModelWap;
import com.taobao.message.search.engine.module.MessageFts;
import com.taobao.message.search.engine.module.MessageSearchModelWap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageFtsConvertUtil {

    public static MessageFts convertMessageFts(MessagePO msg, String key, String identityType, boolean isGoodsSearch) {
        MessageFts mf = new MessageFts();
        mf.setCcode(msg.getConvCode());
        mf.setConvBizType(msg.getConvTargetBizType());
        mf.setConvCvsType(msg.getConvTargetCvsType());
        mf.setConvEntityType(msg.getConvTargetEntityType());
        mf.setConvTargetId(msg.getConvTargetId());
        mf.setMessageId(msg.getMsgID());
        mf.setMessageTime(msg.getMsgTime());
        mf.setMsgType(msg.getMsgType());
        mf.setSearchText(msg.getSearchText());
        mf.setConvTargetType(msg.getConvTargetType());
        mf.setSearchTag(msg.getSearchTag());
        mf.setSenderId(msg.getSenderId());
        mf.setSenderTargetType(msg.getSenderType());
        mf.setClientId(msg.getClientID());
        mf.setIdentityType(identityType);
        // Only messages of type 114 have their raw message data copied into content.
        if (msg.getMsgType() == 114) {
            mf.setContent(msg.getMsgData());
        }
        try {
            if (isGoodsSearch) {
                // For any type except 111, goods details come from the extInfo entry "goodsExt",
                // converted with fastjson's JSON.toJSON; a conversion failure is only logged.
                if (msg.getExtInfo() != null && msg.getExtInfo().containsKey("goodsExt") && msg.getMsgType() != 111) {
                    Object goodsExt = msg.getExtInfo().get("goodsExt");
                    if (goodsExt != null) {
                        try {
                            mf.getExtMap().put("goodsExt", JSON.toJSON(goodsExt));
                        } catch (Exception e) {
                            MessageLog.e("searchAPI", "messageFts.getExtMap():" + goodsExt, e);
                        }
                    }
                } else if (msg.getMsgType() == 111) {
                    try {
                        if (!TextUtils.isEmpty(msg.getMsgData())) {
                            JSONObject json = new JSONObject(msg.getMsgData());
                            Map<String, String> goodsExt = new HashMap<String, String>();
                            goodsExt.put("goodsId", json.optString("extShareId") + "");
                            goodsExt.put("title", json.optString("title") + "");
                            goodsExt.put("picUrl", json.optString("picUrl") + "");
                            goodsExt.put("price", json.optString("price") + "");
                            List<Map<String, String>> ls = new ArrayList<Map<String, String>>();
                            ls.add(goodsExt);
                            mf.getExtMap().put("goodsExt", ls);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With exactly one goods item the highlight is keyed "searchText". With several,
                // items whose title does not contain the key are removed from the stored list
                // itself, and the rest are highlighted.
                List<Map<String, String>> goodsLs = (List) mf.getExtMap().get("goodsExt");
                if (goodsLs != null && goodsLs.size() == 1) {
                    mf.putHighLightInfo(key, mf.getSearchText(), "", "", "searchText");
                } else if (goodsLs != null && goodsLs.size() > 1) {
                    List<Map<String, String>> tempNoSameGoods = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < goodsLs.size(); i++) {
                        if (goodsLs.get(i).get("title") != null && !goodsLs.get(i).get("title").contains(key)) {
                            tempNoSameGoods.add(goodsLs.get(i));
                        }
                    }
                    if (tempNoSameGoods.size() > 0) {
                        goodsLs.removeAll(tempNoSameGoods);
                    }
                    // Example with key "cup" and titles "red cup", "blue cup", "pen": "pen" is
                    // removed and each remaining item gets a highlight keyed "searchText" plus its
                    // goodsId. If only one item is left, the suffix is "", and if none match, no
                    // highlight is added.
                    for (int i = 0; i < goodsLs.size(); i++) {
                        if (goodsLs.get(i).get("title") != null && goodsLs.get(i).get("title").contains(key)) {
                            mf.putHighLightInfo(key, mf.getSearchText(), "", "", "searchText" + (goodsLs.size() > 1 ? goodsLs.get(i).get("goodsId") : ""));
                        }
                    }
                }
            } else {
                // Non-goods searches always highlight the search text under the plain "searchText"
                // key.
                mf.putHighLightInfo(key, mf.getSearchText(), "", "", "searchText");
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e("searchAPI", "convertMessageFts is error " + e);
        }
        return mf;
    }


    public static List<MessageSearchModelWap> sortMessages(List<MessageSearchModelWap> datas) {
        if (datas == null || datas.size() == 0) {
            return null;
        }
        // Compares the time of the first MessageFts in each wrapper, so every wrapper must hold a
        // non-empty list.
        Collections.sort(datas, new Comparator<MessageSearchModelWap>() {
            @Override
            public int compare(MessageSearchModelWap o1, MessageSearchModelWap o2) {
                if (o1.getMessageFtsList().get(0).getMessageTime() == o2.getMessageFtsList().get(0).getMessageTime()) {
                    return 0;
                }
                return o1.getMessageFtsList().get(0).getMessageTime() > o2.getMessageFtsList().get(0).getMessageTime() ? 1 : -1;
            }
        });
        return datas;
    }

    //商品按时间排序
    public static List<GoodsSearchModelWap> sortGoodsMessages(List<GoodsSearchModelWap> datas) {
        if (datas == null || datas.size() == 0) {
            return null;
        }
        // Same ascending time order, taken from each wrapper's single MessageFts.
        Collections.sort(datas, new Comparator<GoodsSearchModelWap>() {
            @Override
            public int compare(GoodsSearchModelWap o1, GoodsSearchModelWap o2) {
                if (o1.getMessageFts().getMessageTime() == o2.getMessageFts().getMessageTime()) {
                    return 0;
                }
                return o1.getMessageFts().getMessageTime() > o2.getMessageFts().getMessageTime() ? 1 : -1;
            }
        });
        return datas;
    }
}
