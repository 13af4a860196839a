package com.taobao.message.extmodel.message;

import com.taobao.message.extmodel.message.msgbody.AudioMsgBody;
import com.taobao.message.extmodel.message.param.AudioParam;
import android.webkit.URLUtil;

import com.taobao.message.extmodel.message.msgbody.ActivePart;
import com.taobao.message.extmodel.message.msgbody.Attachment;
import com.taobao.message.extmodel.message.msgbody.BusinessCardMsgBody;
import com.taobao.message.extmodel.message.msgbody.BaseAttachmentMsgBody;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.extmodel.message.msgbody.GeoMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageExMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageMsgBody;
import com.taobao.message.extmodel.message.msgbody.VideoMsgBody;
import com.taobao.message.extmodel.message.msgbody.ShareGoodsMsgBody;
import com.taobao.message.extmodel.message.msgbody.ShareShopMsgBody;
import com.taobao.message.extmodel.message.msgbody.SystemMsgBody;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.extmodel.message.param.BusinessCardParam;
import com.taobao.message.extmodel.message.param.ImageParam;
import com.taobao.message.extmodel.message.param.ShareGoodsParam;
import com.taobao.message.extmodel.message.param.ShareShopParam;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.extmodel.message.param.VideoParam;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

/**
 * Builds outgoing messages of the extended message model for a conversation (the message is
 * addressed to the conversation's target and stamped with the current time).
 */
public class MessageBuilder {

    /** The business card message type (the type the body converters map BusinessCardMsgBody to). */
    public static final int MSG_TYPE_BUSINESS_CARD = 120;

    /** The text message type (the type the body converters map TextMsgBody to). */
    public static final int MSG_TYPE_TEXT = 101;

    /** A text message: the text, its urls, the users it mentions and the message it quotes. */
    public static Message createTextMessage(TextParam param, ConversationIdentifier identifier) {
        Message message = new Message(identifier);
        message.setMsgType(MSG_TYPE_TEXT);
        message.setSendTime(TimeStamp.getCurrentTimeStamp());
        TextMsgBody body = new TextMsgBody();
        body.setText(param.getText());
        body.setUrls(param.getUrls());
        body.setAtUserIds(param.getAtUserIds());
        body.setQt(param.getQuote());
        message.setMsgContent(body);
        message.setSummary(param.getText());
        return message;
    }

    /**
     * A business card: the card's picture, title and subtitle, the user it shows, its source as
     * the footer, and the page the card opens.
     */
    public static Message createBusinessCardMessage(BusinessCardParam param, ConversationIdentifier identifier, String actionUrl) {
        Message message = new Message(identifier);
        message.setMsgType(MSG_TYPE_BUSINESS_CARD);
        message.setSendTime(TimeStamp.getCurrentTimeStamp());
        BusinessCardMsgBody body = new BusinessCardMsgBody();
        body.setPicUrl(param.getPicUrl());
        body.setTitle(param.getTitle());
        body.setSubTitle(param.getSubtitle());
        body.setExtUserId(param.getUserId());
        body.setFooterText(param.getSource());
        body.setFooterIcon(param.getSourceIconUrl());
        body.setActionUrl(actionUrl);
        message.setMsgContent(body);
        message.setSummary("[名片]" + param.getTitle());
        return message;
    }

    /** The shared shop message type (the type DTalkMessageBodyConvertOpenPointProvider maps ShareShopMsgBody to). */
    public static final int MSG_TYPE_SHARE_SHOP = 112;

    /**
     * A shared shop card: its picture, title, rank picture and the shop it shares, opening the card's
     * page; summed up as BaseMessageSummaryOpenPointProvider sums up a shop ("[店铺]" and the title).
     */
    public static Message createShareShopMessage(ShareShopParam param, ConversationIdentifier identifier) {
        Message message = new Message(identifier);
        message.setMsgType(MSG_TYPE_SHARE_SHOP);
        message.setSendTime(TimeStamp.getCurrentTimeStamp());
        ShareShopMsgBody body = new ShareShopMsgBody();
        body.setPicUrl(param.getPicUrl());
        body.setTitle(param.getTitle());
        body.setDescPicUrl(param.getRanckPicUrl());
        body.setActionUrl(param.getActionUrl());
        body.setExtShareId(param.getShareId());
        message.setMsgContent(body);
        message.setSummary("[店铺]" + param.getTitle());
        return message;
    }

    /** The shared goods message type (the type BaseMessageSummaryOpenPointProvider sums up ShareGoodsMsgBody by). */
    public static final int MSG_TYPE_SHARE_GOODS = 111;

