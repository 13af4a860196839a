/*
 * Converts chat messages both ways between the legacy IM MessageItem and the pipeline Message.
 * convertToWxNetMessage picks the legacy subtype, content and media fields from the pipeline
 * msgType, and it copies the String-valued ext entries into the item's ext map.
 * convertToRippleMessage first calls initMessage to set identity, conversation, time, ext info and
 * message code, then builds a body by legacy subtype, passing template and dynamic subtypes to
 * helpers, and finally serialises the body and recomputes the id and summary. The ext key
 * "realMsgId" carries the numeric id across both directions, so converting the same message again
 * keeps its id. Two 30-entry LRU caches keyed by MD5 back the image lookup helper.
 */
package com.alibaba.mobileim.wxadpter.util;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.message.WxEnum;
import com.alibaba.mobileim.message.base.IDynamicMsg;
import com.alibaba.mobileim.message.base.IDynamicPackerMsg;
import com.alibaba.mobileim.message.base.ITemplateMsg;
import com.alibaba.mobileim.message.model.DynamicMsg;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.message.utils.OriginalImageRelatedProtocolProcesser;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.taobao.message.biz.util.MessageConvertUtil;
import com.taobao.message.biz.util.MessageSummaryUtil;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.extmodel.message.msgbody.Attachment;
import com.taobao.message.extmodel.message.msgbody.AudioMsgBody;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.extmodel.message.msgbody.FileMsgBody;
import com.taobao.message.extmodel.message.msgbody.GeoMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageExMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageMsgBody;
import com.taobao.message.extmodel.message.msgbody.SystemMsgBody;
import com.taobao.message.extmodel.message.msgbody.Template;
import com.taobao.message.extmodel.message.msgbody.TemplateMsgBody;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.extmodel.message.msgbody.VideoMsgBody;
import com.taobao.message.extmodel.message.msgbody.custom.YWDegradeStrategy;
import com.taobao.message.extmodel.message.util.CustomMsgBodyExtUtil;
import com.taobao.message.kit.util.ClientCodeUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.message.model.MsgCodeHelper;
import com.taobao.message.service.inter.message.model.UnReadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：IM消息和mbp消息体相互转换的工具类。
 * 旧im消息：com.alibaba.mobileim.message.model.MessageItem；
 * mbp消息：com.taobao.message.service.inter.message.model.Message；
 */
public class MessageConverter {
    private static final String TAG = "MessageConverter";
    /**
     * Maps an image MD5 to a MessageItem whose URL, size, subtype and dimensions getImageCacheMsg
     * copies into any item with the same digest; the default LruCache sizing counts entries, so at
     * most 30 digests are kept.
     */
    private static LruCache<String, MessageItem> wwImageCache = new LruCache<>(30);
    /**
     * Maps an MD5 to the items that asked for it while wwImageCache had no entry; getImageCacheMsg
     * creates the list on the first miss and appends on later ones, and the whole list is evicted
     * with its key.
     */
    private static LruCache<String, List<MessageItem>> wwMd5Cache = new LruCache<>(30);

    /**
     * 功能：将 Mbp(消息链路rippline) 的 Message 转换为旧 IM 的 MessageItem
     * 注意：只解析支持的消息类型
     *
     * @param mbpMessage rippline消息
     * @return 旧参数im消息
     */
    public static MessageItem convertToWxNetMessage(Message mbpMessage) {
        // Besides building the item, this method changes the caller's Message: it creates the ext
        // map if absent, fills an empty message id, and stores "realMsgId".
        MessageItem imMessageItem = new MessageItem();
        // The ext map must exist before getMsgId reads it and before "realMsgId" is written into
        // it below.
        if (mbpMessage.getExtInfo() == null) {
            mbpMessage.setExtInfo(new HashMap<>());
        }
        // getMsgId reuses an existing "realMsgId" and otherwise draws a new UUID. Because the id
        // is stored back into the ext map below, a second conversion of the same Message yields
        // the same id.
        imMessageItem.setMsgId(getMsgId(mbpMessage));
        if (TextUtils.isEmpty(mbpMessage.getMsgCode().getMessageId())) {
            // The message code takes the numeric id as a decimal string, so both models refer to
            // the same id.
            mbpMessage.getMsgCode().setMessageId("" + imMessageItem.getMsgId());
        }
        // This is stored as a Long, so the String-only copy loop below does not carry it into the
        // item's ext map.
        mbpMessage.getExtInfo().put("realMsgId", imMessageItem.getMsgId());
        int messageType = mbpMessage.getMsgType();
        // The item keeps whole seconds by integer division alongside the full milliseconds; for
        // example, 5250 ms gives time 5 and millisecondTime 5250.
        imMessageItem.setTime(mbpMessage.getSendTime() / 1000);
        imMessageItem.setMillisecondTime(mbpMessage.getSendTime());

        // Sender and receiver must be non-null, because both are dereferenced here without checks.
        imMessageItem.setAuthorName(AccountUtils.getShortSnick(mbpMessage.getSender().getTargetId()));    //设置消息的发送者名,不为空
        imMessageItem.setAuthorId(mbpMessage.getSender().getTargetId());
        imMessageItem.setTargetId(mbpMessage.getReceiver().getTargetId());  //设置消息接受者,不为空

        if (mbpMessage.getExtInfo() != null) {
            // When the Message came from initMessage, this key holds the item's own ext map
            // object. Entries copied below are then written into that same map.
            Map<String, String> extra = (Map<String, String>) mbpMessage.getExtInfo().get("msg_ext_info");
            imMessageItem.setMsgExtInfo(extra);   //设置消息的扩展信息
        }
        // The key is absent for messages that did not come from initMessage, so an empty map is
        // used instead.
        if (imMessageItem.getMsgExtInfo() == null) {
            imMessageItem.setMsgExtInfo(new HashMap<String, String>());
        }
        Map<String, String> info = imMessageItem.getMsgExtInfo();
        try {
            // Copies every top-level ext entry whose value is a String, overwriting equal keys.
            // Numbers, maps and other values are skipped. Any Throwable is logged, and conversion
            // continues with whatever was copied up to that point.
            Iterator<Map.Entry<String, Object>> entries = mbpMessage.getExtInfo().entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, Object> entry = entries.next();
                if (entry.getValue() instanceof String) {
                    info.put(entry.getKey(), (String) entry.getValue());
                }
            }
        } catch (Throwable e) {
            MessageLog.e(TAG, "put extinfo:" + e.getMessage());
        }

