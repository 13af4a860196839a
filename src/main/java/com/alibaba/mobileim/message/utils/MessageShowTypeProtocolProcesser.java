/*
 * Keeps a message's show type, default bubble or without bubble, in step with the two places that
 * carry it: a "showType" key of 0 or 1 in JSON ext data, and a showType=0/1 parameter in the
 * message's content URL. Some methods read the JSON key or the content and set the show type.
 * Others write the type back as a JSON key or a rewritten URL, first stripping any old showType
 * parameter. All methods are static and share no state; they only change the message and JSON
 * objects passed in.
 */
package com.alibaba.mobileim.message.utils;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.message.WxEnum;
import com.alibaba.mobileim.message.base.IImageMsg;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.wxlib.log.WxLog;

public class MessageShowTypeProtocolProcesser {
    private static final String TAG = "MessageShowTypeProtocolProcesser";

    /**
     * 生成消息的showType，<br>
     * 协议为|showType|:1(悬浮，无气泡)
     */
    public static void generateExtDataToTagShowTypeForMessage(IMsg imsg, JSONObject jsonObject) {
        // Only the without-bubble case writes a key; a default message adds nothing, so the key is
        // present only with the value 1.
        if (imsg.getShowType() == WxEnum.MessageShowType.WITHOUT_BUBBLE) {
            jsonObject.put("showType", 1);
        }
    }

    /**
     * 依据URL或showType将消息设为悬浮（无气泡）格式
     */
    public static void reworkMessageToSetShowTypeByURL(IMsg imsg) {
        // The content is tested as a URL: http(s) content containing showType=1 passes, and so
        // does a message already set to without-bubble, which is then set again and logged again.
        if (isWithOutBubbleShowTypeJudgeByURLAndShowType(imsg.getContent(), imsg)) {
            imsg.setShowType(WxEnum.MessageShowType.WITHOUT_BUBBLE);
            WxLog.d(TAG, "set image ShowType to WITHOUT_BUBBLE, msgId= " + imsg.getMsgId());
        }
    }

    /**
     * 按原消息的showType调整输出消息的内容与showType，<br>
     * 并将输出消息的内容写回原消息
     */
    public static void reworkMessageShowType(IImageMsg originalMsg, IImageMsg outputMsg) {
        // Output content that already holds any showType text is left as it is; only when it has
        // none is its URL rewritten to match the original's show type. Show types other than these
        // two change nothing.
        if (originalMsg.getShowType() == WxEnum.MessageShowType.WITHOUT_BUBBLE && !outputMsg.getContent().contains("showType")) {
            outputMsg.setContent(reworkURLBasedOnShowType(outputMsg, WxEnum.MessageShowType.WITHOUT_BUBBLE));
            outputMsg.setShowType(WxEnum.MessageShowType.WITHOUT_BUBBLE);
        } else if (originalMsg.getShowType() == WxEnum.MessageShowType.DEFAULT && !outputMsg.getContent().contains("showType")) {
            outputMsg.setContent(reworkURLBasedOnShowType(outputMsg, WxEnum.MessageShowType.DEFAULT));
            outputMsg.setShowType(WxEnum.MessageShowType.DEFAULT);
        }
        // Runs on every path, so the original always ends up with the output's content, rewritten
        // or not.
        originalMsg.setContent(outputMsg.getContent());
    }

    public static String reworkURLBasedOnShowType(IImageMsg imageMsg, WxEnum.MessageShowType showType) {
        // Content of subtype 0 comes back unchanged whatever show type is asked for.
        if (imageMsg.getSubType() == 0) {
            return imageMsg.getContent();
        }
        // Only non-empty network URLs are rewritten; other content, or any other show type, falls
        // through unchanged.
        if (!TextUtils.isEmpty(imageMsg.getContent()) && URLUtil.isNetworkUrl(imageMsg.getContent())) {
            if (showType == WxEnum.MessageShowType.WITHOUT_BUBBLE) {
                return WXUtil.appendParam(clearShowTypeParam(imageMsg), "showType=1");
            } else if (showType == WxEnum.MessageShowType.DEFAULT) {
                return clearShowTypeParam(imageMsg);
            }
        }
        return imageMsg.getContent();
    }

    private static String clearShowTypeParam(IImageMsg imageMsg) {
        // After WXUtil.clearUrl, the &-prefixed forms are removed before the bare ones so the
        // joining ampersand goes too: a URL ending ?a=1&showType=0 becomes ?a=1, while one ending
        // ?showType=1 is left ending in ? before the removeLastQuestionMark step.
        return WXUtil.removeLastQuestionMark(WXUtil.clearUrl(imageMsg.getContent()).replaceAll("&showType=0", "").replaceAll("&showType=1", "").replaceAll("showType=0", "").replaceAll("showType=1", ""));
    }