    /**
     * A shared goods card: its picture, title, price, stamp and tag picture, the item it shares,
     * opening the card's page; summed up as BaseMessageSummaryOpenPointProvider sums up goods
     * ("[宝贝]" and the title).
     */
    public static Message createShareGoodsMessage(ShareGoodsParam param, ConversationIdentifier identifier) {
        Message message = new Message(identifier);
        message.setMsgType(MSG_TYPE_SHARE_GOODS);
        message.setSendTime(TimeStamp.getCurrentTimeStamp());
        ShareGoodsMsgBody body = new ShareGoodsMsgBody();
        body.setPicUrl(param.getPicUrl());
        body.setTitle(param.getTitle());
        body.setPrice(param.getPrice());
        body.setStamp(param.getStamp());
        body.setTagImgUrl(param.getTagImsgUrl());
        body.setActionUrl(param.getActionUrl());
        body.setItemId(param.getItemId());
        body.setExtShareId(param.getShareId());
        message.setMsgContent(body);
        message.setSummary("[宝贝]" + param.getTitle());
        return message;
    }

    /** A message of the conversation sent now, whose type and content the caller gives. */
    public static Message createBaseMessage(ConversationIdentifier identifier) {
        Message message = new Message(identifier);
        message.setSendTime(TimeStamp.getCurrentTimeStamp());
        return message;
    }

    /** The image message type (the type the body converters map ImageMsgBody to). */
    public static final int MSG_TYPE_IMAGE = 102;

    /**
     * An image: the picture at the given resolution type (ImageMsgBody.ImageResolutionType; 3, the
     * original, marks it as having its original) and its thumbnail, each from a local file or, for
     * a network url, from that url, as MessageBuildHelper reads them before sending. hideBubble
     * shows it without a bubble, as an expression.
     */
    public static Message createImageMessage(ImageParam param, int resolutionType, boolean hideBubble, ConversationIdentifier identifier) {
        Message message = new Message(identifier);
        message.setMsgType(MSG_TYPE_IMAGE);
        message.setSendTime(TimeStamp.getCurrentTimeStamp());
        ImageMsgBody body = new ImageMsgBody();
        body.setSendImageResolutionType(resolutionType);
        body.putAttachment(resolutionType, imageAttachment(param.getPath(), param.getMimeType()));
        body.putAttachment(ImageMsgBody.ImageResolutionType.THUMNAIL, imageAttachment(param.getThumnailPath(), param.getMimeType()));
        body.setWidth(resolutionType, param.getWidth());
        body.setHeight(resolutionType, param.getHeight());
        body.setHasOriginal(resolutionType == ImageMsgBody.ImageResolutionType.ORIGINAL);
        body.setHideMessageBubble(hideBubble);
        message.setMsgContent(body);
        return message;
    }

    /** The image-without-bubble (expression) message type (the type the body converters map ImageExMsgBody to). */
    public static final int MSG_TYPE_IMAGE_EX = 103;

    /** An expression: its picture's url, size and type, shown without a bubble. */
    public static Message createImageExMessage(ImageParam param, ConversationIdentifier identifier) {
        Message message = new Message(identifier);
        message.setMsgType(MSG_TYPE_IMAGE_EX);
        message.setSendTime(TimeStamp.getCurrentTimeStamp());
        ImageExMsgBody body = new ImageExMsgBody();
        body.setGifUrl(param.getPath());
        body.setUrl(param.getThumnailPath());
        body.setWidth(param.getWidth());
        body.setHeight(param.getHeight());
        body.setMimeType(param.getMimeType());
        message.setMsgContent(body);
        return message;
    }

    /** The video message type (the type the body converters map VideoMsgBody to). */
    public static final int MSG_TYPE_VIDEO = 105;

    /** A video: its file (VideoPartType.VIDEO) and length, and its cover picture (COVER). */
    public static Message createVideoMessage(VideoParam param, ImageParam cover, ConversationIdentifier identifier) {
        Message message = new Message(identifier);
        message.setMsgType(MSG_TYPE_VIDEO);
        message.setSendTime(TimeStamp.getCurrentTimeStamp());
        VideoMsgBody body = new VideoMsgBody();
        body.putAttachment(VideoMsgBody.VideoPartType.VIDEO, imageAttachment(param.getPath(), param.getMimeType()));
        body.putAttachment(VideoMsgBody.VideoPartType.COVER, imageAttachment(cover.getThumnailPath(), cover.getMimeType()));
        body.setDuration(param.getDuration());
        body.setWidth(cover.getWidth());
        body.setHeight(cover.getHeight());
        message.setMsgContent(body);
        return message;
    }

    /** The place message type (the type the body converters map GeoMsgBody to). */
    public static final int MSG_TYPE_GEO = 116;

