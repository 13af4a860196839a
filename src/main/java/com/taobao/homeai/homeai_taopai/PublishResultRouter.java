/*
 * Decides what follows a finished publish task, using the task's input post and its concrete type.
 * Re-edit tasks get no action. A post with a draft id only opens the discovery tab. Otherwise the
 * post's status goes to PostWXChannel: the flag is true for ImagePublishTask3 and false for the
 * three other known types, and those three also open discovery when the post came "from_default".
 * A task of any other type gets no action.
 */
package com.taobao.homeai.homeai_taopai;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.post.PostWXChannel;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.share.environment.IHomeAppEnv;

import app.media.AsyncEditPublishTask;
import app.media.ImagePublishTask2;
import app.media.ImagePublishTask3;
import app.media.PostPublishTask;

public class PublishResultRouter {
    public static transient volatile IpChange $ipChange;

    public void handlePublishResult(PublishTask publishTask) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[]{this, publishTask});
            return;
        }
        // The task's input must be a UgcPost, or this cast throws. The reported post comes from
        // the task's output instead.
        UgcPost ugcPost = (UgcPost) publishTask.getInput();
        if (!Launcher_Init_Publish.isReEditTask(publishTask)) {
            if (!TextUtils.isEmpty(ugcPost.getDraftId())) {
                openDiscovery();
            } else if (publishTask instanceof ImagePublishTask3) {
                PostWXChannel.getInstance().reportPostStatus(0, true, publishTask.getTaskId(), (UgcPost) publishTask.getOutput(), null);
            } else if (publishTask instanceof ImagePublishTask2) {
                PostWXChannel.getInstance().reportPostStatus(0, false, publishTask.getTaskId(), (UgcPost) publishTask.getOutput(), null);
                // Calling equalsIgnoreCase on the literal accepts a null getFrom() and any letter
                // case.
                if ("from_default".equalsIgnoreCase(ugcPost.getFrom())) {
                    openDiscovery();
                }
            } else if (publishTask instanceof AsyncEditPublishTask) {
                PostWXChannel.getInstance().reportPostStatus(0, false, publishTask.getTaskId(), (UgcPost) publishTask.getOutput(), null);
                if ("from_default".equalsIgnoreCase(ugcPost.getFrom())) {
                    openDiscovery();
                }
            } else if (publishTask instanceof PostPublishTask) {
                PostWXChannel.getInstance().reportPostStatus(0, false, publishTask.getTaskId(), (UgcPost) publishTask.getOutput(), null);
                if ("from_default".equalsIgnoreCase(ugcPost.getFrom())) {
                    openDiscovery();
                }
            }
        }
    }

    /**
     * Navigates from whichever activity is on top to the home page's discovery tab and adds
     * newPublish=true. A set patch object receives an empty argument array instead.
     */
    public static void openDiscovery() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Nav.from(IHomeAppEnv.getInstance().getTopActivity()).toUri("ihome://m.ihome.com/home?tab=discovery&newPublish=true");
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
        }
    }
}
