/*
 * Turns an upload server's JSON reply into the message fields a chat client stores, and converts
 * upload results to and from a JSON string for persistence. signature reads the response body,
 * sends its "data" object to the single-chat parser when "biztype" is "WX_S" and to the multi-chat
 * parser otherwise, then replaces the body with the parser's JSON text. Both parsers pass image
 * URLs through updateImageContent, which swaps portrait dimensions, adds resolution and show-type
 * query parameters and builds a resized thumbnail URL. The final URLs are then mapped in
 * TribeFtsproxyCache to the message's local content and preview. packToDB and unpackFromDB mirror
 * each other over the keys "code", "body" and "headers", and every method hands its call to the
 * static $ipChange hook whenever that field is set.
 */
package com.alibaba.mobileim.upload.im.upload.parse;

import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.common.BizUrl;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.message.WxEnum;
import com.alibaba.mobileim.message.base.IAudioMsg;
import com.alibaba.mobileim.message.base.IImageMsg;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.utils.ImageMsgUtil;
import com.alibaba.mobileim.message.utils.OriginalImageRelatedProtocolProcesser;
import com.alibaba.mobileim.upload.im.IMUploadRequest;
import com.alibaba.mobileim.upload.im.upload.TribeFtsproxyCache;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.HttpUtil;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.alibaba.sharkupload.core.UploadRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.core.PartUploader;
import app.core.UploadResultParser;

