/*
 * Wires the video chat implementations into VideoChatCustomManager, GlobalContainer and
 * DelayInitContainer. initVideoChatDetail adds only the custom UI and remote message API, and
 * fills each one only if the manager lacks it. initVideoChat builds the per-identifier setup under
 * the "im_bc" data source. It registers the push handler, calls init, registers the operation and
 * service, and registers an IVideoVoiceChatService. Both methods install a notify provider that
 * forwards to MsgNotifyManager.
 */
package com.taobao.message.ui.biz.videochat;

import android.os.Bundle;

import com.taobao.message.chat.notification.FullLinkPushContext;
import com.taobao.message.chat.notification.system.MsgNotifyManager;
import com.taobao.message.container.annotation.annotaion.ModuleTag;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomManager;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomOperation;
import com.taobao.message.ui.biz.videochat.custom.VideoVoiceChatServiceImpl;
import com.taobao.message.ui.biz.videochat.impl.VideoChatCustomOperationImpl;
import com.taobao.message.ui.biz.videochat.impl.VideoChatCustomServiceimpl;
import com.taobao.message.ui.biz.videochat.impl.VideoChatCustomUIImpl;
import com.taobao.message.ui.biz.videochat.impl.VideoChatPushHandlerImpl;
import com.taobao.message.ui.biz.videochat.precompile.VideoChatExportCRegister;
import com.taobao.message.ui.biz.videochat.service.IVideoVoiceChatMsgRemoteAPI;
import com.taobao.message.ui.biz.videochat.service.IVideoVoiceChatService;

@ModuleTag(name = "com.taobao.message.ui.biz.videochat.precompile.VideoChat")
public class VideoChatModule {
    public static void initVideoChatDetail() {
        if (!VideoChatCustomManager.getInstance().hasVideoChatCustomUI()) {
            // The UI implementation is registered through the same registerVideoChatCustomService
            // call that initVideoChat uses for the service implementation.
            VideoChatCustomManager.getInstance().registerVideoChatCustomService(new VideoChatCustomUIImpl());
        }
        if (!VideoChatCustomManager.getInstance().hasVideoChatMsgRemoteAPI()) {
            // Takes whatever IVideoVoiceChatMsgRemoteAPI GlobalContainer holds.
            VideoChatCustomManager.getInstance().registerVideoChatMsgRemoteAPI(GlobalContainer.getInstance().get(IVideoVoiceChatMsgRemoteAPI.class));
        }
        VideoChatCustomManager.getInstance().setIChatNotifyProvider(new IChatNotifyProvider() {
            @Override
            public void sendNotify(String clientId, String title, String content, String productImage, Bundle bundle, FullLinkPushContext ctx) {
                MsgNotifyManager.getInstance().sendNotify(clientId, title, content, productImage, bundle, ctx);
            }
        });

    }

    public static void initVideoChat(String identifier) {
        // Runs before the guard, so it executes on every call, including repeats.
        VideoChatExportCRegister.register();
        // A service already registered for this identifier means setup ran before, so the rest is
        // skipped.
        if(DelayInitContainer.getInstance().getWithoutInit(IVideoVoiceChatService.class,identifier,"im_bc") != null){
            return;
        }
        VideoChatCustomManager.getInstance().registerVideoChatPushHandler(new VideoChatPushHandlerImpl());
        VideoChatCustomManager.getInstance().init(identifier,"im_bc");
        // The default operation is created first and replaced when GlobalContainer supplies one.
        VideoChatCustomOperation realVideoChatCustomOperation = new VideoChatCustomOperationImpl();
        if(GlobalContainer.getInstance().get(VideoChatCustomOperation.class) != null){
            realVideoChatCustomOperation = GlobalContainer.getInstance().get(VideoChatCustomOperation.class);
        }
        VideoChatCustomManager.getInstance().registerVideoChatCustomOperation(realVideoChatCustomOperation);
        VideoChatCustomManager.getInstance().registerVideoChatCustomService(new VideoChatCustomServiceimpl());

        // Registered near the end, so the guard at the top only sees this service after the
        // handler, init, operation and service registrations have run.
        DelayInitContainer.getInstance().register(IVideoVoiceChatService.class,identifier,"im_bc",new VideoVoiceChatServiceImpl());
        // Same forwarding provider as in initVideoChatDetail, so running both methods in either
        // order sends notifications the same way.
        VideoChatCustomManager.getInstance().setIChatNotifyProvider(new IChatNotifyProvider() {
            @Override
            public void sendNotify(String clientId, String title, String content, String productImage, Bundle bundle, FullLinkPushContext ctx) {
                MsgNotifyManager.getInstance().sendNotify(clientId, title, content, productImage, bundle, ctx);
            }
        });

    }


}
