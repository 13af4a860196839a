/*
 * Marks image messages as sent either as a "big" image or as the original image, and reads that
 * mark back. The mark goes out in three places: as YWOriginalImage (0 or 1) in upload parameters,
 * in outgoing ext data, and in URL query flags (YWOriginalImage and YWShowOriginal). On receipt,
 * it is recovered from the content URL or from cloud-sync ext data to set the message's resolution
 * type, width, height, file size and preview URL. Most entry points do nothing unless the
 * message's subType is 1. URL rewriting strips earlier flags before appending new ones, so
 * repeated calls leave a single pair of flags.
 */
package com.alibaba.mobileim.message.utils;

import android.graphics.Rect;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.common.utils.CDNUtil;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.message.WxEnum;
import com.alibaba.mobileim.message.base.IImageMsg;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 发图相关协议加工器
 */
public class OriginalImageRelatedProtocolProcesser {
    private static final String TAG = "OriginalImageRelatedProtocolProcesser";
    /**
     * Query keys for thumbnail size; generateNewSizeThumnailImageUrl skips appending sizes when
     * either key already appears in the URL.
     */
    private static final String THUMBWIDTH = "thumb_width";
    private static final String THUMBHEIGHT = "thumb_height";

    /**
     * 在文件上传请求参数中附加OriginalImage字段
     */
    public static void uploadFileAddParamIfIsOriginalImage(IImageMsg wxImageMessage, Map<String, String> paramMap) {
        // "0" marks big image and "1" original; any other resolution type leaves paramMap
        // untouched.
        if (wxImageMessage.getSendImageResolutionType() == WxEnum.SendImageResolutionType.BIG_IMAGE) {
            paramMap.put("YWOriginalImage", "0");
        } else if (wxImageMessage.getSendImageResolutionType() == WxEnum.SendImageResolutionType.ORIGINAL_IMAGE) {
            paramMap.put("YWOriginalImage", "1");
        }
    }

    /**
     * 使用image msg中的是否为原图发送字段添加到extData
     */
    public static void generateExtDataToTagOriginalPicMessage(IMsg wxMessage, JSONObject extObject) {
        // Non-image messages and messages whose subType is not 1 leave extObject unchanged.
        if (wxMessage instanceof IImageMsg) {
            if (!isOriginalPicRelatedType(wxMessage)) {
                return;
            }
            IImageMsg wxImageMessage = (IImageMsg) wxMessage;
            WxEnum.SendImageResolutionType sendImageResolutionType = wxImageMessage.getSendImageResolutionType();
            if (sendImageResolutionType == WxEnum.SendImageResolutionType.BIG_IMAGE) {
                extObject.put("YWOriginalImage", 0);
            } else if (sendImageResolutionType == WxEnum.SendImageResolutionType.ORIGINAL_IMAGE) {
                extObject.put("YWOriginalImage", 1);
            }
            // fileSize is written for every subType-1 image, even when the resolution type is
            // neither value above.
            extObject.put("fileSize", wxImageMessage.getFileSize());
        }

    }

    /**
     * 通过url上的特殊url方式标识来重置send图片resolution
     */
    public static void reworkMessageToSetSendImageResolutionByURL(IImageMsg wxImageMessage) {
        if (!isOriginalPicRelatedType(wxImageMessage)) {
            return;
        }
        // A URL flag, or a type that is already ORIGINAL_IMAGE, yields ORIGINAL_IMAGE; every other
        // case, including null content, becomes BIG_IMAGE.
        if (hasOriginalImageAtServerJudgeByURL(wxImageMessage.getContent(), wxImageMessage)) {
            wxImageMessage.setSendImageResolutionType(WxEnum.SendImageResolutionType.ORIGINAL_IMAGE);
            WxLog.d(TAG, "set image type to ORIGINAL_IMAGE");
        } else {
            wxImageMessage.setSendImageResolutionType(WxEnum.SendImageResolutionType.BIG_IMAGE);
            WxLog.d(TAG, "set image type to BIG_IMAGE");
        }
    }

