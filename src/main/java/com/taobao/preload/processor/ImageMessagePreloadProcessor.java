/*
 * Preloads thumbnails for image and video messages. process keeps messages of types 102, 103, 105,
 * 65 and 64, and buildTarget sends each to the builder for that type, which reads a URL and a
 * display size from the message content. The targets are fetched through the inherited fetchImage
 * with one shared pair of counting callbacks, so the PreloadCallback runs once all of them have
 * reported. A null identifier, an empty batch or a batch with no usable target reports completion
 * at once.
 */
package com.taobao.preload.processor;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.msgbody.Attachment;
import com.taobao.message.extmodel.message.msgbody.ImageExMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageMsgBody;
import com.taobao.message.extmodel.message.msgbody.VideoMsgBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialImageCardBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialVideoBody;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.view.extend.image.Image;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.preload.PreloadCallback;
import com.taobao.preload.PreloadProcessor;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片消息预加载处理器。
 *
 * 识别消息内图片/视频等媒体缩略图并拉取。
 */
public class ImageMessagePreloadProcessor extends com.taobao.preload.processor.AbstractImageProcessor implements
    PreloadProcessor {
    public static transient volatile IpChange $ipChange;
    /**
     * Cap on the longer side when enlargeImage scales a picture: 150dp converted to pixels for
     * this device, read once when the processor is created.
     */
    private final int maxSidePx = DisplayUtil.dip2px(Env.getApplication(), 150.0f);

    @Override
    public void process(Map<String, Object> extras, ConversationIdentifier identifier,
                           List<Message> tails,
                           PreloadCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;Ljava/util/List;Lcom/taobao/preload/a;)V", new Object[]{this, extras, identifier, tails, callback});
        } else if (identifier == null) {
            if (callback != null) {
                callback.onPreloadFinished(extras, identifier, tails);
            }
        } else if (tails == null || tails.isEmpty()) {
            if (callback != null) {
                callback.onPreloadFinished(extras, identifier, tails);
            }
        } else {
            // ImageTarget does not override equals or hashCode, so this set keeps one entry per
            // built target even when two messages share a URL; the counter below therefore matches
            // the number of fetchImage calls.
            Set<ImageTarget> targets = new HashSet<>();
            for (int i = 0; i < tails.size(); i++) {
                Message message = tails.get(i);
                // Only these message types have a builder; buildTarget would return null for any
                // other type.
                if (message != null && (message.getMsgType() == 102 || message.getMsgType() == 103 || message.getMsgType() == 65 || message.getMsgType() == 105 || message.getMsgType() == 64)) {
                    ImageTarget target = buildTarget(message);
                    if (target != null) {
                        targets.add(target);
                    }
                }
            }
            // With no target, no fetch starts and no handler would fire, so completion has to be
            // reported here.
            if (targets.isEmpty()) {
                if (callback != null) {
                    callback.onPreloadFinished(extras, identifier, tails);
                }
                return;
            }
            // Each builder returns null rather than a target with an empty URL, so every
            // fetchImage call below starts a load and later fires a handler, keeping this count in
            // step.
            AtomicInteger pendingCount = new AtomicInteger(targets.size());
            PreloadSuccessCallback successCallback = new PreloadSuccessCallback(pendingCount, callback, extras, identifier, tails);
            PreloadFailureCallback failureCallback = new PreloadFailureCallback(pendingCount, callback, extras, identifier, tails);
            for (ImageTarget target2 : targets) {
                fetchImage(target2, successCallback, failureCallback);
            }
        }
    }

    /**
     * Picks the builder by message type. Each builder casts the message content to the body class
     * for that type and returns null when the body is missing or yields no URL.
     */
    private ImageTarget buildTarget(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageTarget) ipChange.ipc$dispatch("a.(Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/preload/processor/b$a;", new Object[]{this, message});
        } else if (message.getMsgType() == 102) {
            return buildImageMsgTarget(message);
        } else {
            if (message.getMsgType() == 103) {
                return buildImageExTarget(message);
            }
            if (message.getMsgType() == 105) {
                return buildVideoTarget(message);
            }
            if (message.getMsgType() == 65) {
                return buildOfficialImageTarget(message);
            }
            if (message.getMsgType() == 64) {
                return buildOfficialVideoTarget(message);
            }
            return null;
        }
    }

    /**
     * Multiplies the longer side by 1.5 in place, but sets it to maxSidePx when the product would
     * exceed that cap. It then recomputes the shorter side from the saved ratio of short to long,
     * so the aspect ratio is kept. Example with maxSidePx 450: 200 by 100 becomes 300 by 150, and
     * 400 by 100 becomes 450 by 112, since 600 is over the cap. A zero width or height leaves the
     * image unchanged.
     */
    private void enlargeImage(Image image) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/message/ui/messageflow/view/extend/image/Image;)V", new Object[]{this, image});
        } else if (image.width != 0 && image.height != 0) {
            float rate;
            if (image.width > image.height) {
                rate = ((float) image.height) / ((float) image.width);
            } else {
                rate = ((float) image.width) / ((float) image.height);
            }
            if (image.width > image.height) {
                image.width = ((double) image.width) * 1.5d > ((double) this.maxSidePx) ? this.maxSidePx : (int) (((double) image.width) * 1.5d);
                image.height = (int) (((float) image.width) * rate);
            } else {
                image.height = ((double) image.height) * 1.5d > ((double) this.maxSidePx) ? this.maxSidePx : (int) (((double) image.height) * 1.5d);
                image.width = (int) (((float) image.height) * rate);
            }
        }
    }

    /**
     * Builds the target for type 102 from the body's attachments with keys 1, 2 and 3, held here
     * as preview, big and origin.
     */
    private ImageTarget buildImageMsgTarget(Message message) {
        IpChange ipChange = $ipChange;
        String url;
        if (ipChange != null) {
            return (ImageTarget) ipChange.ipc$dispatch("b.(Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/preload/processor/b$a;", new Object[]{this, message});
        }
        ImageMsgBody imageMsgBody = (ImageMsgBody) message.getMsgContent();
        if (imageMsgBody == null) {
            return null;
        }
        Attachment previewAttachment = imageMsgBody.getAttachment(1);
        Attachment bigAttachment = imageMsgBody.getAttachment(2);
        Attachment originAttachment = imageMsgBody.getAttachment(3);
        // Height starts from preview when it exists, else big, else the body's height for key 3. A
        // 0 then falls back to big and then to origin, each only when it exists. Width tries
        // preview, big and origin in order and reads only attachments that exist, so it stays 0
        // when none has a width.
        int height = previewAttachment != null ? imageMsgBody.getHeight(1) : bigAttachment != null ? imageMsgBody.getHeight(2) : imageMsgBody.getHeight(3);
        if (height == 0) {
            height = bigAttachment != null ? imageMsgBody.getHeight(2) : 0;
        }
        if (height == 0) {
            height = originAttachment != null ? imageMsgBody.getHeight(3) : 0;
        }
        int width = previewAttachment != null ? imageMsgBody.getWidth(1) : 0;
        if (width == 0) {
            width = bigAttachment != null ? imageMsgBody.getWidth(2) : 0;
        }
        if (width == 0) {
            width = originAttachment != null ? imageMsgBody.getWidth(3) : 0;
        }
        Image image = new Image(previewAttachment == null ? "" : previewAttachment.getRemoteUrl(),
            bigAttachment == null ? "" : bigAttachment.getRemoteUrl(),
            originAttachment == null ? "" : originAttachment.getRemoteUrl(), width, height);
        // A missing remote URL falls back to that attachment's local path, so a message with only
        // a local copy still yields a URL.
        if (TextUtils.isEmpty(image.previewUrl)) {
            image.previewUrl = previewAttachment == null ? "" : previewAttachment.getLocalPath();
        }
        if (TextUtils.isEmpty(image.bigUrl)) {
            image.bigUrl = bigAttachment == null ? "" : bigAttachment.getLocalPath();
        }
        if (TextUtils.isEmpty(image.originalUrl)) {
            image.originalUrl = originAttachment == null ? "" : originAttachment.getLocalPath();
        }
        // url holds the origin attachment's MIME type first and is replaced by the chosen URL
        // below.
        url = "";
        if (originAttachment != null) {
            url = originAttachment.getMimeType();
        }
        // Only images shown without a bubble are enlarged before their size is taken.
        if (imageMsgBody.isHideMessageBubble()) {
            enlargeImage(image);
        }
        // The match is exact and case-sensitive, so only the string "gif" takes this branch. For
        // it, only the origin URL is used, and an empty one gives null. Otherwise the first
        // non-empty of preview, big and origin wins.
        if (TextUtils.equals("gif", url)) {
            url = firstNonEmpty(image.originalUrl);
        } else {
            url = firstNonEmpty(image.previewUrl, image.bigUrl, image.originalUrl);
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new ImageTarget(url, image.width, image.height);
    }

    /**
     * Type 103 bodies give one gif URL, used for all three image slots. The size is always
     * enlarged, and the MIME type is stored on the image but plays no part in choosing the target.
     */
    private ImageTarget buildImageExTarget(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageTarget) ipChange.ipc$dispatch("c.(Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/preload/processor/b$a;", new Object[]{this, message});
        }
        ImageExMsgBody imageExMsgBody = (ImageExMsgBody) message.getMsgContent();
        if (imageExMsgBody == null) {
            return null;
        }
        Image image = new Image(imageExMsgBody.getGifUrl(), imageExMsgBody.getGifUrl(), imageExMsgBody.getGifUrl(),
            imageExMsgBody.getWidth(), imageExMsgBody.getHeight());
        image.type = imageExMsgBody.getMimeType();
        enlargeImage(image);
        String url = firstNonEmpty(image.originalUrl);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new ImageTarget(url, image.width, image.height);
    }

    /**
     * Type 105 preloads from attachment key 1, with the remote URL first and then the local path,
     * at the body's own width and height and without enlarging.
     */
    private ImageTarget buildVideoTarget(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageTarget) ipChange.ipc$dispatch("d.(Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/preload/processor/b$a;", new Object[]{this, message});
        }
        VideoMsgBody videoMsgBody = (VideoMsgBody) message.getMsgContent();
        if (videoMsgBody == null) {
            return null;
        }
        Attachment videoAttachment = videoMsgBody.getAttachment(1);
        if (videoAttachment == null) {
            return null;
        }
        String url = firstNonEmpty(videoAttachment.getRemoteUrl(), videoAttachment.getLocalPath());
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new ImageTarget(url, videoMsgBody.getWidth(), videoMsgBody.getHeight());
    }

    /**
     * Type 65 uses the card's url field as is, with no local-path fallback and no enlarging.
     */
    private ImageTarget buildOfficialImageTarget(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageTarget) ipChange.ipc$dispatch("e.(Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/preload/processor/b$a;", new Object[]{this, message});
        }
        OfficialImageCardBody officialImageCardBody = (OfficialImageCardBody) message.getMsgContent();
        if (officialImageCardBody == null) {
            return null;
        }
        if (TextUtils.isEmpty(officialImageCardBody.url)) {
            return null;
        }
        // width and height are strings parsed as decimal ints. A missing or non-numeric value is
        // read as 0.
        return new ImageTarget(officialImageCardBody.url, parseSize(officialImageCardBody.width), parseSize(officialImageCardBody.height));
    }

    /**
     * Negative numbers parse as given and are not clamped.
     */
    private static int parseSize(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Type 64 uses the body's pic URL at picW by picH; an empty pic gives null, so no fetch is
     * counted for it.
     */
    private ImageTarget buildOfficialVideoTarget(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageTarget) ipChange.ipc$dispatch("f.(Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/preload/processor/b$a;", new Object[]{this, message});
        }
        OfficialVideoBody officialVideoBody = (OfficialVideoBody) message.getMsgContent();
        if (officialVideoBody == null) {
            return null;
        }
        if (TextUtils.isEmpty(officialVideoBody.pic)) {
            return null;
        }
        return new ImageTarget(officialVideoBody.pic, officialVideoBody.picW, officialVideoBody.picH);
    }
}
