/*
 * Keeps time segments of stored messages per conversation or per tag, and uses them to filter
 * query results. Saving groups messages by key (the tag when type is 2, the conversation code
 * otherwise) and loads or creates the MessageInbox for each key through the store. It then builds
 * one segment spanning the group's sortedTime values, merges it in the chosen mode and writes back
 * only the inboxes that changed, in one batch. Reading loads the inbox for a key, picks a segment
 * by time and splits the messages into kept and set-aside lists.
 */
package com.taobao.message.datasdk.ripple.datasource.segment.helper;

import android.support.annotation.Nullable;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.model.MessageInboxPO;
import com.taobao.message.datasdk.ripple.datasource.model.MessageQueryResult;
import com.taobao.message.datasdk.ripple.datasource.segment.MessageInbox;
import com.taobao.message.datasdk.ripple.datasource.segment.Segment;
import com.taobao.message.datasdk.ripple.store.MessageInboxStore;
import com.taobao.message.datasdk.ripple.util.MessageInboxConverter;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MessageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息分段帮助类
 */
public class MessageInboxHelper {

    private final static String MIXINBOX_VERSION = "0";
    private static final String TAG = "MessageInboxHelper";

    private final static boolean LOG_SWITCH = false;

    /**
     * 添加模式
     */
    public final static int MODE_ADD = 0;

    /**
     * 替换模式
     */
    public final static int MODE_REPLACE = 1;

    /**
     * 边界模式
     */
    public final static int MODE_APPEND = 2;

    /**
     * 不添加模式
     */
    public final static int MODE_NONE = 3;

    /**
     * 初始化模式
     */
    public final static int MODE_INIT = 4;

    /**
     * Backing store for inbox rows, built from the identifier and parentType given to the
     * constructor; every query, save and delete goes through it.
     */
    private MessageInboxStore mMessageInboxStore;

    public MessageInboxHelper(String identifier, String parentType) {
        mMessageInboxStore = new MessageInboxStore(identifier, parentType);

    }


    /**
     * 获取消息列表中最大时间和最久时间 已经确定和本地的不加类型，均创建
     *
     * @param shouldFetch 是否需要计算最小值
     */
    @Nullable
    public Segment createMessageSegment(List<Message> messages, boolean shouldFetch) {
        // Returns null for a null or empty list, otherwise a segment from the smallest to the
        // largest sortedTime. For sortedTime values 300, 100 and 200 it spans 100 to 300, or 0 to
        // 300 when shouldFetch is false.
        Segment segment = null;
        if (messages != null && !messages.isEmpty()) {
            segment = new Segment();
            long minTime = Long.MAX_VALUE;
            long maxTime = Long.MIN_VALUE;
            for (Message msg : messages) {
                // One message without a positive sortedTime makes the whole range unusable: debug
                // builds throw, release builds return null.
                if (msg.getSortedTime() <= 0) {
                    if(Env.isDebug()){
                        throw new IllegalStateException(msg + " .sortedTime <= 0");
                    }else{
                        return null;
                    }
                }

                if (msg.getSortedTime() < minTime) {
                    minTime = msg.getSortedTime();
                }

                if (msg.getSortedTime() > maxTime) {
                    maxTime = msg.getSortedTime();
                }

            }

            if (minTime > maxTime) {
                return null;
            }
            //初始情况下，或者消息回流时，最小值为0
            segment.setStartTime(shouldFetch ? minTime : 0);
            segment.setEndTime(maxTime);


        }
        return segment;
    }

    /**
     * 按照分段过滤消息
     */
    private MessageQueryResult selectMessageInSegment(List<Message> messages, @Nullable Segment segment, FetchType fetchType) {
        // Messages flagged generateFromLocal are routed by segment.compare and the fetch
        // direction. A result of 0 for FetchTypeOld, or 2 for FetchTypeNew, moves them to
        // filterLocalMessages, and any other result keeps them. Other messages are kept only if
        // the segment contains their sortedTime, so a null segment keeps only the local ones. With
        // any other fetchType, local messages land in neither list.
        List<Message> filterMessages = new ArrayList<>();
        List<Message> filterLocalMessages = new ArrayList<>();

        if (messages != null) {
            for (Message message : messages) {

                if (ValueUtil.getBoolean(MessageHelper.getLocalData(message), "generateFromLocal")) {
                    if (segment == null) {
                        //如果最后都算不出segment，就不需要过滤了
                        filterMessages.add(message);
                    } else {
                        int compare = segment.compare(message.getSortedTime());
                        if (fetchType == FetchType.FetchTypeOld) {
                            if (compare != 0) {
                                filterMessages.add(message);
                            } else {
                                filterLocalMessages.add(message);
                            }
                        } else if (fetchType == FetchType.FetchTypeNew) {
                            if (compare != 2) {
                                filterMessages.add(message);
                            } else {
                                filterLocalMessages.add(message);
                            }
                        }


                    }
                } else if ((segment != null) && (segment.contains(message.getSortedTime()))) {
                    filterMessages.add(message);
                }

            }
        }

        MessageQueryResult queryResult = new MessageQueryResult();
        queryResult.setMessages(filterMessages);
        queryResult.setFilterLocalMessages(filterLocalMessages);
        // Without a segment both bounds are set to -1 instead of real times.
        if (segment == null) {
            queryResult.setSegmentStartTime(-1);
            queryResult.setSegmentEndTime(-1);
        } else {
            queryResult.setSegmentStartTime(segment.getStartTime());
            queryResult.setSegmentEndTime(segment.getEndTime());
        }
        return queryResult;
    }