    /**
     * 生成指定宽和高的缩略图url
     */
    public static String generateNewSizeThumnailImageUrl(String imageUrl, int width, int height) {
        // Empty or null input returns "".
        String thumnailImageUrl = "";
        if (TextUtils.isEmpty(imageUrl)) {
            return thumnailImageUrl;
        }

        if (imageUrl.indexOf('?') == -1) {
            thumnailImageUrl = new StringBuilder(imageUrl).append("?").toString();
        } else {
            thumnailImageUrl = imageUrl;
        }
        // This is a plain substring test, so a URL containing either key anywhere is returned
        // unchanged apart from the "?" added above.
        if (!TextUtils.isEmpty(thumnailImageUrl) && !thumnailImageUrl.contains(THUMBWIDTH) && !thumnailImageUrl.contains(THUMBHEIGHT)) {
            thumnailImageUrl = new StringBuilder(thumnailImageUrl).append("&").append(THUMBWIDTH).append("=").append(width).append("&").append(THUMBHEIGHT).append("=").append(height).toString();
        }
        return thumnailImageUrl;
    }

    /**
     * 按源消息的发图方式重写目标消息的url，并把结果同步回源消息
     */
    public static void reworkImageMessageBySendImageResolutionType(IImageMsg sourceImageMsg, IImageMsg wxImageMessage) {
        // The subType check is made on the target message, not the source.
        if (!isOriginalPicRelatedType(wxImageMessage)) {
            return;
        }
        // The target's content must be non-null here; a URL already carrying YWOriginalImage is
        // left as it is.
        if (sourceImageMsg.getSendImageResolutionType() == WxEnum.SendImageResolutionType.BIG_IMAGE &&
                !wxImageMessage.getContent().contains("YWOriginalImage")) {//url中已带YWOriginalImage参数时不再处理
            String finalImageContent = reworkURLBasedOnSendImageResolution(wxImageMessage, WxEnum.SendImageResolutionType.BIG_IMAGE);
            wxImageMessage.setContent(finalImageContent);
            wxImageMessage.setSendImageResolutionType(WxEnum.SendImageResolutionType.BIG_IMAGE);
        } else if (sourceImageMsg.getSendImageResolutionType() == WxEnum.SendImageResolutionType.ORIGINAL_IMAGE &&
                !wxImageMessage.getContent().contains("YWOriginalImage")) {//url中已带YWOriginalImage参数时不再处理
            String finalImageContent = reworkURLBasedOnSendImageResolution(wxImageMessage, WxEnum.SendImageResolutionType.ORIGINAL_IMAGE);
            wxImageMessage.setContent(finalImageContent);
            wxImageMessage.setSendImageResolutionType(WxEnum.SendImageResolutionType.ORIGINAL_IMAGE);
        }
        // Once past the subType check, the source always ends with the target's content and
        // preview URL, even when neither branch rewrote anything.
        sourceImageMsg.setContent(wxImageMessage.getContent());
        sourceImageMsg.setPreviewUrl(wxImageMessage.getPreviewUrl());
    }

    /**
     * 根据发送原图协议类型进行url的重写与参数追加
     */
    public static String reworkURLBasedOnSendImageResolution(IImageMsg wxMessage, WxEnum.SendImageResolutionType sendImageResolutionType) {
        // Outside subType 1, or for a type that is neither value, the content is returned
        // unchanged; YWShowOriginal is 1 in both rewritten forms.
        if (isOriginalPicRelatedType(wxMessage)) {
            if (sendImageResolutionType == WxEnum.SendImageResolutionType.BIG_IMAGE) {
                return WXUtil.appendParam(clearOriginalImageParam(wxMessage), "YWOriginalImage=0&YWShowOriginal=1");
            } else if (sendImageResolutionType == WxEnum.SendImageResolutionType.ORIGINAL_IMAGE) {
                return WXUtil.appendParam(clearOriginalImageParam(wxMessage), "YWOriginalImage=1&YWShowOriginal=1");
            }
        }
        return wxMessage.getContent();
    }

    /**
     * Strips all eight flag forms. The "&"-prefixed forms go first, so each separator leaves with
     * its parameter. The bare forms then catch a flag sitting directly after "?". Example:
     * "u?YWOriginalImage=1&YWShowOriginal=1" becomes "u?YWOriginalImage=1", then "u?", which is
     * then passed to removeLastQuestionMark.
     */
    private static String clearOriginalImageParam(IImageMsg wxMessage) {
        String replacedUrl = WXUtil.clearUrl(wxMessage.getContent());
        replacedUrl = replacedUrl.replaceAll("&YWOriginalImage=0", "").replaceAll("&YWOriginalImage=1", "").replaceAll("&YWShowOriginal=1", "")
                .replaceAll("&YWShowOriginal=0", "").replaceAll("YWOriginalImage=0", "").replaceAll("YWOriginalImage=1", "")
                .replaceAll("YWShowOriginal=1", "").replaceAll("YWShowOriginal=0", "");
        replacedUrl = WXUtil.removeLastQuestionMark(replacedUrl);
        return replacedUrl;
    }