    /** A place: where it is, its name, and its map picture (a local file or a url), when there is one. */
    public static Message createMapMessage(double latitude, double longitude, String locationText, String imagePath, ConversationIdentifier identifier) {
        Message message = new Message(identifier);
        message.setMsgType(MSG_TYPE_GEO);
        message.setSendTime(TimeStamp.getCurrentTimeStamp());
        GeoMsgBody body = new GeoMsgBody();
        body.setLatitude(latitude);
        body.setLongitude(longitude);
        body.setLocationText(locationText);
        if (imagePath != null) {
            body.setAttachment(imageAttachment(imagePath, null));
            if (URLUtil.isNetworkUrl(imagePath)) {
                body.setLocationPicUrl(imagePath);
            }
        }
        message.setMsgContent(body);
        return message;
    }

    /** An attachment of a local file or, for a network url, of that url. */
    private static Attachment imageAttachment(String path, String mimeType) {
        Attachment attachment = new Attachment();
        if (URLUtil.isNetworkUrl(path)) {
            attachment.setRemoteUrl(path);
        } else {
            attachment.setLocalPath(path);
        }
        attachment.setMimeType(mimeType);
        return attachment;
    }

    /** The voice message type (the type the body converters map AudioMsgBody to). */
    public static final int MSG_TYPE_AUDIO = 104;

    /**
     * A voice message: the recording's file (or url) and its encoding, its length, its text and
     * whether that shows, and its sound wave in the message's ext (AudioMsgBody.EXT_KEY_SOUNDWAVE);
     * summed up as BaseMessageSummaryOpenPointProvider sums up a voice message ("[语音]").
     */
    public static Message createAudioMessage(AudioParam param, ConversationIdentifier identifier) {
        Message message = new Message(identifier);
        message.setMsgType(MSG_TYPE_AUDIO);
        message.setSendTime(TimeStamp.getCurrentTimeStamp());
        AudioMsgBody body = new AudioMsgBody();
        body.setAttachment(imageAttachment(param.getPath(), param.getMimeType()));
        body.setDuration(param.getDuration());
        body.setAudioText(param.getAudioText());
        body.setShowAudioText(Boolean.TRUE.equals(param.isShowAudioText()));
        if (param.getSoundWave() != null) {
            message.setExtInfo(AudioMsgBody.EXT_KEY_SOUNDWAVE, param.getSoundWave());
        }
        message.setMsgContent(body);
        message.setSummary("[语音]");
        return message;
    }

    /** The custom message type (the type the body converters map CustomMsgBody to). */
    public static final int MSG_TYPE_CUSTOM = 109;

    /** A custom message: its summary, its content (JSON text) and the extra data it carries. */
    public static Message createCustomMessage(String summary, String content, Object extraData, ConversationIdentifier identifier) {
        Message message = new Message(identifier);
        message.setMsgType(MSG_TYPE_CUSTOM);
        message.setSendTime(TimeStamp.getCurrentTimeStamp());
        CustomMsgBody body = new CustomMsgBody();
        body.setSummary(summary);
        body.setContent(content);
        body.setExtraData(extraData);
        message.setMsgContent(body);
        message.setSummary(summary);
        return message;
    }

    /**
     * A pay-for-another card: a custom message carrying the order the Weex page gives (its JSON as
     * the content, the map as extra data), summed up by the item's title.
     */
    public static Message createPayForAnotherMessage(java.util.Map<String, Object> order, ConversationIdentifier identifier) {
        Object title = order.get("title");
        return createCustomMessage(title == null ? "" : String.valueOf(title), com.alibaba.fastjson.JSON.toJSONString(order), order, identifier);
    }

    /** The system message type (the type the summaries read a SystemMsgBody's content from). */
    public static final int MSG_TYPE_SYSTEM = 106;

    /** A system message: its text, the template the text comes from, and the template's active parts. */
    public static Message createSystemMessage(String content, String templateContent, List<ActivePart> activeContent, ConversationIdentifier identifier) {
        Message message = new Message(identifier);
        message.setMsgType(MSG_TYPE_SYSTEM);
        message.setSendTime(TimeStamp.getCurrentTimeStamp());
        SystemMsgBody body = new SystemMsgBody();
        body.setContent(content);
        body.setTemplateContent(templateContent);
        body.setActiveContent(activeContent);
        message.setMsgContent(body);
        message.setSummary(content);
        return message;
    }

    /** The message forwarded to another conversation: the same type, content and summary, sent now. */
    public static Message createForwardMessage(ConversationIdentifier identifier, Message origin) {
        Message message = new Message(identifier);
        message.setMsgType(origin.getMsgType());
        message.setSendTime(TimeStamp.getCurrentTimeStamp());
        message.setMsgContent(origin.getMsgContent());
        message.setSummary(origin.getSummary());
        return message;
    }
}
