/*
 * Sends WeChat share requests for a webpage card, an image or a mini program card, each after
 * loading and compressing a thumbnail. Each share method fetches its image through loadThumbnail,
 * which fits the decoded bitmap onto a 900x720 canvas, shrinks that copy with compressThumbnail to
 * a KB budget and hands both the bitmap and the bytes to a ThumbnailCallback. The callback builds
 * a WXMediaMessage and tags the request with a transaction id from createTransactionId. It sends
 * the request through the IWXAPI held by the current share engine when there is one, then calls
 * render.a(). Most methods first check the static $ipChange hook and, when it is set, forward the
 * call to it instead of running their own body.
 */
package com.taobao.homeai.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.share.model.WeChatShareModel;
import com.taobao.share.globalmodel.TBShareContent;
import com.taobao.share.globalmodel.b;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tb.ImageEvent;
import tb.ImageEventListener;
import tb.ImageLoadFailEvent;
import tb.ImageSuccessEvent;

public class WXShareHelper {

    public static transient volatile IpChange $ipChange;
    /**
     * KB budget for webpage and image thumbnails, passed through loadThumbnail to
     * compressThumbnail.
     */
    public int thumbMaxKb = 28;
    /**
     * Larger KB budget, used only for the mini program thumbnail.
     */
    public int miniProgramThumbMaxKb = 120;

    public static String timelineType = "wechatTimeline";
    public static String wechatType = "wechat";
    /**
     * Receives the full decoded bitmap and its compressed thumbnail bytes; both are null when the
     * image fails to load.
     */
    public interface ThumbnailCallback {
        void onThumbnailReady(Bitmap thumbnail, byte[] compressedThumbnail);
    }