public class IMUploadResultParser implements UploadResultParser {
    /**
     * Static hook shared by all instances. When it is non-null, every method passes its name
     * signature, this and its arguments to ipc$dispatch and returns that result instead of running
     * its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Rewrites srcResponse in place and returns the same object. If parsing throws JSONException,
     * the stack trace is printed and the original body is kept. A reply without "data" gives the
     * parser a null object, and both parsers then return an empty JSON object.
     */
    @Override
    public PartUploader.UploadResult signature(UploadRequest request, PartUploader.UploadResult srcResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PartUploader.UploadResult) ipChange.ipc$dispatch("signature.(Lcom/alibaba/sharkupload/core/f;Ltb/acf$c;)Ltb/acf$c;", new Object[]{this, request, srcResponse});
        }
        String result = srcResponse.getResponseBody();
        try {
            JSONObject resp = JSON.parseObject(result);
            // For example, {"biztype":"WX_S","data":{...}} takes the single-chat path. Any other
            // biztype, including a missing one, takes the multi-chat path.
            String resultData = (TextUtils.equals("WX_S", resp.getString("biztype")) ? parseSingleChat(request, resp.getJSONObject("data")) : parseMultiChat(request, resp.getJSONObject("data"))).toString();
            srcResponse.setResponseBody(resultData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return srcResponse;
    }

    /**
     * Serializes the result as {"code":int,"body":string,"headers":{name:value}}, which
     * unpackFromDB reads back. On JSONException it still returns whatever keys were stored before
     * the failure.
     */
    @Override
    public String packToDB(PartUploader.UploadResult decorateResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("packToDB.(Ltb/acf$c;)Ljava/lang/String;", new Object[]{this, decorateResponse});
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", (Object) Integer.valueOf(decorateResponse.getResponseCode()));
            jsonObject.put("body", (Object) decorateResponse.getResponseBody());
            JSONObject jhr = new JSONObject();
            for (Map.Entry<String, String> entry : decorateResponse.getHeaders().entrySet()) {
                jhr.put(entry.getKey(), (Object) entry.getValue());
            }
            jsonObject.put("headers", (Object) jhr);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonObject.toString();
        }
    }

    /**
     * The result is created with both constructor flags true before parsing. A malformed string
     * therefore still yields a non-null result carrying whatever fields were set before the
     * exception.
     */
    @Override
    public PartUploader.UploadResult unpackFromDB(String dbJsonString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PartUploader.UploadResult) ipChange.ipc$dispatch("unpackFromDB.(Ljava/lang/String;)Ltb/acf$c;", new Object[]{this, dbJsonString});
        }
        PartUploader.UploadResult decorateResponse = new PartUploader.UploadResult(true, true);
        try {
            JSONObject object = JSON.parseObject(dbJsonString);
            // getIntValue yields 0 when "code" is absent, so a stored entry without a code unpacks
            // as code 0.
            decorateResponse.setResponseCode(object.getIntValue("code"));
            decorateResponse.setResponseBody(object.getString("body"));
            Map<String, String> headers = new HashMap<>();
            JSONObject headerObject = object.getJSONObject("headers");
            // A missing "headers" object leaves an empty map rather than null on the result.
            if (headerObject != null) {
                for (String key : headerObject.keySet()) {
                    headers.put(key, headerObject.getString(key));
                }
            }
            decorateResponse.setHeaders(headers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return decorateResponse;
    }

    /**
     * Returns "content" and "thumbnail" for subtypes 1 and 4, and only "content" for subtype 2.
     * Any other subtype, or a null response, returns an empty object.
     */
    private JSONObject parseSingleChat(UploadRequest request, JSONObject response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("parseSingleChat.(Lcom/alibaba/sharkupload/core/f;Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, request, response});
        }
        IMUploadRequest req = (IMUploadRequest) request;
        IMsg msg = req.getMsg();
        JSONObject resultInfo = new JSONObject();
        if (response != null) {
            String content = "";
            String thumbnail = "";
            // The reply's "type" is read only to choose how a later JSONException is reported:
            // type 1 goes through WxLog.w, anything else prints a stack trace.
            int type = response.getIntValue("type");
            try {
                // Both server URLs go through HttpUtil.checkHttpUrl before any rewriting, so the
                // later steps work on the checked form.
                String oriContent = HttpUtil.checkHttpUrl(response.getString("url"));
                String oriThumbnail = HttpUtil.checkHttpUrl(response.getString("thumbnail"));
                if (msg.getSubType() == 1 || msg.getSubType() == 4) {
                    String[] contentAndThumbnail = updateImageContent((IImageMsg) msg, oriContent, oriThumbnail);
                    content = contentAndThumbnail[0];
                    thumbnail = contentAndThumbnail[1];
                    resultInfo.put("content", (Object) content);
                    resultInfo.put("thumbnail", (Object) thumbnail);
                    // The cache keys are the rewritten URLs, each mapped to the message's local
                    // content or preview URL.
                    TribeFtsproxyCache.put(content, msg.getContent());
                    TribeFtsproxyCache.put(thumbnail, ((IImageMsg) msg).getPreviewUrl());
                } else if (msg.getSubType() == 2) {
                    resultInfo.put("content", (Object) updateAudioContent((IAudioMsg) msg, oriContent));
                }
            } catch (JSONException e) {
                if (type == 1) {
                    WxLog.w("IMUpload", "getSingleChattingMessage", e);
                } else {
                    e.printStackTrace();
                }
            }
        }
        return resultInfo;
    }

    /**
     * Without the hook this returns the audio URL unchanged, so both parsers store the server URL
     * as the audio content.
     */
    private String updateAudioContent(IAudioMsg audioMsg, String content) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("updateAudioContent.(Lcom/alibaba/mobileim/message/base/IAudioMsg;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, audioMsg, content}) : content;
    }

    /**
     * Dimensions are fixed first on both URLs. The content URL then gets resolution parameters
     * followed by show-type parameters. The thumbnail is regenerated at the size
     * calculateThumailSize derives from the message's width and height. Returns {content,
     * thumbnail}.
     */
    private String[] updateImageContent(IImageMsg iMsg, String oriContent, String oriThumbnail) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String[]) ipChange.ipc$dispatch("updateImageContent.(Lcom/alibaba/mobileim/message/base/IImageMsg;Ljava/lang/String;Ljava/lang/String;)[Ljava/lang/String;", new Object[]{this, iMsg, oriContent, oriThumbnail});
        }
        String[] reworkedUrls = reworkImageHeightAndWidth(iMsg, oriContent, oriThumbnail);
        String oriContent2 = reworkedUrls[0];
        String oriThumbnail2 = reworkedUrls[1];
        String[] urls = new String[2];
        urls[0] = reworkMessageShowType(iMsg, reworkImageMessageBySendImageResolutionType(iMsg, oriContent2));
        int[] thumbSize = ImageMsgUtil.calculateThumailSize(iMsg.getWidth(), iMsg.getHeight());
        String thumbnailUrl = OriginalImageRelatedProtocolProcesser.generateNewSizeThumnailImageUrl(oriThumbnail2, thumbSize[0], thumbSize[1]);
        urls[1] = thumbnailUrl;
        return urls;
    }

    // Swaps the width/height query parameters when a portrait image comes back with landscape dimensions.
    private String[] reworkImageHeightAndWidth(IImageMsg iMsg, String oriContent, String oriThumbnail) {
        // Example: a 600x800 (width x height) message whose URL says width=800&height=600. Since
        // 800 > 600 and 600 < 800, "width=800" becomes "width=600" and then "height=600" becomes
        // "height=800". The thumbnail is swapped using its own width and height values.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String[]) ipChange.ipc$dispatch("reworkImageHeightAndWidth.(Lcom/alibaba/mobileim/message/base/IImageMsg;Ljava/lang/String;Ljava/lang/String;)[Ljava/lang/String;", new Object[]{this, iMsg, oriContent, oriThumbnail});
        }
        String[] urlInfo = {oriContent, oriThumbnail};
        try {
            Uri uri = Uri.parse(oriContent);
            // A missing or non-numeric width or height throws here; the catch then returns both
            // URLs unchanged.
            int wScale = Integer.valueOf(uri.getQueryParameter("width")).intValue();
            int hScale = Integer.valueOf(uri.getQueryParameter("height")).intValue();
            if (iMsg.getHeight() > iMsg.getWidth() && hScale < wScale) {
                String contentUrl = oriContent.replaceFirst("width=" + wScale, "width=" + hScale).replaceFirst("height=" + hScale, "height=" + wScale);
                Uri uri2 = Uri.parse(oriThumbnail);
                String thumbWidth = uri2.getQueryParameter("width");
                String thumbHeight = uri2.getQueryParameter("height");
                String thumbnailUrl = oriThumbnail.replaceFirst("width=" + thumbWidth, "width=" + thumbHeight).replaceFirst("height=" + thumbHeight, "height=" + thumbWidth);
                urlInfo[0] = contentUrl;
                urlInfo[1] = thumbnailUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlInfo;
    }

    /**
     * Subtype 0 keeps the URL as is, and so does any URL that already contains "showType".
     * Otherwise WITHOUT_BUBBLE adds showType=1 and DEFAULT runs the URL through
     * clearShowTypeParam. Any other show type leaves the URL unchanged.
     */
    private String reworkMessageShowType(IImageMsg iMsg, String imageMsgUrl) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("reworkMessageShowType.(Lcom/alibaba/mobileim/message/base/IImageMsg;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, iMsg, imageMsgUrl}) : iMsg.getSubType() == 0 ? imageMsgUrl : (iMsg.getShowType() != WxEnum.MessageShowType.WITHOUT_BUBBLE || imageMsgUrl.contains("showType")) ? (iMsg.getShowType() != WxEnum.MessageShowType.DEFAULT || imageMsgUrl.contains("showType")) ? imageMsgUrl : reworkURLBasedOnShowType(imageMsgUrl, WxEnum.MessageShowType.DEFAULT) : reworkURLBasedOnShowType(imageMsgUrl, WxEnum.MessageShowType.WITHOUT_BUBBLE);
    }

    private String reworkURLBasedOnShowType(String imageMsgUrl, WxEnum.MessageShowType showType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("reworkURLBasedOnShowType.(Ljava/lang/String;Lcom/alibaba/mobileim/message/WxEnum$MessageShowType;)Ljava/lang/String;", new Object[]{this, imageMsgUrl, showType});
        } else if (TextUtils.isEmpty(imageMsgUrl) || !URLUtil.isNetworkUrl(imageMsgUrl)) {
            return imageMsgUrl;
        } else {
            if (showType == WxEnum.MessageShowType.WITHOUT_BUBBLE) {
                return WXUtil.appendParam(clearShowTypeParam(imageMsgUrl), "showType=1");
            }
            if (showType == WxEnum.MessageShowType.DEFAULT) {
                return clearShowTypeParam(imageMsgUrl);
            }
            return imageMsgUrl;
        }
    }

    private String clearShowTypeParam(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("clearShowTypeParam.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        }
        String url2 = WXUtil.clearUrl(url);
        // The "&showType=" forms are removed before the bare forms, so the leading ampersand goes
        // with the parameter instead of being left behind. The result is then passed to
        // WXUtil.removeLastQuestionMark.
        return WXUtil.removeLastQuestionMark(url2.replaceAll("&showType=0", "").replaceAll("&showType=1", "").replaceAll("showType=0", "").replaceAll("showType=1", ""));
    }

    /**
     * Only messages that isOriginalPicRelatedType accepts are changed, and only when the URL has
     * no "YWOriginalImage" yet. Other resolution types keep the URL.
     */
    private String reworkImageMessageBySendImageResolutionType(IImageMsg iMsg, String imageMsgUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("reworkImageMessageBySendImageResolutionType.(Lcom/alibaba/mobileim/message/base/IImageMsg;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, iMsg, imageMsgUrl});
        }
        if (OriginalImageRelatedProtocolProcesser.isOriginalPicRelatedType(iMsg)) {
            if (iMsg.getSendImageResolutionType() == WxEnum.SendImageResolutionType.BIG_IMAGE && !imageMsgUrl.contains("YWOriginalImage")) {
                return reworkURLBasedOnSendImageResolution(imageMsgUrl, WxEnum.SendImageResolutionType.BIG_IMAGE);
            }
            if (iMsg.getSendImageResolutionType() == WxEnum.SendImageResolutionType.ORIGINAL_IMAGE && !imageMsgUrl.contains("YWOriginalImage")) {
                return reworkURLBasedOnSendImageResolution(imageMsgUrl, WxEnum.SendImageResolutionType.ORIGINAL_IMAGE);
            }
        }
        return imageMsgUrl;
    }

    /**
     * BIG_IMAGE appends YWOriginalImage=0&YWShowOriginal=1 and ORIGINAL_IMAGE appends
     * YWOriginalImage=1&YWShowOriginal=1. Old values of both parameters are cleared first so the
     * URL ends with a single copy.
     */
    private String reworkURLBasedOnSendImageResolution(String imageMsgUrl, WxEnum.SendImageResolutionType sendImageResolutionType) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("reworkURLBasedOnSendImageResolution.(Ljava/lang/String;Lcom/alibaba/mobileim/message/WxEnum$SendImageResolutionType;)Ljava/lang/String;", new Object[]{this, imageMsgUrl, sendImageResolutionType}) : sendImageResolutionType == WxEnum.SendImageResolutionType.BIG_IMAGE ? WXUtil.appendParam(clearOriginalImageParam(imageMsgUrl), "YWOriginalImage=0&YWShowOriginal=1") : sendImageResolutionType == WxEnum.SendImageResolutionType.ORIGINAL_IMAGE ? WXUtil.appendParam(clearOriginalImageParam(imageMsgUrl), "YWOriginalImage=1&YWShowOriginal=1") : imageMsgUrl;
    }

    private String clearOriginalImageParam(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("clearOriginalImageParam.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        }
        String url2 = WXUtil.clearUrl(url);
        // As in clearShowTypeParam, the ampersand forms go first so no stray "&" remains when a
        // parameter is removed.
        return WXUtil.removeLastQuestionMark(url2.replaceAll("&YWOriginalImage=0", "").replaceAll("&YWOriginalImage=1", "").replaceAll("&YWShowOriginal=1", "").replaceAll("&YWShowOriginal=0", "").replaceAll("YWOriginalImage=0", "").replaceAll("YWOriginalImage=1", "").replaceAll("YWShowOriginal=1", "").replaceAll("YWShowOriginal=0", ""));
    }

    /**
     * Subtype 2 stores the raw "url" as audio content without the checkHttpUrl step used in single
     * chat. Every other subtype is handled as an image, and two fetch URLs are built from the
     * server session fields.
     */
    private JSONObject parseMultiChat(UploadRequest request, JSONObject response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("parseMultiChat.(Lcom/alibaba/sharkupload/core/f;Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, request, response});
        }
        IMUploadRequest req = (IMUploadRequest) request;
        JSONObject resultInfo = new JSONObject();
        if (response != null) {
            try {
                IMsg msg = req.getMsg();
                if (msg.getSubType() == 2) {
                    String content = response.getString("url");
                    resultInfo.put("content", (Object) updateAudioContent((IAudioMsg) msg, content));
                    return resultInfo;
                }
                IImageMsg imsg = (IImageMsg) msg;
                // tid and uid come from the request, while ftsip, ftsport and ssession come from
                // the reply. All five go into both fetch URLs.
                long tid = req.getTid();
                String uid = req.getUid();
                String ftsip = response.getString("ftsip");
                int ftsport = response.getIntValue("ftsport");
                String ssession = response.getString("ssession");
                String format = imsg.getMimeType();
                // With no MIME type, subtype 1 falls back to "jpg" and subtype 4 to "gif", and any
                // other subtype keeps an empty format. Otherwise only the text after the last dot
                // is kept.
                if (TextUtils.isEmpty(format)) {
                    if (imsg.getSubType() == 1) {
                        format = "jpg";
                    } else if (imsg.getSubType() == 4) {
                        format = "gif";
                    }
                } else {
                    int id = format.lastIndexOf(".");
                    if (id != -1) {
                        format = format.substring(id + 1);
                    }
                }
                // The file hash is the reply's "filename" without its last extension: "abc.jpg"
                // gives "abc", and a name with no dot gives "".
                String filehash = "";
                if (response.containsKey("filename")) {
                    String filename = response.getString("filename");
                    int id2 = filename.lastIndexOf(".");
                    filehash = id2 != -1 ? filename.substring(0, id2) : "";
                }
                // The server's "filesize" is preferred. Without it, the local file's length is
                // used, cast to int.
                int filelen = response.containsKey("filesize") ? response.getIntValue("filesize") : (int) new File(request.getFilePath()).length();
                String baseUrl = BizUrl.tribeMediaUrl + "fetch?";
                StringBuilder sb = new StringBuilder();
                // Message width and height fall back to the ImageMsgUtil defaults when they are
                // zero or negative. That size overwrites the rect from getOriImageSize as
                // (0,0,width,height), and getNeedServerToGivePreImageSize turns it into the
                // preview size.
                Rect rect2 = ImageMsgUtil.getOriImageSize();
                int realDisplayWidth = ImageMsgUtil.getDefaultWidth();
                if (imsg.getWidth() > 0) {
                    realDisplayWidth = imsg.getWidth();
                }
                int max = ImageMsgUtil.getDefaultHeight();
                if (imsg.getHeight() > 0) {
                    max = imsg.getHeight();
                }
                rect2.left = 0;
                rect2.right = realDisplayWidth;
                rect2.top = 0;
                rect2.bottom = max;
                Rect rect = ImageMsgUtil.getNeedServerToGivePreImageSize(rect2);
                int thumbWidth = rect.width();
                int thumbHeight = rect.height();
                // Only debug builds log a preview size above 900 on either side; the size itself
                // is not changed.
                if (SysUtil.isDebug() && (thumbHeight > 900 || thumbWidth > 900)) {
                    WxLog.e("IMUpload", "parseMultiChat 超出大小 thumbHeight=" + thumbHeight + ",thumbWidth=" + thumbWidth + ",data=" + response);
                }
                try {
                    // The content URL asks for thumbnail=0 at the display size, and the preview
                    // URL asks for thumbnail=2 at the preview size plus thumb_width and
                    // thumb_height. Only uid is URL-encoded, so uid "a b" with tid 5 gives
                    // "fetch?uid=a+b&tid=5&ftsip=...".
                    sb.append(baseUrl).append("uid=").append(URLEncoder.encode(uid, "UTF-8")).append("&tid=").append(tid).append("&ftsip=").append(ftsip).append("&ftsport=").append(ftsport).append("&ssession=").append(ssession).append("&filesize=").append(filelen).append("&filename=").append(filehash).append(".").append(format).append("&thumbnail=0&width=").append(realDisplayWidth).append("&height=").append(max).append("&format=").append(format);
                    StringBuilder previewSb = new StringBuilder();
                    previewSb.append(baseUrl).append("uid=").append(URLEncoder.encode(uid, "UTF-8")).append("&tid=").append(tid).append("&ftsip=").append(ftsip).append("&ftsport=").append(ftsport).append("&ssession=").append(ssession).append("&filesize=").append(filelen).append("&filename=").append(filehash).append(".").append(format).append("&thumbnail=2").append("&width=").append(thumbWidth).append("&height=").append(thumbHeight).append("&format=").append(format).append("&thumb_width=").append(thumbWidth).append("&thumb_height=").append(thumbHeight);
                    // Besides the rewritten URLs, the result carries ssession, ftsip, ftsport,
                    // filehash and filelen for the stored message.
                    if (!TextUtils.isEmpty(sb) && !TextUtils.isEmpty(previewSb) && (imsg instanceof IImageMsg)) {
                        String[] contentAndThumbnail = updateImageContent(imsg, sb.toString(), previewSb.toString());
                        resultInfo.put("content", (Object) contentAndThumbnail[0]);
                        resultInfo.put("thumbnail", (Object) contentAndThumbnail[1]);
                        resultInfo.put("ssession", (Object) ssession);
                        resultInfo.put("ftsip", (Object) ftsip);
                        resultInfo.put("ftsport", (Object) Integer.valueOf(ftsport));
                        resultInfo.put("filehash", (Object) filehash);
                        resultInfo.put("filelen", (Object) Integer.valueOf(filelen));
                        // As in the single-chat path, these cache keys are the URLs after
                        // updateImageContent has rewritten them.
                        TribeFtsproxyCache.put(contentAndThumbnail[0], imsg.getContent());
                        TribeFtsproxyCache.put(contentAndThumbnail[1], imsg.getPreviewUrl());
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e2) {
                // A JSONException from the reply is logged and the method returns whatever fields
                // were stored before it.
                WxLog.e("IMUpload", e2.getMessage(), e2);
            }
        }
        return resultInfo;
    }
}
