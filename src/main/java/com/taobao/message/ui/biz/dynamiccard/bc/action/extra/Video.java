/*
 * Opens a video player for a card action by looking up the media viewer service from the
 * delay-init container; success is false only when no service is registered.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action.extra;

import android.app.Activity;
import android.content.Context;

import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;
import com.taobao.message.uibiz.service.mediaviewer.IMediaViewerService;

import java.util.Map;

public class Video implements IKeepClassForProguard {
    private static final String TAG = "Video";

    @WANGWANG
    @WANGX
    public ActionResult opendetail(final Context context, Map<String, String> args){
        ActionResult actionResult = new ActionResult();
        // Success is set up front and cleared only when the lookup yields nothing, so a registered
        // service counts as success before the player has started.
        actionResult.setSuccess(true);
        String url = args.get("url");
        String preview = args.get("preview");
        IMediaViewerService mediaViewerService = DelayInitContainer.getInstance().get(IMediaViewerService.class);
        if (null != mediaViewerService) {
            // The context is cast to Activity, so callers must pass an Activity; preview goes
            // before url in this call.
            mediaViewerService.startVideoPlayActivity((Activity) context, preview, url);
        } else {
            actionResult.setSuccess(false);
        }
        return actionResult;
    }
}
