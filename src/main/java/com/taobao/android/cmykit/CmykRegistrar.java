/*
 * Registers Dinamic event handlers and view constructors with the shared TemplateRegistry. A
 * static flag makes a second registerAll call do nothing once the first has begun. Each single
 * registration handles its own failure: a view constructor error is logged, and an event handler
 * error is sent as a tracking event. Either way the remaining registrations still run.
 */
package com.taobao.android.cmykit;

import android.support.annotation.NonNull;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.component.CMYLightVideoConstructor;
import com.taobao.android.cmykit.component.ExpandableTextViewConstruct;
import com.taobao.android.cmykit.component.ReplyTextViewConstructor;
import com.taobao.android.cmykit.component.TransitionImageViewConstructor;
import com.taobao.android.cmykit.component.TwoFormsConstructor;
import com.taobao.android.cmykit.event.AvatarEventHandler;
import com.taobao.android.cmykit.event.CommentDialogHandler;
import com.taobao.android.cmykit.event.CommentBrowserHandler;
import com.taobao.android.cmykit.event.ImageTransitionHandler;
import com.taobao.android.cmykit.event.MoreOperateEventHandler;
import com.taobao.android.cmykit.event.PraiseEventHandler;
import com.taobao.android.cmykit.event.ReloadEventHandler;
import com.taobao.android.cmykit.event.ShareEventHandler;
import com.taobao.android.bifrost.component.CMYAPNGViewAdvancedConstructor;
import com.taobao.android.bifrost.component.CMYNodeTextViewConstructor;
import com.taobao.android.bifrost.component.CMYNoteTextViewConstructor;
import com.taobao.android.bifrost.component.TImageViewConstructor;
import com.taobao.android.dinamic.dinamic.DinamicEventHandler;
import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;
import com.taobao.android.dinamic.exception.DinamicException;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;
import java.util.Map;

import app.media.TemplateRegistry;

public class CmykRegistrar {
    public static transient volatile IpChange $ipChange;
    /**
     * Set to true at the start of the first registerAll run, before any registration. A later call
     * then skips the whole block, even if an earlier registration threw out of registerAll.
     */
    private static volatile boolean registered = false;

    public static void registerViewConstructor(String name, DinamicViewConstructor constructor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/dinamic/dinamic/g;)V", new Object[]{name, constructor});
            return;
        }
        // Only DinamicException is caught and logged under Page_iHomeAPP_Home. Any other exception
        // from the registry reaches the caller, for example registerAll.
        try {
            TemplateRegistry.getInstance().registerViewConstructor(name, constructor);
        } catch (DinamicException expt) {
            expt.printStackTrace();
            Log.e("Page_iHomeAPP_Home", "registerViewConstructor: " + expt.getMessage());
        }
    }

    public static void registerEventHandler(@NonNull String name, DinamicEventHandler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/dinamic/dinamic/a;)V", new Object[]{name, handler});
            return;
        }
        // Any Exception is caught and, instead of being logged, its message is sent as a click
        // tracking event on Page_iHomeAPP_Home under the key failedReason.
        try {
            TemplateRegistry.getInstance().registerEventHandler(name, handler);
        } catch (Exception e) {
            Map<String, String> map = new HashMap<>();
            map.put("failedReason", e == null ? "null" : e.getMessage());
            TrackingUtils.trackClickEvent("Page_iHomeAPP_Home", "click", map);
        }
    }

    public static void registerAll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // With a dispatcher set, registerAll forwards the call and neither reads nor sets the
            // registered flag.
            ipChange.ipc$dispatch("a.()V", new Object[0]);
        } else if (!registered) {
            registered = true;
            // 按钮点击，事件处理
            registerEventHandler("openURL", new ImageTransitionHandler());
            // ImageTransitionHandler serves both openURL and cmy_open_url, and PraiseEventHandler
            // serves both ugc_like and cmy_content_like; each name gets its own instance.
            registerEventHandler("ugc_share", new ShareEventHandler());
            registerEventHandler("ugc_like", new PraiseEventHandler());
            registerEventHandler("ugc_more", new MoreOperateEventHandler());
            registerEventHandler("authors_reload", new ReloadEventHandler());
            registerEventHandler("cmy_open_url", new ImageTransitionHandler());
            registerEventHandler("cmy_browse_comment", new CommentBrowserHandler());
            registerEventHandler("cmy_content_like", new PraiseEventHandler());
            registerEventHandler("cmy_publish_comment", new CommentDialogHandler());
            registerEventHandler("commentImageTap", new AvatarEventHandler());

            // 控件的解析
            registerViewConstructor("CMYVideoView", new CMYLightVideoConstructor());
            registerViewConstructor("CMYAPNGView", new CMYAPNGViewAdvancedConstructor());
            registerViewConstructor("TImageView", new TImageViewConstructor());
            registerViewConstructor("ExpandableTextView", new ExpandableTextViewConstruct());
            // The CMYTopicTextView name is served by CMYNoteTextViewConstructor, which is separate
            // from the CMYNodeTextViewConstructor registered under CMYNodeTextView.
            registerViewConstructor("CMYTopicTextView", new CMYNoteTextViewConstructor());
            registerViewConstructor("CMYReplyTextView", new ReplyTextViewConstructor());
            registerViewConstructor("TransitionImageView", new TransitionImageViewConstructor());
            registerViewConstructor("TwoForms", new TwoFormsConstructor());
            registerViewConstructor("CMYNodeTextView", new CMYNodeTextViewConstructor());
        }
    }
}
