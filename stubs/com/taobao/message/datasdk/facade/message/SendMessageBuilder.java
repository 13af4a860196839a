// Stand-in for com.taobao.message.datasdk.facade.message.SendMessageBuilder: the data SDK's builder of outgoing messages; each model holds the conversation, a message type and the inputs as content
package com.taobao.message.datasdk.facade.message;

import com.taobao.message.datasdk.facade.message.param.CommentParam;
import com.taobao.message.extmodel.message.param.AudioParam;
import com.taobao.message.extmodel.message.param.ImageParam;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.extmodel.message.param.VideoParam;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;

import java.util.HashMap;
import java.util.Map;

public class SendMessageBuilder {
    /** The types the project's message helpers key on: text, image, video, location. */
    public static final int TYPE_TEXT = 101;
    public static final int TYPE_IMAGE = 102;
    public static final int TYPE_AUDIO = 104;
    public static final int TYPE_VIDEO = 105;
    public static final int TYPE_GEO = 116;

    public static SendMessageModel createImageMessage(ImageParam image, boolean original, boolean expression, String conversationCode) {
        SendMessageModel model = new SendMessageModel(conversationCode, TYPE_IMAGE);
        putImage(model, image);
        model.getContent().put("original", original);
        model.getContent().put("expression", expression);
        return model;
    }

    public static SendMessageModel createImageExMessage(ImageParam image, String conversationCode) {
        return createImageMessage(image, false, true, conversationCode);
    }

    /** Null when there is no video file to send. */
    public static SendMessageModel createVideoMessage(VideoParam video, ImageParam cover, String conversationCode) {
        if (video == null || video.getPath() == null) {
            return null;
        }
        SendMessageModel model = new SendMessageModel(conversationCode, TYPE_VIDEO);
        model.getContent().put("videoPath", video.getPath());
        model.getContent().put("duration", video.getDuration());
        model.getContent().put("format", video.getMimeType());
        putImage(model, cover);
        return model;
    }

    /** A copy of a message (its type, content, ext and device-only fields) for the conversation of the given code. */
    public static SendMessageModel createForwardMessage(Message message, ConversationIdentifier target, String conversationCode) {
        Map<String, String> ext = new HashMap<>();
        for (Map.Entry<String, Object> field : message.getExt().entrySet()) {
            ext.put(field.getKey(), field.getValue() == null ? null : String.valueOf(field.getValue()));
        }
        return new SendMessageModel(conversationCode, message.getMsgType(), message.getOriginalData(), message.getSummary(),
                ext, new HashMap<>(message.getLocalExt()), null);
    }

    /** A voice message: the recording's file and encoding, its length, its text and whether that shows, its sound wave. */
    public static SendMessageModel createAudioMessage(AudioParam audio, String conversationCode) {
        SendMessageModel model = new SendMessageModel(conversationCode, TYPE_AUDIO);
        model.getContent().put("url", audio.getPath());
        model.getContent().put("mimeType", audio.getMimeType());
        model.getContent().put("duration", audio.getDuration());
        model.getContent().put("audioText", audio.getAudioText());
        model.getContent().put("showAudioText", Boolean.TRUE.equals(audio.isShowAudioText()));
        model.getContent().put("soundWave", audio.getSoundWave());
        return model;
    }

    public static SendMessageModel createSendTextMessage(TextParam text, String conversationCode) {
        SendMessageModel model = new SendMessageModel(conversationCode, TYPE_TEXT);
        model.getContent().put("text", text.getText());
        model.getContent().put("atUserIds", text.getAtUserIds());
        return model;
    }

    public static SendMessageModel createMapMessage(double latitude, double longitude, String locationText, String locationSubText, String conversationCode) {
        SendMessageModel model = new SendMessageModel(conversationCode, TYPE_GEO);
        model.getContent().put("latitude", latitude);
        model.getContent().put("longitude", longitude);
        model.getContent().put("locationText", locationText);
        model.getContent().put("locationSubText", locationSubText);
        return model;
    }

    public static SendMessageModel createCommentMessage(CommentParam comment, String conversationCode) {
        SendMessageModel model = new SendMessageModel(conversationCode, TYPE_TEXT);
        model.getContent().put("comment", comment);
        return model;
    }

    private static void putImage(SendMessageModel model, ImageParam image) {
        if (image != null) {
            model.getContent().put("imagePath", image.getPath());
            model.getContent().put("thumbnailPath", image.getThumnailPath());
            model.getContent().put("width", image.getWidth());
            model.getContent().put("height", image.getHeight());
        }
    }
}