    /**
     * 根据cloudSync推送接收的消息里的ext data来进行指定msg的补充(发原图)
     */
    public static void useExtDataToProcessCloudSyncPicMessage(MessageItem wxMessage, JSONObject extObject) {
        // Any exception in the body is caught and logged by the outer catch, so callers never see
        // one.
        if (SysUtil.isDebug() && extObject != null) {
            WxLog.d("OriginalImageRelatedProtocolProcesser@OriginalPic", "［漫游］ jsonObject： " + extObject.toString());
        }
        try {
            // Missing "w" or "h" keys read as 0 through getIntValue.
            if (extObject.containsKey("imgSize")) {
                JSONObject imageSizeObj = extObject.getJSONObject("imgSize");//图片宽度和高度
                int imgWidth = imageSizeObj.getIntValue("w");
                int imgHeight = imageSizeObj.getIntValue("h");
                if (SysUtil.isDebug()) {
                    WxLog.d("OriginalImageRelatedProtocolProcesser@OriginalPic", "漫游，带下来imgWidth = " + imgWidth + " , imgHeight = " + imgHeight);
                }
                if (wxMessage != null) {
                    wxMessage.setWidth(imgWidth);
                    wxMessage.setHeight(imgHeight);
                    if (!TextUtils.isEmpty(wxMessage.getContent())) {
                        String oriUrl = wxMessage.getContent();
                        if (!oriUrl.contains("width") && !oriUrl.contains("height")) {
                            if (oriUrl.contains("?")) {
                                oriUrl += "&width=" + imgWidth + "&height=" + imgHeight;
                            } else {
                                oriUrl += "?width=" + imgWidth + "&height=" + imgHeight;
                            }
                            wxMessage.setContent(oriUrl);
                        }
                    }
                    if (SysUtil.isDebug()) {
                        WxLog.d("OriginalImageRelatedProtocolProcesser@OriginalPic", "设置给MessageItem@" + wxMessage.hashCode());
                    }
                    if (!TextUtils.isEmpty(wxMessage.getPreviewUrl())) {
                        // The preview URL always gets thumb sizes computed from the image size by
                        // getNeedServerToGivePreImageSize, with no check for existing thumb
                        // parameters.
                        Rect originImgSize = ImageMsgUtil.getOriImageSize();
                        originImgSize.set(0, 0, imgWidth, imgHeight);
                        Rect smartResizeSize = ImageMsgUtil.getNeedServerToGivePreImageSize(originImgSize);
                        int smartWidth = smartResizeSize.width();
                        int smartHeight = smartResizeSize.height();
                        String oriPreviewUrl = wxMessage.getPreviewUrl();
                        if (oriPreviewUrl.contains("?")) {
                            oriPreviewUrl += "&thumb_width=" + smartWidth + "&thumb_height=" + smartHeight;
                        } else {
                            oriPreviewUrl += "?thumb_width=" + smartWidth + "&thumb_height=" + smartHeight;
                        }
                        wxMessage.setPreviewUrl(oriPreviewUrl);
                    }
                }
            }
            if (extObject.containsKey("extData")) {
                JSONObject extDataJsonObject = null;
                // extData may arrive as a nested object or as a JSON string. If the string cannot
                // be parsed, the method returns at once, so feedback_info below is also skipped.
                try {
                    extDataJsonObject = extObject.getJSONObject("extData");
                } catch (Exception e) {
                    //取不到JSON对象时按字符串解析，解析失败则直接结束
                    try {
                        extDataJsonObject = JSON.parseObject(extObject.getString("extData"));
                    } catch (Exception parseException) {
                        return;
                    }
                }
                // Values other than 0 or 1 leave both the type and the content unchanged; the URL
                // rewrite itself takes effect only for subType 1.
                if (extDataJsonObject.containsKey("YWOriginalImage")) {
                    int yWOriginalImage = extDataJsonObject.getIntValue("YWOriginalImage");//是否为原图
                    if (wxMessage != null) {
                        if (yWOriginalImage == 0) {
                            wxMessage.setSendImageResolutionType(WxEnum.SendImageResolutionType.BIG_IMAGE);
                            //对IMsg如果有url重写的需要，则重写url
                            if (wxMessage.getContent() != null) {
                                String resourceUrl = reworkURLBasedOnSendImageResolution(wxMessage, WxEnum.SendImageResolutionType.BIG_IMAGE);
                                wxMessage.setContent(resourceUrl);
                            }
                        } else if (yWOriginalImage == 1) {
                            wxMessage.setSendImageResolutionType(WxEnum.SendImageResolutionType.ORIGINAL_IMAGE);
                            //对IMsg如果有url重写的需要，则重写url
                            if (wxMessage.getContent() != null) {
                                String resourceUrl = reworkURLBasedOnSendImageResolution(wxMessage, WxEnum.SendImageResolutionType.ORIGINAL_IMAGE);
                                wxMessage.setContent(resourceUrl);
                            }
                        }
                    }
                }
                // The file size comes only from extData, not from the top-level object.
                if (extDataJsonObject.containsKey("fileSize")) {
                    int fileSize = extDataJsonObject.getIntValue("fileSize");//原图文件大小
                    if (wxMessage != null) {
                        wxMessage.setFileSize(fileSize);
                    }
                }
            }
            // Handled whether or not imgSize or extData was present. The map is created and
            // attached to the message before the put, so the value stays on the message.
            if (extObject.containsKey("feedback_info")) {//处理反馈信息
                //examples : {"feedback_info":"this is feedback info"}
                String feedbackInfo = extObject.getString("feedback_info");
                Map<String, String> extInfo = wxMessage.getMsgExtInfo();
                if (extInfo == null) {
                    extInfo = new HashMap<>();
                    wxMessage.setMsgExtInfo(extInfo);
                }
                extInfo.put("feedback_info", feedbackInfo);
            }
        } catch (Exception e) {
            WxLog.e("WxException", e.getMessage(), e);
        }
    }