        // Each case casts getMsgContent() to the body class for its type. A type that matches no
        // case leaves content and subtype as the new MessageItem holds them.
        switch (messageType) {
            case 101:
                //消息体
                TextMsgBody textMsgBody = (TextMsgBody) mbpMessage.getMsgContent();
                //设置消息的内容为文本
                imMessageItem.setContent(textMsgBody.getText());
                //设置消息类型为文本
                imMessageItem.setSubType(0);
                break;
            case 102:
                ImageMsgBody imageMsgBody = (ImageMsgBody) mbpMessage.getMsgContent();
                // The send resolution selects which attachment and which width and height are
                // read. The long file size is narrowed to int.
                int resolutionType = imageMsgBody.getSendImageResolutionType();
                Attachment attachment = imageMsgBody.getAttachment(resolutionType);
                imMessageItem.setFileSize((int) attachment.getFileSize());
                imMessageItem.setWidth(imageMsgBody.getWidth(resolutionType));
                imMessageItem.setHeight(imageMsgBody.getHeight(resolutionType));
                imMessageItem.setMimeType(attachment.getMimeType());

                //设置消息的内容为图片,URL优先
                if (!TextUtils.isEmpty(attachment.getRemoteUrl())) {
                    imMessageItem.setContent(attachment.getRemoteUrl());
                } else {
                    imMessageItem.setContent(attachment.getLocalPath());
                }
                imMessageItem.setMimeType(imageMsgBody.getAttachment(resolutionType).getMimeType());
                //设置消息的类型为纯图片类型
                imMessageItem.setSubType(1);

                // 隐藏气泡时写入 show_type
                if (imageMsgBody.isHideMessageBubble()) {
                    // The enum value is written as a decimal string; initMessage parses it back
                    // with Integer.parseInt and restores the show type.
                    imMessageItem.getMsgExtInfo().put("show_type", String.valueOf(WxEnum.MessageShowType.WITHOUT_BUBBLE.getValue()));
                }

                // Pipeline resolution 2 maps to BIG_IMAGE, 3 to ORIGINAL_IMAGE, and every other
                // value falls back to BIG_IMAGE. A value of 1 therefore comes back as 2 after a
                // round trip.
                switch (imageMsgBody.getSendImageResolutionType()) {
                    case 2:
                        //2快速值 big
                        imMessageItem.setSendImageResolutionType(WxEnum.SendImageResolutionType.BIG_IMAGE);
                        break;
                    case 3:
                        //3快速值 original
                        imMessageItem.setSendImageResolutionType(WxEnum.SendImageResolutionType.ORIGINAL_IMAGE);
                        break;
                    default:
                        imMessageItem.setSendImageResolutionType(WxEnum.SendImageResolutionType.BIG_IMAGE);
                        break;
                }
                break;
            case 103:
                // Type 103 is flattened into a plain image: subtype 1, original resolution and a
                // bubble-less show type. Converting it back yields type 102, not 103.
                ImageExMsgBody gifMsgBody = (ImageExMsgBody) mbpMessage.getMsgContent();
                imMessageItem.setWidth(gifMsgBody.getWidth());
                imMessageItem.setHeight(gifMsgBody.getHeight());
                //设置消息的对象字符串为gif图的Url
                imMessageItem.setContent(gifMsgBody.getGifUrl());
                imMessageItem.setSubType(1);
                imMessageItem.setSendImageResolutionType(WxEnum.SendImageResolutionType.ORIGINAL_IMAGE);
                imMessageItem.getMsgExtInfo().put("show_type", String.valueOf(WxEnum.MessageShowType.WITHOUT_BUBBLE.getValue()));
                imMessageItem.setMimeType(gifMsgBody.getMimeType());
                break;


            case 104:
                // Audio becomes subtype 2. Content prefers the remote URL over the local path, as
                // for images.
                AudioMsgBody audioMsgBody = (AudioMsgBody) mbpMessage.getMsgContent();
                Attachment audioAttachment = audioMsgBody.getAttachment();
                imMessageItem.setFileSize((int) audioAttachment.getFileSize());
                imMessageItem.setDuration(audioMsgBody.getDuration());
                if (!TextUtils.isEmpty(audioAttachment.getRemoteUrl())) {
                    imMessageItem.setContent(audioAttachment.getRemoteUrl());
                } else {
                    imMessageItem.setContent(audioAttachment.getLocalPath());
                }
                imMessageItem.setMimeType(audioMsgBody.getAttachment().getMimeType());
                imMessageItem.setSubType(2);
                break;
            case 105:
                VideoMsgBody videoMsgBody = (VideoMsgBody) mbpMessage.getMsgContent();
                // Index 0 holds the video file and index 1 the cover, the same keys
                // convertToRippleMessage uses when it builds a VideoMsgBody.
                Attachment videoAttachment = videoMsgBody.getAttachment(0);
                Attachment coverAttachment = videoMsgBody.getAttachment(1);
                imMessageItem.setFileSize((int) videoAttachment.getFileSize());
                imMessageItem.setDuration((int) videoMsgBody.getDuration());
                imMessageItem.setWidth(videoMsgBody.getWidth());
                imMessageItem.setHeight(videoMsgBody.getHeight());
                // Every converted video is tagged with the fixed service name "wantu".
                imMessageItem.setService("wantu");
                if (!TextUtils.isEmpty(videoAttachment.getRemoteUrl())) {
                    imMessageItem.setContent(videoAttachment.getRemoteUrl());
                } else {
                    imMessageItem.setContent(videoAttachment.getLocalPath());
                }

                if (!TextUtils.isEmpty(coverAttachment.getRemoteUrl())) {
                    imMessageItem.setPreviewUrl(coverAttachment.getRemoteUrl());
                } else {
                    imMessageItem.setPreviewUrl(coverAttachment.getLocalPath());
                }
                imMessageItem.setSubType(3);

                break;
            case 116:
                // Location becomes subtype 8. The picture URL travels in the ext key "pic", which
                // the reverse conversion reads back.
                GeoMsgBody geoMsgBody = (GeoMsgBody) mbpMessage.getMsgContent();
                imMessageItem.setLatitude(geoMsgBody.getLatitude());
                imMessageItem.setLongitude(geoMsgBody.getLongitude());
                imMessageItem.setContent(geoMsgBody.getLocationText());
                //扩展消息map中额外携带位置图片
                imMessageItem.getMsgExtInfo().put("pic", geoMsgBody.getLocationPicUrl());
                imMessageItem.setSubType(8);
                break;
            case 107:
                // File messages carry only their file meta, under subtype 113.
                FileMsgBody fileMsgBody = (FileMsgBody) mbpMessage.getMsgContent();
                imMessageItem.setFileMeta(fileMsgBody.getFileMeta());
                imMessageItem.setSubType(113);

                break;
            case 108:
                // Type 108 reuses the text body but is marked with subtype 65360, which the
                // reverse conversion maps back to 108.
                TextMsgBody shortTextMsgBody = (TextMsgBody) mbpMessage.getMsgContent();
                //设置消息的内容为文本
                imMessageItem.setContent(shortTextMsgBody.getText());
                //设置消息类型为短信文本
                imMessageItem.setSubType(65360);
                break;
            case 109:
                CustomMsgBody customMsgBody = (CustomMsgBody) mbpMessage.getMsgContent();
                // The payload has the shape {"customize" or "internal": content, "header":
                // {"summary", "cstmMsgTrans", "degrade"}, "extra": ..., "tips": ...}. The case for
                // subtypes 17 and 66 in convertToRippleMessage parses the same keys, apart from
                // tips.
                JSONObject content = new JSONObject();// 自定义的内容
                JSONObject header = new JSONObject();// 控制信息，透明打标信息
                // The transparency flag is kept as 1 or 0 so it can be written as the string "1"
                // or "0".
                int  transparent = MessageExtUtil.isTransparent(mbpMessage) ? 1 : 0;
                YWDegradeStrategy degradeStrategy = customMsgBody.getDegradeStrategy();
                // With no degrade strategy, the header carries an empty string rather than
                // omitting the key.
                String degradeStr = "";
                if(degradeStrategy != null) {
                    degradeStr = degradeStrategy.getString();
                }

                try {
                    //控制消息相关的内容放在header中
                    header.put("summary", customMsgBody.getSummary());
                    header.put("cstmMsgTrans", String.valueOf(transparent));
                    header.put("degrade", degradeStr);
                    if (customMsgBody.isInternal()) {
                        content.put("internal", customMsgBody.getContent());
                    } else {
                        content.put("customize", customMsgBody.getContent());
                    }
                    content.put("header", header);

                    // extraData 直接 put
                    content.put("extra", customMsgBody.getExtraData());

                    Object tips = customMsgBody.getTips() ;
                    if (null != tips) {
                        content.put("tips", tips);
                    }

                } catch (JSONException e) {
                    // On a JSONException the payload keeps only the keys put before the failure,
                    // and conversion goes on.
                    e.printStackTrace();
                }

                //自定义消息的content是个payload，是个很长的json体
                imMessageItem.setContent(content.toString());
                //为消息扩展map加上透明消息信息
                if (imMessageItem.getMsgExtInfo() == null) {
                    imMessageItem.setMsgExtInfo(new HashMap<String, String>());
                }

                // 自定义消息类型为 103 时固定标记为透明
                if (CustomMsgBodyExtUtil.getCustomMsgType(customMsgBody) == 103) {
                    imMessageItem.getMsgExtInfo().put("cstmMsgTrans", "1");
                } else {
                    imMessageItem.getMsgExtInfo().put("cstmMsgTrans", String.valueOf(transparent));
                }

                // A "U" conversation gives subtype 66 and a "G" conversation gives 17; initMessage
                // chooses "G" for ids starting with "tribe". Any other entity type leaves the
                // subtype unset.
                if (TextUtils.equals(mbpMessage.getConversationIdentifier().getEntityType(), "U")) {
                    imMessageItem.setSubType(66);
                } else if (TextUtils.equals(mbpMessage.getConversationIdentifier().getEntityType(), "G")) {
                    imMessageItem.setSubType(17);
                }
                break;

            default:
                break;
        }
        //如果为空初始化，已在上层已初始化，这里只是保护下
        if (imMessageItem.getMsgExtInfo() == null) {
            imMessageItem.setMsgExtInfo(new HashMap<String, String>());
        }
        // The client id goes into ext "clientId", so initMessage later reuses it instead of
        // creating a new client code.
        if(MsgCodeHelper.getClientId(mbpMessage.getMsgCode()) != null) {
            imMessageItem.getMsgExtInfo().put("clientId", MsgCodeHelper.getClientId(mbpMessage.getMsgCode()));
        }
        return imMessageItem;
    }

    private static long getMsgId(Message mbpMessage) {
        // A non-empty value must be numeric, or Long.parseLong throws NumberFormatException to the
        // caller.
        String realMsgId = ValueUtil.getString(mbpMessage.getExtInfo(), "realMsgId");
        if(!TextUtils.isEmpty(realMsgId)) {
            return Long.parseLong(realMsgId);

        }else {
            return WXUtil.getUUID();
        }
    }

    public static Message convertToRippleMessage(String conversationId, MessageItem imMessage) {
        // A null item yields a null Message. The template and dynamic cases below can also return
        // null.
        if(imMessage == null) {
            return null;
        }
        // initMessage runs first because later steps depend on it: the image case reads the show
        // type it restores, and the summary at the end reads the ext keys it fills.
        Message rippleMessage = initMessage(conversationId, imMessage, imMessage.getAuthorName());
        // This shared attachment is used only by the audio case.
        Attachment attachment = new Attachment();

            // Each case sets a body and a pipeline msgType. Subtype -6 sets only type 110 and no
            // body, so msgData keeps the raw content set by initMessage.
            switch (imMessage.getSubType()) {
                case -6:
                    rippleMessage.setMsgType(110);
                    break;
                case -3:
                case -1:
                    // Subtypes -3 and -1 both become a system body of type 106.
                    SystemMsgBody sysMsgContent = new SystemMsgBody();
                    sysMsgContent.setContent(imMessage.getContent());
                    rippleMessage.setMsgContent(sysMsgContent);
                    rippleMessage.setMsgType(106);
                    break;
                case 0:
                    //文本消息
                    TextMsgBody textMsgBody = new TextMsgBody();
                    textMsgBody.setText(imMessage.getContent());
                    rippleMessage.setMsgContent(textMsgBody);
                    rippleMessage.setMsgType(101);
                    break;
                case 1:
                case 4:
                    ImageMsgBody imageMsgBody = new ImageMsgBody();
                    // This is the inverse of the mapping in convertToWxNetMessage: BIG_IMAGE gives
                    // 2, ORIGINAL_IMAGE gives 3, and anything else gives 2.
                    switch (imMessage.getSendImageResolutionType()) {
                        case BIG_IMAGE:
                            imageMsgBody.setSendImageResolutionType(2);
                            break;
                        case ORIGINAL_IMAGE:
                            imageMsgBody.setSendImageResolutionType(3);
                            break;
                        default:
                            imageMsgBody.setSendImageResolutionType(2);
                            break;
                    }
                    // The keys are 1 for preview, 2 for big and 3 for original, which are the
                    // resolution values convertToWxNetMessage passes to getAttachment.
                    Attachment previewAttachment = new Attachment();
                    Attachment bigAttachment = new Attachment();
                    Attachment originalAttachment = new Attachment();

                    imageMsgBody.putAttachment(1, previewAttachment);
                    imageMsgBody.putAttachment(2, bigAttachment);
                    imageMsgBody.putAttachment(3, originalAttachment);

                    //自动获得是否有原图
                    boolean hasOriginalImage = OriginalImageRelatedProtocolProcesser.hasOriginalImageAtServerJudgeByURL(imMessage.getContent(), imMessage);
                    imageMsgBody.setHasOriginal(hasOriginalImage);

                    // For direction 1 (receiving), the original attachment gets a reworked URL and
                    // the size only if the server has the original; otherwise the size goes on the
                    // big attachment. For direction 0 (sending), the original URL and size are
                    // always set. Any other direction sets no size.
                    if(imMessage.getDirection() == 1){
                        if(imageMsgBody.hasOriginal()){
                            //收消息时，如果原图存在，使用originalAttachment作为最大URL，否则bigAttachment作为最大URL
                            originalAttachment.setRemoteUrl(OriginalImageRelatedProtocolProcesser.reworkURLBasedOnSendImageResolution(imMessage, WxEnum.SendImageResolutionType.ORIGINAL_IMAGE));
                            originalAttachment.setFileSize(imMessage.getFileSize());
                        }else{
                            bigAttachment.setFileSize(imMessage.getFileSize());
                        }
                    }else if(imMessage.getDirection() == 0) {         //发消息时，直接使用原图的URL
                        originalAttachment.setRemoteUrl(OriginalImageRelatedProtocolProcesser.reworkURLBasedOnSendImageResolution(imMessage, WxEnum.SendImageResolutionType.ORIGINAL_IMAGE));
                        originalAttachment.setFileSize(imMessage.getFileSize());
                    }


                    //无论收消息还是发消息，都使用最大宽高作为最终消息内涵
                    imageMsgBody.setWidth(3, imMessage.getWidth());
                    imageMsgBody.setHeight(3, imMessage.getHeight());
                    imageMsgBody.setWidth(2, imMessage.getWidth());
                    imageMsgBody.setHeight(2, imMessage.getHeight());
                    imageMsgBody.setWidth(1, imMessage.getWidth());
                    imageMsgBody.setHeight(1, imMessage.getHeight());

                    // The preview attachment takes previewUrl and the big attachment takes the
                    // content URL; the original attachment only has a URL when set above.
                    previewAttachment.setRemoteUrl(imMessage.getPreviewUrl());
                    bigAttachment.setRemoteUrl(imMessage.getContent());

                    if (WXUtil.isGif(imMessage.getPreviewUrl())) {
                        previewAttachment.setMimeType("gif");
                    }

                    if (WXUtil.isGif(imMessage.getContent())) {
                        // This replaces the subtype stored under "msg_type" by initMessage, so an
                        // image whose content is a GIF is reported as 4.
                        rippleMessage.getExtInfo().put("msg_type", 4);//表示是属于IM中gif消息
                        bigAttachment.setMimeType("gif");
                        originalAttachment.setMimeType("gif");
                    }

                    // initMessage may already have set the show type from ext "show_type", so a
                    // bubble-less item stays bubble-less after the round trip.
                    imageMsgBody.setHideMessageBubble(imMessage.getShowType() == WxEnum.MessageShowType.WITHOUT_BUBBLE);

                    rippleMessage.setMsgContent(imageMsgBody);
                    rippleMessage.setMsgType(102);
                    break;
                case 2:
                    //语音消息
                    AudioMsgBody audioMsgBody = new AudioMsgBody();
                    // The audio text comes from ext "audio_text", so this case needs a non-null
                    // ext map on the item.
                    audioMsgBody.setAttachment(attachment);
                    audioMsgBody.setDuration(imMessage.getDuration());
                    audioMsgBody.setAudioText(imMessage.getMsgExtInfo().get("audio_text"));
                    audioMsgBody.getAttachment().setFileSize(imMessage.getFileSize());
                    audioMsgBody.getAttachment().setRemoteUrl(imMessage.getContent());
                    rippleMessage.setMsgContent(audioMsgBody);
                    rippleMessage.setMsgType(104);

                    break;
                case 3:
                    //视频消息
                    VideoMsgBody videoMsgBody = new VideoMsgBody();
                    // Index 0 is the mp4 video and index 1 the preview, matching the indices read
                    // in convertToWxNetMessage.
                    Attachment videoPreviewAttachment = new Attachment();
                    Attachment videoOriginalAttachment = new Attachment();

                    videoMsgBody.putAttachment(0, videoOriginalAttachment);
                    videoMsgBody.putAttachment(1, videoPreviewAttachment);

                    videoOriginalAttachment.setRemoteUrl(imMessage.getContent());
                    videoOriginalAttachment.setMimeType("mp4");
                    videoOriginalAttachment.setFileSize(imMessage.getFileSize());
                    videoOriginalAttachment.setRemoteUrl(imMessage.getContent());
                    videoMsgBody.setDuration(imMessage.getDuration());
                    videoPreviewAttachment.setRemoteUrl(imMessage.getPreviewUrl());
                    videoMsgBody.setWidth(imMessage.getWidth());
                    videoMsgBody.setHeight(imMessage.getHeight());

                    rippleMessage.setMsgContent(videoMsgBody);
                    rippleMessage.setMsgType(105);

                    break;

                case 8:
                    //位置消息
                    GeoMsgBody geoMsgBody = new GeoMsgBody();
                    // The picture URL is read from ext "pic", where convertToWxNetMessage put it,
                    // so the ext map must be non-null here.
                    geoMsgBody.setLatitude(imMessage.getLatitude());
                    geoMsgBody.setLongitude(imMessage.getLongitude());
                    geoMsgBody.setLocationText(imMessage.getContent());
                    geoMsgBody.setLocationPicUrl(imMessage.getMsgExtInfo().get("pic"));
                    rippleMessage.setMsgContent(geoMsgBody);
                    rippleMessage.setMsgType(116);
                    break;

                case 9:
                    // Subtype 9 is carried as a text body but with pipeline type 118.
                    TextMsgBody textMsgBody118 = new TextMsgBody();
                    textMsgBody118.setText(imMessage.getContent());
                    rippleMessage.setMsgContent(textMsgBody118);
                    rippleMessage.setMsgType(118);
                    break;

                case 17:
                case 66:
                    //自定义消息
                    CustomMsgBody customMsgBody = new CustomMsgBody();
                    // The raw payload is kept verbatim. The parsing below needs a "header" object:
                    // if it is missing, getJSONObject throws, the exception is caught, and the
                    // body keeps only the raw content.
                    customMsgBody.setRawContent(imMessage.getContent());
                    try {
                        JSONObject contentJson = new JSONObject(imMessage.getContent());
                        JSONObject headerJson = contentJson.getJSONObject("header");
                        if (headerJson.has("summary")) {
                            customMsgBody.setSummary(headerJson.getString("summary"));
                        } else {
                            customMsgBody.setSummary("");
                        }
                        // "customize" takes precedence over "internal". With neither present, no
                        // content is set.
                        if (contentJson.has("customize")) {
                            customMsgBody.setContent(contentJson.getString("customize"));
                        } else if (contentJson.has("internal")) {
                            customMsgBody.setContent(contentJson.getString("internal"));
                        }
                        headerJson.has("cstmMsgTrans");
                        if (headerJson.has("degrade")) {
                            // The degrade string is wrapped with the app key into a strategy; an
                            // empty string still creates one.
                            customMsgBody.setDegradeStrategy(new YWDegradeStrategy(headerJson.optString("degrade"), SysUtil.getAppKey()));
                        }
                        if (contentJson.has("extra")) {
                            customMsgBody.setExtraData(contentJson.get("extra"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rippleMessage.setMsgContent(customMsgBody);
                    rippleMessage.setMsgType(109);
                    break;

                case 65:
                case 211:
                    //模板消息
                    if (!(imMessage instanceof ITemplateMsg)) {
                        return null;
                    }
                    rippleMessage.setMsgType(503);
                    initTemplateMessage(rippleMessage, (ITemplateMsg) imMessage);
                    break;

                case 112:
                    //动态消息
                    if (!(imMessage instanceof IDynamicPackerMsg)) {
                        return null;
                    }
                    initDynamicMessage(rippleMessage, (IDynamicMsg) imMessage);
                    rippleMessage.setMsgType(129);
                    break;

                case 113:
                    //文件消息
                    FileMsgBody fileMsgBody = new FileMsgBody();
                    // Only the file meta is carried; this is the inverse of pipeline type 107.
                    fileMsgBody.setFileMeta(imMessage.getFileMeta());
                    rippleMessage.setMsgContent(fileMsgBody);
                    rippleMessage.setMsgType(107);
                    break;

                case 65360:
                    //短信文本
                    TextMsgBody shortTextMsgBody = new TextMsgBody();
                    // Subtype 65360 goes back to type 108 with a text body.
                    shortTextMsgBody.setText(imMessage.getContent());
                    rippleMessage.setMsgContent(shortTextMsgBody);
                    rippleMessage.setMsgType(108);
                    break;

                default:
                    // Unknown subtypes become a text message with a placeholder. If ext
                    // "unknown_msg" holds JSON whose "behavior" is "DEGRADE_DISP" and whose
                    // "degradeMessage" is non-empty, that message is shown instead; for example,
                    // {"behavior":"DEGRADE_DISP","degradeMessage":"X"} gives text "X". A null ext
                    // map or bad JSON is caught and leaves the placeholder.
                    WxLog.e(TAG, "convertToRippleMessage unknown type:" + imMessage.getSubType());
                    TextMsgBody txtMsgBody = new TextMsgBody();
                    String text = "该版本暂不支持该消息类型";
                    try {
                        Map<String, String> msgExtraInfo = imMessage.getMsgExtInfo();
                        String unknownMsg = msgExtraInfo.get(MessageConverter.MsgExtraInfo.UNKNOWN_MSG);
                        if(!TextUtils.isEmpty(unknownMsg)) {
                            JSONObject degradeObject = new JSONObject(unknownMsg);
                            if(TextUtils.equals(degradeObject.optString(MessageConverter.MsgExtraInfo.DEGRADE_TYPE), MessageConverter.MsgExtraInfo.DEGRADE_DISP)) {
                                String degradeMsg = degradeObject.optString(MessageConverter.MsgExtraInfo.DEGRADE_MESSAGE);
                                if(TextUtils.isEmpty(degradeMsg)) {
                                    text = "该版本暂不支持该消息类型";
                                } else {
                                    text = degradeMsg;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        WxLog.e(TAG, "convertToRippleMessage unknown type:", e);
                    }
                    txtMsgBody.setText(text);
                    rippleMessage.setMsgContent(txtMsgBody);
                    rippleMessage.setMsgType(101);
                    break;
            }
            // The item's real id is used when non-zero, otherwise its msgId; convertToWxNetMessage
            // reads this key back through getMsgId.
            rippleMessage.getExtInfo().put("realMsgId",
                    imMessage.getRealMsgId() == 0 ? imMessage.getMsgId() : imMessage.getRealMsgId());
            if (rippleMessage.getMsgContent() != null) {
                // When a body exists, it replaces the raw content that initMessage put into
                // msgData with its fastjson serialisation. With a null body, the earlier msgData
                // stays.
                rippleMessage.setMsgData(JSON.toJSONString(rippleMessage.getMsgContent()));
            }
            // The id conversion and the summary run last, after body, type and ext info are final.
            MessageConvertUtil.convertMessageId(rippleMessage);
            rippleMessage.setSummary(MessageSummaryUtil.getMessageSummary(rippleMessage));
        return rippleMessage;
    }

    private static Message initMessage(String conversationId, MessageItem imMessage, String name) {
        // Conversation ids starting with "tribe" are treated as groups ("G"); all others as single
        // chats ("U").
        String entityType = "U";
        if (conversationId.startsWith("tribe")) {
            entityType = "G";
        }

        Message rippleMessage = new Message(Target.obtain(imMessage.getTargetId()));
        ConversationIdentifier identifier = ConversationIdentifier.obtain(Target.obtain("3", conversationId), entityType);
        identifier.setCvsType(0);
        rippleMessage.setConversationIdentifier(identifier);
        rippleMessage.setSender(Target.obtain("3", imMessage.getAuthorId()));
        rippleMessage.setReceiver(Target.obtain("3", imMessage.getTargetId()));
        // The item's integer direction is mapped to the pipeline direction enum.
        MessageExtUtil.setDirection(rippleMessage, MessageExtUtil.Direction.valueOf(imMessage.getDirection()));

        //会话id
        rippleMessage.setConvCode(new ConversationCode(conversationId));
        //消息体
        rippleMessage.setMsgData(imMessage.getContent());
        // Milliseconds are preferred. A zero value falls back to seconds times 1000L, computed in
        // long arithmetic; for example, time 5 gives 5000.
        rippleMessage.setSendTime(imMessage.getMillisecondTime());
        if (rippleMessage.getSendTime() == 0) {
            rippleMessage.setSendTime(imMessage.getTime() * 1000L);
        }
        // Every converted message gets the fixed send status 12.
        rippleMessage.setSendStatus(12);
        // A read status of 0 maps to 0 and any other value to 1 in the first UnReadInfo argument.
        rippleMessage.setUnReadInfo(new UnReadInfo(imMessage.getMsgReadStatus() == 0 ? 0 : 1, 0));
        rippleMessage.getExtInfo().put("msg_type", imMessage.getSubType());
        rippleMessage.getExtInfo().put("author_name", name);
        rippleMessage.getExtInfo().put("from", imMessage.getFrom());
        rippleMessage.getExtInfo().put("security", imMessage.getSecurity());
        rippleMessage.getExtInfo().put("security_tips", imMessage.getSecurityTips());
        rippleMessage.getExtInfo().put("custom_msg_type", imMessage.getCustomMsgSubType());

        Map<String, String> msgExt = imMessage.getMsgExtInfo();

        // A non-positive id is replaced by a fresh UUID. The id is then combined with the
        // conversation target and the sender id into the pipeline message id.
        long msgId = imMessage.getMsgId() > 0 ? imMessage.getMsgId() : WXUtil.getUUID();
        // An existing "clientId" is reused; otherwise a code is derived from the conversation id
        // and send time, which is why the send time is set first.
        String clientId = msgExt == null ? null : msgExt.get("clientId");
        if (TextUtils.isEmpty(clientId)) {
            clientId = ClientCodeUtil.createClientCode(conversationId, rippleMessage.getSendTime());
        }
        rippleMessage.setMsgCode(new MsgCode(MessageConvertUtil.convertToRippleMsgId(String.valueOf(msgId),identifier.getTarget().getTargetId(), rippleMessage.getSender().getTargetId()), clientId));

        // Offline items are tagged with message source 4.
        if (imMessage.isOffline()) {
            rippleMessage.getExtInfo().put("messageSource", 4);
        }


        if (null != msgExt) {

            // msg mbp 需要使用
            if (msgExt.containsKey("isLocal")) {
                // Boolean.parseBoolean treats anything other than "true", ignoring case, as false.
                MessageExtUtil.setLocal(rippleMessage, Boolean.parseBoolean(msgExt.get("isLocal")));
            }

            // The map is stored both whole and flattened. Because putAll runs after the puts
            // above, ext keys such as "msg_type" or "from" override the values set from the item's
            // fields.
            rippleMessage.getExtInfo().put("msg_ext_info", msgExt);
            rippleMessage.getExtInfo().putAll(msgExt);


            try {
                // "conversation_suggestions" is parsed as JSON. Non-empty "suggestions" and
                // "chat_context" strings are lifted into the ext map, and a parse failure is
                // printed and skipped.
                String suggestion = msgExt.get("conversation_suggestions");
                if (!TextUtils.isEmpty(suggestion)) {
                    JSONObject jsonObject = new JSONObject(suggestion);
                    String suggestionsStr = jsonObject.optString("suggestions");
                    if (!TextUtils.isEmpty(suggestionsStr)) {
                        rippleMessage.getExtInfo().put("suggestions", suggestionsStr);
                    }
                    String context = jsonObject.optString("chat_context");
                    if (!TextUtils.isEmpty(context)) {
                        rippleMessage.getExtInfo().put("chat_context", context);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The show type is written back onto the input item, which the image case reads
                // later. The ext entry is replaced by its integer form, and show types that need
                // no summary or unread count get "needUpdateSummary" and "needCount" set to 0. A
                // non-numeric value is caught and skipped.
                String showTypeStr = msgExt.get("show_type");
                if (!TextUtils.isEmpty(showTypeStr)) {
                    int showType = Integer.parseInt(showTypeStr);
                    imMessage.setShowType(WxEnum.MessageShowType.valueOf(showType));
                    rippleMessage.getExtInfo().put("show_type", showType);
                    if (!WxEnum.MessageShowType.needSummary(showType)) {
                        rippleMessage.getExtInfo().put("needUpdateSummary", 0);
                    }
                    if (!WxEnum.MessageShowType.needUnReadUnm(showType)) {
                        rippleMessage.getExtInfo().put("needCount", 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rippleMessage;
    }

    private static void initTemplateMessage(Message rippleMessage, ITemplateMsg _message)
    {
        //bc 下发的旧版动态消息转成新的动态消息
        if(bc2CcSpecailLogic(rippleMessage, _message.getTmpid(), _message.getTmp())) return;
        // Reached only when bc2CcSpecailLogic returned false; on the bc path the message keeps the
        // type and msgData that method set and gets no template body.
        TemplateMsgBody templateMsgBody = new TemplateMsgBody();
        Template template = new Template();
        // Collects every template field into one JSON object. org.json's put drops keys whose
        // value is null, and a JSONException stops the filling at the failing key while keeping
        // the earlier ones.
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("content", _message.getContent());
            tempJson.put("tempId", _message.getTmpid());
            tempJson.put("temp", _message.getTmp());
            tempJson.put("title", _message.getTitle());
            tempJson.put("summary", _message.getSummary());
            tempJson.put("icon", _message.getIcon());
            tempJson.put("groupId",_message.getGroupid());
            tempJson.put("groupType",_message.getGroupType());
            tempJson.put("degradeText", _message.getDegradeText());
            tempJson.put("degradeType", _message.getDegradeType());
            tempJson.put("expireTime", _message.getExpireTime());
            tempJson.put("action", _message.getAction());
            tempJson.put("trackArg", _message.getUsertrackArgs());
            tempJson.put("data", _message.getData());
            tempJson.put("layout", _message.getLayout());
            tempJson.put("bgRight", _message.getBgRight());
            tempJson.put("bgLeft", _message.getBgLeft());
            tempJson.put("bgCenter", _message.getBgCenter());
            tempJson.put("wd", _message.getWd());

        }catch (JSONException e)
        {
            WxLog.e(TAG,"initTemplateMessage:",e);
        }
        // The inner content is the plain content string, while the raw content is the full JSON
        // built above.
        template.setInnerContent(_message.getContent());

        template.setRawContent(tempJson.toString());
        templateMsgBody.setTemplate(template);
        rippleMessage.setMsgContent(templateMsgBody);
    }

    //将 bc 下发的旧版动态消息转成新的动态消息
    private static boolean bc2CcSpecailLogic(Message rippleMessage, int tmpid, String tmp)
    {
        /*
        * bc下发的消息走到im端后，tmpid=20015，需要把tmp当做一个json解析才能还原原消息,
        * json={"headers":{},"body":{"tempId":...,"templateData":{...}}}
        * */

        if(tmpid == 20015) {
            // The type from body.tempId replaces 503, and the templateData object becomes msgData;
            // for example, {"body":{"tempId":N,"templateData":{...}}} gives type N. A parse
            // failure or a missing "body" is caught and leaves type 503. True is returned either
            // way, so no template body is built.
            try {
                JSONObject object = new JSONObject(tmp);
                JSONObject bodyJson = object.optJSONObject("body");
                int newMessageType = bodyJson.optInt("tempId");
                JSONObject newTmp = bodyJson.optJSONObject("templateData");
                rippleMessage.setMsgType(newMessageType);
                rippleMessage.setMsgData(newTmp.toString());
                rippleMessage.setExtInfo("convertFrom", "bc");
            }catch (Throwable e) {
                e.printStackTrace();
            }
            return true;
        }
        // Every other tmpid goes through the normal template conversion.
        return false;
    }

    private static void initDynamicMessage(Message rippleMessage, IDynamicMsg _message) {
        // "add" builds fields plus content extended by add_expand. "update" builds fields plus
        // originMsgId and marks the message transparent. Any other op type leaves an empty JSON as
        // raw content.
        TemplateMsgBody templateMsgBody = new TemplateMsgBody();
        Template template = new Template();
        JSONObject tempJsonContent = new JSONObject();

        try {
            if(TextUtils.equals(_message.getOpType(), "add")) {//动态消息, 创建
                tempJsonContent.put("bizType", _message.getBizType());
                tempJsonContent.put("bizUuid", _message.getBizUuid());
                tempJsonContent.put("opType", _message.getOpType());
                tempJsonContent.put("title", _message.getTitle());
                tempJsonContent.put("biz_account", _message.getMsgExtInfo().get("biz_account"));


                //content 有可能为空
                if (TextUtils.isEmpty(_message.getContent())) {
                    // An empty content returns before any body is set, so the message gets type
                    // 129 without a template body.
                    return;
                }
                // content 是一个JSON串，add_expand为可扩展字段
                try {

                    JSONObject newContent = new JSONObject(_message.getContent());
                    JSONObject addExpand = new JSONObject();
                    // The item's time in seconds is converted to milliseconds; for example, 5
                    // gives 5000.
                    addExpand.put("recent_update_time", _message.getTime() * 1000L);
                    addExpand.put("status", 0);// 消息状态：新建状态默认为0
                    addExpand.put("template_content", DynamicMsg.defaultTemplate);// 填充默认模板
                    addExpand.put("biz_account", _message.getMsgExtInfo().get("biz_account"));

                    newContent.put("add_expand", addExpand);

                    tempJsonContent.put("content", newContent);
                    template.setInnerContent(newContent.toString());
                } catch (JSONException e) {
                    // On a parse failure, raw content lacks "content" and the inner content stays
                    // unset, but the body is still attached below.
                    WxLog.i(TAG, "创建失败 expand=" + _message.getContent() + ",e=" + e.toString());
                    e.printStackTrace();
                } catch (Throwable e) {
                    WxLog.i(TAG, "创建失败 expand=" + _message.getContent() + ",e=" + e.toString());
                    e.printStackTrace();
                }


            } else if(TextUtils.equals(_message.getOpType(), "update")) {
                tempJsonContent.put("bizType", _message.getBizType());
                tempJsonContent.put("bizUuid", _message.getBizUuid());
                tempJsonContent.put("opType", _message.getOpType());
                tempJsonContent.put("title", _message.getTitle());
                tempJsonContent.put("originMsgId", _message.getOriginMsgId());

                // Update messages are flagged transparent.
                MessageExtUtil.setTransparent(rippleMessage, true);//动态消息更新消息的透明标记
            }
        }catch (JSONException e)
        {
            WxLog.e(TAG,"initDynamicMessage:",e);
        }
        // Raw content is always set here, even if building the JSON failed partway, except when
        // the early return above was taken.
        template.setRawContent(tempJsonContent.toString());
        templateMsgBody.setTemplate(template);
        rippleMessage.setMsgContent(templateMsgBody);
    }

    /***
     * 从缓存中根据MD5获取图片的url和大小信息
     */
    private static void getImageCacheMsg(String md5, MessageItem message) {
        // On a hit, the cached item's URL, preview, duration, size, subtype and dimensions are
        // copied onto the message. On a miss, the content becomes the MD5 itself and the message
        // is queued under that digest in wwMd5Cache.
        MessageItem imCacheMessage = wwImageCache.get(md5);
        if(null != imCacheMessage){
            WxLog.d(TAG,"Type_MD5 imageCahce, md5 = " + md5 + ", msgId = " + message.getMsgId());
            message.setContent(imCacheMessage.getContent());//图片url
            message.setPreviewUrl(imCacheMessage.getPreviewUrl());
            message.setDuration(imCacheMessage.getDuration());
            message.setFileSize(imCacheMessage.getFileSize());//图片大小
            message.setSubType(imCacheMessage.getSubType()); //消息类型
            message.setWidth(imCacheMessage.getWidth());
            message.setHeight(imCacheMessage.getHeight());
        }else{
            WxLog.d(TAG,"Type_MD5 md5Cahce, md5 = " + md5 + ", msgId = " + message.getMsgId());
            message.setContent(md5);
            List<MessageItem> messageList = wwMd5Cache.get(md5);
            if(null != messageList){
                messageList.add(message);
            }else{
                messageList = new ArrayList<MessageItem>();
                messageList.add(message);
                wwMd5Cache.put(md5, messageList);
            }
        }
    }

    /**
     * Key and value names for ext info. convertToRippleMessage reads UNKNOWN_MSG, DEGRADE_TYPE,
     * DEGRADE_DISP and DEGRADE_MESSAGE when falling back for unknown subtypes.
     */
    public class MsgExtraInfo {
        // 消息降级
        public static final String DEGRADE_MESSAGE = "degradeMessage";               //降级提示
        public static final String DEGRADE = "degrade";
        public static final String DEGRADE_DISP = "DEGRADE_DISP";
        public static final String DEGRADE_TYPE = "behavior";
        public static final String DEGRADE_DROP = "DROP";
        public static final String NEED = "need";
        public static final String INFO = "info";
        public static final String TITLE = "title";
        public static final String SOUND = "sound";
        public static final String XPUSH = "xpush";

        public static final String UNKNOWN_MSG = "unknown_msg";
        public static final String CUSTOM_INFO = "d";
        /**
         * The same key as the "cstmMsgTrans" literal written by the custom message conversion.
         */
        public static final String TRANSPARENT_FLAG = "cstmMsgTrans";                //自定义消息的透明标识

    }

}