    /**
     * 通过extData中的showType设置云同步消息的显示类型及内容URL
     */
    public static void useExtDataToProcessShowTypeOfCloudSyncMessage(MessageItem messageItem, final JSONObject obj) {
        try {
            if (obj.containsKey("extData")) {
                JSONObject extDataObject;
                // extData may be a nested object or a JSON string; if reading it as an object
                // throws, the string is parsed instead, and if that fails as well the item is left
                // unchanged.
                try {
                    extDataObject = obj.getJSONObject("extData");
                } catch (Exception e) {
                    try {
                        extDataObject = JSON.parseObject(obj.getString("extData"));
                    } catch (Exception ex) {
                        return;
                    }
                }
                if (extDataObject.containsKey("showType")) {
                    // getIntValue reads a null value as 0, so showType:null counts as default;
                    // values other than 0 and 1 change nothing. The content is rewritten only when
                    // it is not null.
                    int showTypePara = extDataObject.getIntValue("showType");
                    if (messageItem != null) {
                        if (showTypePara == 0) {
                            messageItem.setShowType(WxEnum.MessageShowType.DEFAULT);
                            if (messageItem.getContent() != null) {
                                messageItem.setContent(reworkURLBasedOnShowType(messageItem, WxEnum.MessageShowType.DEFAULT));
                            }
                        } else if (showTypePara == 1) {
                            messageItem.setShowType(WxEnum.MessageShowType.WITHOUT_BUBBLE);
                            if (messageItem.getContent() != null) {
                                messageItem.setContent(reworkURLBasedOnShowType(messageItem, WxEnum.MessageShowType.WITHOUT_BUBBLE));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            WxLog.e("WxException", e.getMessage(), e);
        }
    }

    /**
     * 依据showType字段设置消息显示类型，<br>
     * 含有该字段时返回true，否则返回传入值
     */
    public static boolean isReworkedShowTypeMessageByExtData(MessageItem messageItem, boolean invaidConvert, JSONObject extDataObj) {
        // The flag turns true whenever the key exists, even for a value such as 2 that leaves the
        // show type unchanged; without the key, the caller's value comes back as given.
        if (extDataObj.containsKey("showType")) {
            int showTypePara = extDataObj.getIntValue("showType");
            if (showTypePara == 0) {
                messageItem.setShowType(WxEnum.MessageShowType.DEFAULT);
            } else if (showTypePara == 1) {
                messageItem.setShowType(WxEnum.MessageShowType.WITHOUT_BUBBLE);
            }
            invaidConvert = true;
        }
        return invaidConvert;
    }

    /**
     * 重新调整MessageItem消息的ShowType
     */
    public static void reworkShowTypeOfMessageItem(MessageItem messageItem) {
        generateShowType(messageItem);
    }

    /**
     * 根据内容中的showType参数设定消息显示类型
     */
    public static void generateShowType(MessageItem messageItem) {
        // showType=1 is checked first, so it wins even if showType=0 also appears. Content with no
        // showType text becomes default. A showType of any other value, empty content or a null
        // item leaves the show type as it was.
        if (messageItem != null && !TextUtils.isEmpty(messageItem.getContent()) && messageItem.getContent().contains("showType=1")) {
            messageItem.setShowType(WxEnum.MessageShowType.WITHOUT_BUBBLE);
            return;
        } else if (messageItem != null && !TextUtils.isEmpty(messageItem.getContent()) && (messageItem.getContent().contains("showType=0") || !messageItem.getContent().contains("showType"))) {
            messageItem.setShowType(WxEnum.MessageShowType.DEFAULT);
        }
    }

    /**
     * 判断消息子类型是否与表情气泡相关（子类型1或4）
     */
    public static boolean isExpressionBubbleRelatedType(IMsg imsg) {
        return imsg.getSubType() == 1 || imsg.getSubType() == 4;
    }

    /***
     * 依据showType或URL判断showType是否为悬浮模式，标识需删除气泡
     */
    public static boolean isWithOutBubbleShowTypeJudgeByURLAndShowType(String url, IMsg imsg) {
        // startsWith("http") also accepts https; a null url or a null message only fails its own
        // half of the test.
        return (url != null && url.startsWith("http") && url.contains("showType=1"))
                || (imsg != null && imsg.getShowType() == WxEnum.MessageShowType.WITHOUT_BUBBLE);
    }

    /***
     * 将悬浮模式的showType写入JSON对象
     */
    public static void putShowTypeIntoJSONObj(IMsg imsg, JSONObject outputJSONObj) {
        if (imsg.getShowType() == WxEnum.MessageShowType.WITHOUT_BUBBLE) {
            outputJSONObj.put("showType", 1);
        }
    }

    /**
     * 从JSON对象读取showType，为1时设为悬浮模式
     */
    public static void setShowTypeFromJSONObj(MessageItem messageItem, JSONObject inputJSONObj) {
        // A missing key reads as 0, so this can only switch a message to without-bubble, never
        // back to default.
        if (inputJSONObj.getIntValue("showType") == 1) {
            messageItem.setShowType(WxEnum.MessageShowType.WITHOUT_BUBBLE);
        }
    }
}
