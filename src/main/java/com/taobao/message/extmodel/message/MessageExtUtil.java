package com.taobao.message.extmodel.message;

import com.alibaba.fastjson.JSON;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.kit.util.PatternsUtil;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * The message marks kept in a message's ext info: its direction ("direction": 0 sent by this
 * account, 1 received, as the IM engine numbers them), whether it exists only on this device
 * ("isLocal"), is never stored ("noPersistence") or is hidden from the message list
 * ("transparent"), extra ext entries, and the links of a text message (its body's urls, a JSON
 * array, found with the web URL pattern).
 */
public class MessageExtUtil {

    private static final String KEY_DIRECTION = "direction";
    private static final String KEY_LOCAL = "isLocal";
    private static final String KEY_NO_PERSISTENCE = "noPersistence";
    private static final String KEY_TRANSPARENT = "transparent";
    /** The goods that a goods link of a text message was found to show (TextMessageViewHandler fills it). */
    private static final String KEY_GOODS = "goodsExt";


    public enum Direction {
        SEND(0),
        RECEIVE(1);

        private final int value;

        Direction(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The direction of the engine's number (0 sent, anything else received). */
        public static Direction valueOf(int value) {
            return value == SEND.value ? SEND : RECEIVE;
        }
    }

    private static Map<String, Object> ext(Message message) {
        if (message.getExtInfo() == null) {
            message.setExtInfo(new HashMap<String, Object>());
        }
        return message.getExtInfo();
    }

    private static boolean flag(Message message, String key) {
        Object value = message == null || message.getExtInfo() == null ? null : message.getExtInfo().get(key);
        return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(String.valueOf(value));
    }

    /** The message's direction value; a message with none counts as received. */
    public static int getDirection(Message message) {
        Object value = message == null || message.getExtInfo() == null ? null : message.getExtInfo().get(KEY_DIRECTION);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException ignored) {
                // not a number: received
            }
        }
        return Direction.RECEIVE.getValue();
    }

    public static void setDirection(Message message, Direction direction) {
        ext(message).put(KEY_DIRECTION, direction.getValue());
    }

    public static boolean isLocal(Message message) {
        return flag(message, KEY_LOCAL);
    }

    public static void setLocal(Message message, boolean local) {
        ext(message).put(KEY_LOCAL, local);
    }

    public static void setNoPersistence(Message message, boolean noPersistence) {
        ext(message).put(KEY_NO_PERSISTENCE, noPersistence);
    }

    public static boolean isTransparent(Message message) {
        return flag(message, KEY_TRANSPARENT);
    }

    public static void setTransparent(Message message, boolean transparent) {
        ext(message).put(KEY_TRANSPARENT, transparent);
    }

    public static void addMsgExtInfo(Message message, String key, Object value) {
        ext(message).put(key, value);
    }

    /** A text message whose link was found to show goods (it carries them under "goodsExt"). */
    public static boolean isGoodsUrlMessage(Message message) {
        return message != null && message.getMsgType() == MessageBuilder.MSG_TYPE_TEXT && message.getExtInfo() != null
                && message.getExtInfo().get(KEY_GOODS) != null;
    }

    /** Finds the links in each text message's text and keeps them in its body's urls (a JSON array). */
    public static void parseTextMessageUrlContent(List<Message> messages) {
        if (messages == null) {
            return;
        }
        for (Message message : messages) {
            if (message == null || !(message.getMsgContent() instanceof TextMsgBody)) {
                continue;
            }
            TextMsgBody body = (TextMsgBody) message.getMsgContent();
            if (!TextUtils.isEmpty(body.getUrls())) {
                continue;
            }
            List<String> urls = findUrls(body.getText());
            if (!urls.isEmpty()) {
                body.setUrls(JSON.toJSONString(urls));
            }
        }
    }

    /** The links of a text message (those kept in its body, else found in its text). */
    public static List<String> getUrlsInMessage(Message message) {
        if (message == null || !(message.getMsgContent() instanceof TextMsgBody)) {
            return new ArrayList<>();
        }
        TextMsgBody body = (TextMsgBody) message.getMsgContent();
        if (!TextUtils.isEmpty(body.getUrls())) {
            List<String> urls = JSON.parseArray(body.getUrls(), String.class);
            if (urls != null) {
                return urls;
            }
        }
        return findUrls(body.getText());
    }

    private static List<String> findUrls(String text) {
        List<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return urls;
        }
        Matcher matcher = PatternsUtil.getWebUrlPattern().matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }
}
