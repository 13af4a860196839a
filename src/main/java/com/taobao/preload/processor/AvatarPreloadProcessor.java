/*
 * Preloads sender avatars for a batch of messages, but only when the conversation's entity type is
 * "G". A null identifier, any other type or an empty batch reports completion at once. Distinct
 * non-empty avatarURL values are read from each message's view map, skipping URLs already in
 * inFlightUrls. The new ones are recorded there and each is handed to
 * ConversationHeadOptimizationHelper with one shared pair of counting callbacks, so the caller's
 * callback runs when that shared count reaches zero.
 */
package com.taobao.preload.processor;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.category.optimization.ConversationHeadOptimizationHelper;
import com.taobao.preload.PreloadCallback;
import com.taobao.preload.PreloadProcessor;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 头像预加载
 */
public class AvatarPreloadProcessor extends com.taobao.preload.processor.BasePreloadProcessor
    implements PreloadProcessor {
    public static transient volatile IpChange $ipChange;
    /**
     * Synchronized set shared by every call to process on this instance. URLs are added before
     * their fetch starts, and this class never removes them.
     */
    private Set<String> inFlightUrls = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void process(Map<String, Object> extras, ConversationIdentifier identifier,
                           List<Message> tails,
                           PreloadCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                "a.(Ljava/util/Map;Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;Ljava/util/List;Lcom/taobao/preload/a;)V",
                new Object[]{this, extras, identifier, tails, callback});
        } else if (identifier == null || !"G".equals(identifier.getEntityType())) {
            if (callback != null) {
                callback.onPreloadFinished(extras, identifier, tails);
            }
        } else if (tails != null && !tails.isEmpty()) {
            // This local set drops repeats within the batch, so the counter below equals the
            // number of fetches started.
            Set<String> urlSet = new HashSet<>();
            for (Message message : tails) {
                if (message != null) {
                    String url = ValueUtil.getString(message.getViewMap(), "avatarURL");
                    if (!TextUtils.isEmpty(url) && !inFlightUrls.contains(url)) {
                        urlSet.add(url);
                    }
                }
            }
            // With nothing new to fetch, no handler would ever fire, so completion has to be
            // reported here.
            if (urlSet.isEmpty()) {
                if (callback != null) {
                    callback.onPreloadFinished(extras, identifier, tails);
                }
                return;
            }
            // Recorded before any fetch starts, so a later batch that sees these URLs skips them
            // even while they are still loading.
            inFlightUrls.addAll(urlSet);
            // Example: three distinct new URLs start the counter at 3; the third success or
            // failure brings it to 0 and triggers the callback.
            AtomicInteger atomicInteger = new AtomicInteger(urlSet.size());
            PreloadSuccessCallback successCallback =
                new PreloadSuccessCallback(atomicInteger, callback, extras, identifier, tails);
            PreloadFailureCallback failureCallback =
                new PreloadFailureCallback(atomicInteger, callback, extras, identifier, tails);
            for (String url : urlSet) {
                ConversationHeadOptimizationHelper.getInstance().preFetchHeadImage(url, successCallback, failureCallback);
            }
        } else if (callback != null) {
            callback.onPreloadFinished(extras, identifier, tails);
        }
    }
}