    /**
     * Shares url as a webpage card into the given WeChat scene, with title and description from
     * the share content and its imageUrl as the thumbnail source.
     */
    public void shareWebpage(b shareContext, final com.taobao.share.ui.engine.render.b render, final String url, final int scene) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/share/globalmodel/b;Lcom/taobao/share/ui/engine/render/b;Ljava/lang/String;I)V", new Object[]{this, shareContext, render, url, new Integer(scene)});
            return;
        }
        final TBShareContent content = shareContext.a().a();
        loadThumbnail(content.imageUrl, thumbMaxKb, new ThumbnailCallback() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onThumbnailReady(Bitmap bitmap, byte[] imageData) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;[B)V", new Object[]{this, bitmap, imageData});
                    return;
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = content.title;
                msg.description = content.description;
                // After a failed image load imageData is null, so the card is still sent, just
                // without a thumbnail.
                msg.thumbData = imageData;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransactionId("webpage");
                req.message = msg;
                req.scene = scene;
                IWXAPI api = ((IHomeShareEngine) ShareBizAdapter.getInstance().getShareEngine()).getApi();
                // With no API the request is dropped without notice, but render.a() below still
                // runs.
                if (api != null) {
                    api.sendReq(req);
                }
                render.a();
            }
        });
    }

    /**
     * Shares the image at imagePath itself; unlike the other share methods, a null render is
     * tolerated here.
     */
    public void shareImage(final com.taobao.share.ui.engine.render.b render, String imagePath, final int scene) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/share/ui/engine/render/b;Ljava/lang/String;I)V", new Object[]{this, render, imagePath, new Integer(scene)});
            return;
        }
        loadThumbnail(imagePath, thumbMaxKb, new ThumbnailCallback() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onThumbnailReady(Bitmap bitmap, byte[] imageData) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;[B)V", new Object[]{this, bitmap, imageData});
                    return;
                }
                // A failed load ends the share: nothing is sent and only render.a() is called.
                if (bitmap == null) {
                    if (render != null) {
                        render.a();
                    }
                    return;
                }
                // The full loaded bitmap is the payload; only thumbData comes from the fitted
                // 900x720 copy.
                WXImageObject imgObj = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                msg.thumbData = imageData;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransactionId("img");
                req.message = msg;
                req.scene = scene;
                IWXAPI api = ((IHomeShareEngine) ShareBizAdapter.getInstance().getShareEngine()).getApi();
                if (api != null) {
                    api.sendReq(req);
                }
                if (render != null) {
                    render.a();
                }
            }
        });
    }

    /**
     * Shares the content as a mini program card; miniProgram supplies the page path and params,
     * and when it is null a content-details page with params from encodeShareParams is used.
     */
    public void shareMiniProgram(b shareContext, final com.taobao.share.ui.engine.render.b render, final WeChatShareModel miniProgram) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/share/globalmodel/b;Lcom/taobao/share/ui/engine/render/b;Lcom/taobao/homeai/share/model/WeChatShareModel;)V", new Object[]{this, shareContext, render, miniProgram});
            return;
        }
        final TBShareContent content = shareContext.a().a();
        loadThumbnail(content.imageUrl, miniProgramThumbMaxKb, new ThumbnailCallback() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onThumbnailReady(Bitmap bitmap, byte[] imageData) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;[B)V", new Object[]{this, bitmap, imageData});
                    return;
                }
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = content.url;
                // Online environments get the release build type, all others the preview type.
                miniProgramObj.miniprogramType = IHomeAppEnv.getInstance().isOnlineEnv() ? WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE : WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_USERNAME";

                // If encoding throws, the exception is printed and path stays unassigned, while
                // the message is still sent.
                try {
                    if (miniProgram != null) {
                        // Example: path "pages/a" with params {"id":1} becomes
                        // pages/a?params=%7B%22id%22%3A1%7D.
                        miniProgramObj.path = miniProgram.path + "?params=" + URLEncoder.encode(miniProgram.params.toJSONString(),"UTF-8");
                    } else {
                        miniProgramObj.path = "pages/ContentDetails/index?params=" + encodeShareParamsFrom(WXShareHelper.this,content,null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = content.title;
                msg.description = "weixinMiniProgramDescribtion";
                msg.thumbData = imageData;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransactionId("miniProgram");
                req.message = msg;
                // The scene is fixed to a chat session; this method takes no scene argument.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                IWXAPI api = ((IHomeShareEngine) ShareBizAdapter.getInstance().getShareEngine()).getApi();
                if (api != null) {
                    api.sendReq(req);
                }
                render.a();
            }
        });
    }

    /**
     * Builds the URL-encoded JSON used as the mini program params, holding feedId, cover and
     * actionUrl plus any extra entries.
     */
    private String encodeShareParams(TBShareContent shareContent, JSONObject extraParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/share/globalmodel/TBShareContent;Lcom/alibaba/fastjson/JSONObject;)Ljava/lang/String;", new Object[]{this, shareContent, extraParams});
        }
        JSONObject params = new JSONObject();
        String feedId = shareContent.shareId;

        // Without a shareId, feedId comes from the feedId query parameter of the share url, e.g. a
        // url ending in ?feedId=42 gives "42".
        if (TextUtils.isEmpty(feedId)) {
            Uri uri = Uri.parse(shareContent.url);
            feedId =  uri.getQueryParameter("feedId");
        }
        // Extra entries go in first, so feedId, cover and actionUrl overwrite extra keys with the
        // same names.
        if (extraParams != null && extraParams.size() > 0) {
            params.putAll(extraParams.getInnerMap());
        }
        params.put("feedId",feedId);
        params.put("cover",shareContent.imageUrl);
        params.put("actionUrl",shareContent.url);
        String strParams = params.toJSONString();
        // If encoding fails, the unencoded JSON string is returned.
        try {
            strParams = URLEncoder.encode(strParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strParams;
    }

    /**
     * maxWidth is passed on as the KB budget for compressThumbnail, not as a pixel width. A failed
     * load reaches callback with a null bitmap and null data.
     */
    private void loadThumbnail(String imageUrl, final int maxWidth, final ThumbnailCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ILcom/taobao/homeai/share/WXShareHelper$a;)V", new Object[]{this, imageUrl, new Integer(maxWidth), callback});
            return;
        }
        // Registers success and failure listeners and then starts the fetch; callback is invoked
        // from one of those listeners, not directly by this method.
        com.taobao.phenix.intf.b.g().a(imageUrl).succListener(new ImageEventListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onHappen(ImageEvent imageEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this, imageEvent})).booleanValue();
                }
                // The event is cast to ImageSuccessEvent, so this listener relies on receiving
                // only success events.
                return onSuccess((ImageSuccessEvent) imageEvent);
            }

            public boolean onSuccess(ImageSuccessEvent succReason) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/ema;)Z", new Object[]{this, succReason})).booleanValue();
                }
                Bitmap bitmap = succReason.getDrawable().getBitmap();
                // The callback gets the original bitmap, while the thumbnail bytes come from a
                // 900x720 copy compressed to maxWidth KB.
                Bitmap b = fitBitmapToCanvas(bitmap, 900, 720);
                callback.onThumbnailReady(bitmap, compressThumbnail(b, maxWidth));
                return false;
            }
        }).failListener(new ImageEventListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onHappen(ImageEvent imageEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this, imageEvent})).booleanValue();
                }
                // The event is cast to ImageLoadFailEvent, so this listener relies on receiving
                // only failure events.
                return onFailure((ImageLoadFailEvent) imageEvent);
            }

            // A failed load invokes the callback with a null bitmap and no thumbnail data.
            public boolean onFailure(ImageLoadFailEvent failReason) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/elt;)Z", new Object[]{this, failReason})).booleanValue();
                }
                callback.onThumbnailReady(null, null);
                return false;
            }
        }).fetch();
    }

    // Draws the source bitmap centered on a new ARGB bitmap of the given size.
    public static Bitmap fitBitmapToCanvas(Bitmap src, int w, int h) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;II)Landroid/graphics/Bitmap;", new Object[]{src, new Integer(w), new Integer(h)});
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint mPaint = new Paint();
        canvas.drawBitmap(bitmap, 0, 0, mPaint);
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        // The offsets use integer division and can be negative: a 1000x800 source gives (-50,
        // -40), which crops 50 px from each side horizontally and 40 px vertically, while a
        // smaller source leaves transparent margins.
        canvas.drawBitmap(src, (w - srcW) / 2, (h - srcH) / 2, mPaint);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    // Re-encodes as JPEG with decreasing quality until the data fits within maxSizeKB (stops at quality 10).
    public static byte[] compressThumbnail(Bitmap bitmap, int maxSizeKB) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;I)[B", new Object[]{bitmap, new Integer(maxSizeKB)});
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first attempt is lossless PNG; JPEG is only tried when that result exceeds the
        // budget.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // Integer division lets data reach almost a full KB over the budget: with 28, up to 29695
        // bytes pass. JPEG qualities 100, 90 and so on down to 20 are tried; after the pass at 20,
        // options becomes 10 and the loop ends even if the data is still too large.
        while ((baos.toByteArray().length / 1024) > maxSizeKB && options != 10) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }
    /**
     * Builds a request transaction tag by appending the current time in milliseconds to type, e.g.
     * "img" followed by that millisecond count.
     */
    public static String createTransactionId(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{type});
        }
        return appendTimestamp(type);
    }

    private static String appendTimestamp(String word) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{word});
        }
        // A null word gives the bare millisecond count.
        if (word == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return word + System.currentTimeMillis();
    }

    /**
     * Maps each share kind to its type string, read through getType.
     */
    public enum WechatTypeEnum {
        MINI_PROGRAM("miniProgram"),
        WEBPAGE("webPage"),
        IMAGE("image");

        public static transient volatile IpChange $ipChange;
        private String type;

        WechatTypeEnum(String type) {
            this.type = type;
        }

        public String getType() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this}) : this.type;
        }

        /**
         * Always throws InstantReloadException naming the requested method and its hash code.
         */
        public static Object ipc$super(WechatTypeEnum typeEnum, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/share/WXShareHelper$WechatTypeEnum"));
        }
    }

    /**
     * Static entry to the private encodeShareParams; the mini program callback calls it with the
     * enclosing helper.
     */
    public static String encodeShareParamsFrom(WXShareHelper helper, TBShareContent content, JSONObject extraParams) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/share/WXShareHelper;Lcom/taobao/share/globalmodel/TBShareContent;Lcom/alibaba/fastjson/JSONObject;)Ljava/lang/String;", new Object[]{helper, content, extraParams}) : helper.encodeShareParams(content, extraParams);
    }
}