    /**
     * 对接收到的消息，根据其ext data中标识来设置其发图方式
     *
     * @return 是否做过处理的标志
     */
    public static boolean isReworkedOriginalPicMessageByExtData(MessageItem messageItemToRework, boolean don, JSONObject extObject) {
        // Returns true whenever the key is present, even for values other than 0 or 1. Otherwise
        // the incoming flag is returned unchanged, so a true from an earlier step is kept.
        if (extObject.containsKey("YWOriginalImage")) {
            int yWOriginalImage = extObject.getIntValue("YWOriginalImage");//是否为原图
            if (yWOriginalImage == 0) {
                messageItemToRework.setSendImageResolutionType(WxEnum.SendImageResolutionType.BIG_IMAGE);
            } else if (yWOriginalImage == 1) {
                messageItemToRework.setSendImageResolutionType(WxEnum.SendImageResolutionType.ORIGINAL_IMAGE);
            }
            return true;
        }
        return don;

    }

    /**
     * 重新加工image message,使得它符合发原图的协议要求
     */
    public static void reworkImageMessageItem(MessageItem messageItem, String oriUrl) {
        // The type is set first from the message content; the preview and size then come from
        // oriUrl, which may differ from the content.
        generateImageResolutionType(messageItem);
        generateImagePreViewUrl(messageItem, oriUrl);
    }

    /**
     * 生成原图相关的发图协议
     */
    public static void generateImageResolutionType(MessageItem messageItem) {
        if (messageItem != null) {
            // "=1" is tested before "=0"; content holding neither flag keeps its current type.
            if (!TextUtils.isEmpty(messageItem.getContent()) && messageItem.getContent().contains("YWOriginalImage=1")) {
                messageItem.setSendImageResolutionType(WxEnum.SendImageResolutionType.ORIGINAL_IMAGE);
            } else if (!TextUtils.isEmpty(messageItem.getContent()) && messageItem.getContent().contains("YWOriginalImage=0")) {
                messageItem.setSendImageResolutionType(WxEnum.SendImageResolutionType.BIG_IMAGE);
            }
        }
    }