    /**
     * 消息过滤
     */
    @Nullable
    public MessageQueryResult selectMessageInSegment(int type, String key, long sortTime, List<Message> messages, FetchType fetchType) {
        // Returns null only when key is null. A negative sortTime picks the segment through
        // findSegment(FetchTypeNew), otherwise the segment for that time is used. With no stored
        // inbox or no matching segment, the messages are filtered against a null segment.
        MessageQueryResult queryResult = null;
        if (key != null) {
            MessageInbox mixinbox = getMessageInBox(type, key);
            if (mixinbox != null) {
                Segment messageInSegment;
                if (sortTime < 0) {
                    messageInSegment = mixinbox.findSegment(FetchType.FetchTypeNew);
                } else {
                    messageInSegment = mixinbox.findSegment(sortTime);
                }
                if (messageInSegment != null) {
                    queryResult = selectMessageInSegment(messages, messageInSegment, fetchType);
                    return queryResult;
                }
            }
            queryResult = selectMessageInSegment(messages, null, fetchType);

        }

        return queryResult;
    }

    /**
     * Queries the store by type and key and returns the first converted inbox, or null when none
     * comes back.
     */
    @Nullable
    private MessageInbox getMessageInBox(int type, String key) {
        MessageInboxPO messageInboxPO = new MessageInboxPO();
        messageInboxPO.setType(type);
        messageInboxPO.setKey(key);
        List<MessageInbox> mixinboxes = MessageInboxConverter.listParseMessageInboxPOToMessageInbox(
                mMessageInboxStore.query(messageInboxPO, -1, null));

        return mixinboxes != null && mixinboxes.size() > 0 ? mixinboxes.get(0) : null;
    }

    /**
     * A newly created inbox is not persisted here; it reaches the store only if tryAddSegment
     * reports a change and saveMessageInBox runs.
     */
    private MessageInbox findIfNotCreateMessageInBox(int type, String key) {
        MessageInbox mixinbox = getMessageInBox(type, key);
        if (mixinbox == null) {
            mixinbox = MessageInbox.create(type, key);
        }
        return mixinbox;
    }

    private boolean saveMessageInBox(List<MessageInbox> mixinboxes) {
        return mMessageInboxStore.replaceBatch(MessageInboxConverter.listParseMessageInboxToMessageInboxPO(mixinboxes));
    }

    /**
     * Groups messages in input order, keyed by tag when type is 2 and by conversation code for any
     * other type; messages sharing a key share one list.
     */
    private Map<String, List<Message>> splitByType(int type, List<Message> messages) {
        Map<String, List<Message>> result = new HashMap<>();
        for (Message message : messages) {
            String key;
            if (type == 2) {
                key = message.getTag();
            } else {
                key = message.getConvCode().getCode();
            }

            List<Message> list = result.get(key);
            if (list == null) {
                list = new ArrayList<>();
                result.put(key, list);
            }
            list.add(message);
        }

        return result;
    }

    /**
     * Reports whether the inbox changed and so needs saving. It returns false when the inbox
     * already contains the segment, when the mode is MODE_NONE or an unknown value, or when the
     * inbox call throws, in which case the error is logged and not rethrown.
     */
    private boolean tryAddSegment(MessageInbox mixinbox, Segment segment, int mode) {
        boolean result = true;
        mixinbox.toJSONString();
        try {

            if (!mixinbox.isContainSegment(segment)) {
                if (mode == MODE_ADD) {
                    mixinbox.addSegment(segment);
                } else if (mode == MODE_APPEND) {
                    mixinbox.appendSegment(segment);
                } else if (mode == MODE_REPLACE) {
                    mixinbox.replaceSegment(segment);
                } else if (mode == MODE_INIT) {
                    mixinbox.initSegment(segment);
                } else {
                    result = false;
                }
            } else {
                result = false;
            }

        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", Log.getStackTraceString(e));
            result = false;
        }
        return result;
    }

    /**
     * 存储一段消息分段
     *
     * @param shouldFetch 拉取新消息时，最小值为0
     */
    public boolean saveMessageSegment(int type, List<Message> messages, int mode, boolean shouldFetch) {
        // Returns true without touching the store when no inbox changed, otherwise the result of
        // the single batch replace.
        List<MessageInbox> needSaveMixinboxes = new ArrayList<>();
        Map<String, List<Message>> fileterResult = splitByType(type, messages);
        for (Map.Entry<String, List<Message>> messageEntry : fileterResult.entrySet()) {
            MessageInbox mixinbox = findIfNotCreateMessageInBox(type, messageEntry.getKey());
            if (mixinbox != null) {

                Segment messageSegment = createMessageSegment(messageEntry.getValue(), shouldFetch);
                // Only inboxes that tryAddSegment reports as changed are collected, so unchanged
                // ones are not rewritten.
                if (tryAddSegment(mixinbox, messageSegment, mode)) {
                    needSaveMixinboxes.add(mixinbox);
                }
            } else {
                throw new RuntimeException("MessageInbox drop!");
            }

        }
        if (needSaveMixinboxes.size() > 0) {
            return saveMessageInBox(needSaveMixinboxes);
        }

        return true;
    }

    /**
     * 存储一段消息分段
     */
    public boolean saveMessageSegment(int type, List<Message> messages, int mode) {
        // Passes shouldFetch as true, so each segment starts at its group's smallest sortedTime
        // and not at 0.
        return saveMessageSegment(type, messages, mode, true);
    }

    /**
     * Removes all inbox rows through the store; delete(type) below limits the removal to one type.
     */
    public void deleteAll() {
        mMessageInboxStore.deleteAll();
    }

    public void delete(int type) {
        mMessageInboxStore.delete(type);
    }

}
