/*
 * Supplies the actions that official-account message cards can trigger, bound as the "ihome_msg"
 * parser by the chat layer. open navigates to the card's "content" URL with the card's other
 * parameters added as a query string, and mscopy puts the content text on the clipboard.
 * photoBrowser opens the content URL, with the same query parameters added, in the image viewer.
 * Each action reads its target from the "content" key of the parameter map and returns an
 * ActionResult. copyToBoard posts its work to the main thread, where the clipboard write and the
 * toast happen, and each method defers to $ipChange when that hook is set.
 */
package com.taobao.homeai.message.engine.extension.uiadapter.dinamicx;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ImageViewerLauncher;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;
import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;

import java.util.Map;

import app.media.MessageLog2;

@Keep
public class OfficailCardExtend implements IKeepClassForProguard {
    private static final String TAG = "OfficailCardExtend";
    public static volatile transient IpChange $ipChange;

    @WANGX
    @WANGWANG
    public ActionResult open(Context context, final Map<String, String> uParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange)
            return (ActionResult)ipChange.ipc$dispatch("open.(Landroid/content/Context;Ljava/util/Map;)Lcom/taobao/message/chat/component/messageflow/view/extend/wxaction/ActionResult;", new Object[] { this, context, uParams });

            // The result is reported as successful whether or not navigation happens, including
            // when content is missing.
            ActionResult actionResult = new ActionResult();
            actionResult.setSuccess(true);


            String redirectUrl = uParams.get("content");

            // Every other non-empty parameter is appended as key=value, starting with "?" and
            // using "&" once a query exists; nothing is appended when content is empty. Example:
            // content "a/b" with {id:"7", from:"card"} gives "a/b?id=7&from=card", in the order
            // the map iterates.
            for (Map.Entry<String, String> entry : uParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(redirectUrl) && !"content".equals(key) && !TextUtils.isEmpty(value)) {
                    if (!redirectUrl.contains("?")) {
                        redirectUrl = redirectUrl + "?" +
                                key + "=" + value;
                    } else {
                        redirectUrl = redirectUrl + "&" +
                                key + "=" + value;
                    }
                }
            }




        if(!TextUtils.isEmpty(redirectUrl)){
            if(TextUtils.isEmpty(Uri.parse(redirectUrl).getScheme())){
                redirectUrl="http://"+redirectUrl;
            }
            Nav.from(context).toUri(redirectUrl);
        }else{
            // Missing content is only logged, and no navigation takes place.
            MessageLog2.logEvent(MessageLog2.officialTag,"template open content is null",true);
        }

        return actionResult;
    }


    @WANGWANG
    @WANGX
    public ActionResult mscopy(Context context, final Map<String, String> uParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange)
            return (ActionResult)ipChange.ipc$dispatch("mscopy.(Landroid/content/Context;Ljava/util/Map;)Lcom/taobao/message/chat/component/messageflow/view/extend/wxaction/ActionResult;", new Object[] { this, context, uParams });

        // As with open, success is set even when there is nothing to copy.
        ActionResult actionResult = new ActionResult();
        actionResult.setSuccess(true);

        String redirectUrl = uParams.get("content");

        // Only non-empty content is copied; otherwise the miss is logged and the clipboard is left
        // alone.
        if(!TextUtils.isEmpty(redirectUrl)){
            copyToBoard(context,redirectUrl);
        }else{
            MessageLog2.logEvent(MessageLog2.officialTag,"template mscopy content is null",true);
        }

        return actionResult;
    }


    @WANGWANG
    @WANGX
    public ActionResult photoBrowser(Context context, final Map<String, String> uParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange)
            return (ActionResult)ipChange.ipc$dispatch("photoBrowser.(Landroid/content/Context;Ljava/util/Map;)Lcom/taobao/message/chat/component/messageflow/view/extend/wxaction/ActionResult;", new Object[] { this, context, uParams });

        ActionResult actionResult = new ActionResult();
        String redirectUrl = uParams.get("content");

        // Unlike the other actions, photoBrowser reports failure when content is empty and returns
        // before touching the viewer.
        if(TextUtils.isEmpty(redirectUrl)){
            actionResult.setSuccess(false);
            return  actionResult;
        }
        actionResult.setSuccess(true);
        // Extra parameters are appended exactly as in open: "?" before the first, "&" before the
        // rest, with the content key and empty values skipped.
        for (Map.Entry<String, String> entry : uParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!"content".equals(key) && !TextUtils.isEmpty(value)) {
                if (!redirectUrl.contains("?")) {
                    redirectUrl = redirectUrl + "?" +
                            key + "=" + value;
                } else {
                    redirectUrl = redirectUrl + "&" +
                            key + "=" + value;
                }
            }
        }

        if(TextUtils.isEmpty(redirectUrl)){
            MessageLog2.logEvent(MessageLog2.officialTag,"template photoBrowser open content is null",true);
            return actionResult;
        }

        // The viewer is opened with the application context, not the action's context, and with an
        // ImageViewerParam built from "avatar".
        ImageViewerLauncher.ImageViewerParam trackingParams = new ImageViewerLauncher.ImageViewerParam("avatar");
        ImageViewerLauncher.openImageViewer(AppContextProvider.getContext(), redirectUrl, trackingParams);
        return actionResult;
    }

    private void copyToBoard(final Context context, final String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("copyToBoard.(Landroid/content/Context;Ljava/lang/String;)V", new Object[] { this, context, text });
            return;
        }
        // Posting to a Handler on the main looper runs the clipboard write and the toast on the UI
        // thread, whichever thread calls this. The work happens later, after copyToBoard has
        // already returned.
        Handler mainHander = new Handler(Looper.getMainLooper());
        mainHander.post(new Runnable() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange){
                    ipChange.ipc$dispatch("run.()V", new Object[] { this });
                    return;
                }
                // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("iHomeMsg", text);
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);
                // A short toast confirms the copy, shown with the caller's context.
                Toast.makeText(
                        context, R.string.msg_wx_copyed, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

}
