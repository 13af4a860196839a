/*
 * Handles three card actions. Each takes a Context and a string map whose "content" entry carries
 * the payload, and each returns an ActionResult: open navigates to a URL, mscopy puts text on the
 * clipboard, and photoBrowser opens an image viewer. open and photoBrowser share one
 * query-building step that appends every other non-empty map entry to the content string. mscopy
 * hands its text to copyToBoard, which defers the clipboard write and the toast to the main
 * thread. Every method, including the posted Runnable, first checks the static $ipChange; when it
 * is set, the call is forwarded with a signature string and its arguments to ipc$dispatch, and the
 * method's own body does not run.
 */
package com.taobao.homeai.message.sdk.uiadapter.dinamicx;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.utils.ImageViewerLauncher;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.Nav;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;

import java.util.Map;

import app.media.MessageLog2;

@Keep
public class OfficailCardExtend implements IKeepClassForProguard {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "OfficailCardExtend";

    @WANGWANG
    @WANGX
    public ActionResult open(final Context context, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ActionResult) ipChange.ipc$dispatch("open.(Landroid/content/Context;Ljava/util/Map;)Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionResult;", new Object[]{this, context, map});
        }
        ActionResult actionResult = new ActionResult();
        // Success is set here and never changed, so the caller sees success even when content is
        // missing and nothing is opened.
        actionResult.setSuccess(true);
        String url = map.get("content");
        // Each entry other than content that has a non-empty value becomes a query parameter, in
        // the map's iteration order. The first one adds "?" unless the URL already contains one,
        // and later ones add "&". When content is null, the url != null test skips every entry.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (url != null && !"content".equals(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                if (!url.contains("?")) {
                    url = url + "?";
                } else {
                    url = url + "&";
                }
                url = url + entry.getKey() + "=" + entry.getValue();
            }
        }
        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(Uri.parse(url).getScheme())) {
                url = "http://" + url;
            }
            Nav.from(context).toUri(url);
        } else {
            // Reached when content is absent or empty; the event is logged and the result still
            // reports success.
            MessageLog2.logEvent(MessageLog2.officialTag, "template open content is null", true);
        }
        return actionResult;
    }

    @WANGWANG
    @WANGX
    public ActionResult mscopy(final Context context, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ActionResult) ipChange.ipc$dispatch("mscopy.(Landroid/content/Context;Ljava/util/Map;)Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionResult;", new Object[]{this, context, map});
        }
        ActionResult actionResult = new ActionResult();
        // As in open, success is reported whether or not anything is copied.
        actionResult.setSuccess(true);
        String content = map.get("content");
        if (!TextUtils.isEmpty(content)) {
            copyToBoard(context, content);
        } else {
            MessageLog2.logEvent(MessageLog2.officialTag, "template mscopy content is null", true);
        }
        return actionResult;
    }

    @WANGWANG
    @WANGX
    public ActionResult photoBrowser(Context context, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ActionResult) ipChange.ipc$dispatch("photoBrowser.(Landroid/content/Context;Ljava/util/Map;)Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionResult;", new Object[]{this, context, map});
        }
        ActionResult actionResult = new ActionResult();
        String imageUrl = map.get("content");
        // Unlike the other two actions, photoBrowser reports failure, and only when content is
        // null or empty.
        if (TextUtils.isEmpty(imageUrl)) {
            actionResult.setSuccess(false);
        } else {
            actionResult.setSuccess(true);
            // Extra entries are appended to the image URL as query parameters by the same "?"/"&"
            // rule as in open.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (!"content".equals(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    if (!imageUrl.contains("?")) {
                        imageUrl = imageUrl + "?";
                    } else {
                        imageUrl = imageUrl + "&";
                    }
                    imageUrl = imageUrl + entry.getKey() + "=" + entry.getValue();
                }
            }
            if (TextUtils.isEmpty(imageUrl)) {
                MessageLog2.logEvent(MessageLog2.officialTag, "template photoBrowser open content is null", true);
            } else {
                ImageViewerLauncher.ImageViewerParam browseConfig = new ImageViewerLauncher.ImageViewerParam("avatar");
                // The viewer is opened with the application context from AppContextProvider rather
                // than the context passed in, together with a parameter object built from
                // "avatar".
                ImageViewerLauncher.openImageViewer(AppContextProvider.getContext(), imageUrl, browseConfig);
            }
        }
        return actionResult;
    }

    private void copyToBoard(final Context context, final String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("copyToBoard.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{this, context, text});
        } else {
            // The clipboard write and the toast are posted to a Handler on the main looper, so
            // copyToBoard can be called from any thread. Both run later, after mscopy has already
            // returned its result.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                public transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("iHomeMsg", text));
                    Toast.makeText(context, R.string.msg_wx_copyed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