    /**
     * 生成原图预览地址
     */
    public static void generateImagePreViewUrl(MessageItem wxMessage, String oriUrl) {
        WxLog.d(TAG, "generateImagePreViewUrl");
        // Without width/height parameters the Rect stays at right=-1 and bottom=-1, so the message
        // gets width and height -1.
        Rect rect = generateImageSize(oriUrl);
        wxMessage.setWidth(rect.width());
        wxMessage.setHeight(rect.height());
        String previewUrl = WXUtil.checkHttpUrl(wxMessage.getPreviewUrl());
        // For private-download URLs, the preview is derived from the original URL by switching to
        // getThumbnail.do and dropping the "&"-prefixed flag parameters. Otherwise the existing
        // preview URL, after checkHttpUrl, is used.
        if (oriUrl.startsWith("http") && oriUrl.contains("mobileimweb/fileupload/downloadPriFile.do")) {
            previewUrl = oriUrl.replace("downloadPriFile.do", "getThumbnail.do").replace("&YWOriginalImage=0", "");
            previewUrl = previewUrl.replace("&YWOriginalImage=1", "");
            previewUrl = previewUrl.replace("&YWShowOriginal=1", "");
            previewUrl = previewUrl.replace("&YWShowOriginal=0", "");
        }
        // preSize[0] is the thumbnail width and preSize[1] its height. They are appended only if
        // the preview URL has no thumb keys yet.
        int[] preSize = ImageMsgUtil.calculateThumailSize(rect.width(), rect.height());
        previewUrl = generateNewSizeThumnailImageUrl(previewUrl, preSize[0], preSize[1]);
        wxMessage.setPreviewUrl(previewUrl);
    }


    /**
     * 预览图补充缩略图参数
     */
    public static String reworkImageThumnailUrl(String previewUrl) {
        return cropAndReworkImagePreUrl(previewUrl, ImageMsgUtil.getDefaultWidth(), ImageMsgUtil.getDefaultHeight());
    }

    /**
     * 重新计算Gif展示时的url
     */
    public static String reworkGifThumnailUrl(String previewUrl) {
        return cropAndReworkImagePreUrl(previewUrl, ImageMsgUtil.getDefaultGifWidth(), ImageMsgUtil.getDefaultGifHeight());
    }

    /**
     * Only non-GIF CDN URLs get thumbnail sizing; every other URL is returned after clearUrl
     * alone.
     */
    public static String cropAndReworkImagePreUrl(String previewUrl, int width, int height) {
        previewUrl = WXUtil.clearUrl(previewUrl);
        if (!TextUtils.isEmpty(previewUrl) && CDNUtil.isCDNUrl(previewUrl)) {
            if (!WXUtil.isGif(previewUrl)) {
                previewUrl = WXUtil.addThumbnailForCDN(previewUrl, width, height);
            }
        }
        return previewUrl;
    }

    /**
     * 获取图片的size
     */
    public static Rect generateImageSize(String oriUrl) {
        Rect rect = new Rect(0, 0, -1, -1);
        if (!TextUtils.isEmpty(oriUrl)) {
            String[] splits = oriUrl.split("\\?");
            // A URL with no "?" or with more than one "?" keeps the default Rect.
            if (splits != null && splits.length == 2) {
                String paramsString = splits[1];
                if (paramsString != null) {
                    String[] params = paramsString.split("&");
                    if (params != null && params.length > 0) {
                        for (String param : params) {
                            if (param != null) {
                                String[] pp = param.split("=");
                                // Pairs like "a=b=c" or "a" are skipped. isDigitsOnly rejects
                                // signed values, and a digit-only value beyond int range makes
                                // parseInt throw NumberFormatException.
                                if (pp != null && pp.length == 2) {
                                    if (pp[0].equals("width")) {
                                        if (TextUtils.isDigitsOnly(pp[1])) {
                                            rect.right = Integer.parseInt(pp[1]);
                                        }
                                    } else if (pp[0].equals("height")) {
                                        if (TextUtils.isDigitsOnly(pp[1])) {
                                            rect.bottom = Integer.parseInt(pp[1]);
                                        }
                                    }
                                }
                            }
                        }

                    }
                }

            }
        }
        return rect;
    }

    /**
     * 只有subType为1的消息参与原图协议处理
     */
    public static boolean isOriginalPicRelatedType(IMsg wxMessage) {
        if (wxMessage.getSubType() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否有原图，从url里面判断,需要添加url字段YWOriginalImage=1
     */
    public static boolean hasOriginalImageAtServerJudgeByURL(String imageUrl, IImageMsg wxImageMessage) {
        // Either an http URL carrying the flag or the message's own ORIGINAL_IMAGE type counts; a
        // null message is allowed and only disables the second test.
        if (imageUrl != null && imageUrl.startsWith("http") && imageUrl.contains("YWOriginalImage=1")) {
            return true;
        }
        if (wxImageMessage != null && wxImageMessage.getSendImageResolutionType() == WxEnum.SendImageResolutionType.ORIGINAL_IMAGE) {
            return true;
        }

        return false;
    }
}
