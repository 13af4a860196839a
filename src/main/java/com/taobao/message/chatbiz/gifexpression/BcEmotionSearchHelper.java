/*
 * Holds one process-wide switch that gates the emotion search adapter, and sends a chosen GIF
 * emotion as an image message. startSearch and cancelSearch set the flag that canSearch returns,
 * so searches requested while it is off are skipped without a reply. onEmotionClick first obtains
 * the GIF as a local file through ResourceCacheHelper, and only then builds and sends the message.
 */
package com.taobao.message.chatbiz.gifexpression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.param.ImageParam;
import com.taobao.message.kit.cache.ResourceCacheHelper;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.uibiz.bo.chat.MPGifEmotion;

import java.util.Arrays;

public class BcEmotionSearchHelper {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "BcEmotionSearchHelper";
    /**
     * The flag starts false, so no search runs until startSearch is called.
     */
    private boolean startSearchEmotion;

    private BcEmotionSearchHelper() {
    }

    public static BcEmotionSearchHelper getInstance() {
        IpChange ipChange = $ipChange;
        // The single instance lives in GifExpressionHelperHolder and is created when that class is
        // first initialised, normally on the first call here.
        return ipChange != null ? (BcEmotionSearchHelper) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/chatbiz/gifexpression/BcEmotionSearchHelper;", new Object[0]) : GifExpressionHelperHolder.instance;
    }

    public void startSearch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startSearch.()V", new Object[]{this});
        } else {
            this.startSearchEmotion = true;
        }
    }

    public void cancelSearch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancelSearch.()V", new Object[]{this});
        } else {
            // This only clears the flag. Jobs the adapter has already queued still run, because
            // the adapter checks the flag only before queuing.
            this.startSearchEmotion = false;
        }
    }

    public boolean canSearch() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("canSearch.()Z", new Object[]{this})).booleanValue() : this.startSearchEmotion;
    }

    public void onEmotionClick(final String identifier, final String dataSource, final Target target, final MPGifEmotion emotion, final int cvsType, final int bizType, final String entityType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEmotionClick.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/service/inter/Target;Lcom/taobao/message/uibiz/bo/chat/MPGifEmotion;IILjava/lang/String;)V", new Object[]{this, identifier, dataSource, target, emotion, new Integer(cvsType), new Integer(bizType), entityType});
        } else {
            ResourceCacheHelper.getInstance().asyncGetRemotePath("common", "photo", emotion.getGifUrl(), new ResourceCacheHelper.CacheListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.message.kit.cache.ResourceCacheHelper.CacheListener
                public void onGetFinished(@NonNull String url, @Nullable String localFilePath) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onGetFinished.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, url, localFilePath});
                    } else if (TextUtils.equals(emotion.getGifUrl(), url) && !TextUtils.isEmpty(localFilePath)) {
                        // This is reached only when the reply is for this emotion's GIF URL and
                        // the local path is non-empty; a null or empty path sends nothing. The
                        // local path fills both path arguments, together with the emotion's own
                        // width and height and "gif" as the type.
                        ImageParam imageParam = new ImageParam(localFilePath, emotion.getWidth(), emotion.getHeight(), "gif", localFilePath);
                        Message message = MessageBuilder.createImageMessage(imageParam, 3, true, ConversationIdentifier.obtain(target, cvsType, bizType, entityType));
                        // The message service is looked up by the identifier and dataSource passed
                        // in. If one is found, the message is sent in a single-element list with
                        // null for both remaining arguments.
                        MessageService messageService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, dataSource).getMessageService();
                        if (messageService != null) {
                            messageService.sendMessage(Arrays.asList(message), null, null);
                        }
                    }
                }
            });
        }
    }

    public static class GifExpressionHelperHolder {
        public static transient volatile IpChange $ipChange;
        public static BcEmotionSearchHelper instance = new BcEmotionSearchHelper();

        private GifExpressionHelperHolder() {
        }
    }
}
