/*
 * Preloads the logo or main picture of messages of type 21012 whose content is an
 * OfficialCompatBody. process filters the batch, buildImageTarget picks one URL per message and
 * pairs it with the square size cached by getStrategyConfig, and each distinct target is passed to
 * fetchImage. Both fetch callbacks share one AtomicInteger seeded with the target count along with
 * the caller's PreloadCallback; when no target is found, process reports finished directly.
 */
package com.taobao.preload.processor;

import android.text.TextUtils;

import com.taobao.homeai.R;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialCompatBody;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.preload.PreloadCallback;
import com.taobao.preload.PreloadProcessor;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class CompatPreloadProcessor extends AbstractImageProcessor implements PreloadProcessor {

    /**
     * icon size in pixels, read lazily from the dimension resource
     */
    private int iconSize = 0;

    @Override
    public void process(Map<String, Object> context, ConversationIdentifier conversationIdentifier, List<Message> messages, PreloadCallback iCallback) {
        // A null conversation stops processing, but the callback is still invoked with the
        // unchanged arguments so the chain is not left waiting.
        if (conversationIdentifier == null) {
            if (iCallback != null) {
                iCallback.onPreloadFinished(context, conversationIdentifier, messages);
            }
            return;
        }
        if (messages == null || messages.isEmpty()) {
            if (iCallback != null) {
                iCallback.onPreloadFinished(context, conversationIdentifier, messages);
            }
        } else {
            // A set, so equal targets collected from several messages lead to a single fetch.
            Set<ImageTarget> preloadTargets = new HashSet<>();
            for (int i = 0; i < messages.size(); i++) {
                Message message = messages.get(i);
                if (message != null && message.getMsgType() == 21012) {
                    ImageTarget target = buildImageTarget(message);
                    if (target != null) {
                        preloadTargets.add(target);
                    }
                }
            }
            if (preloadTargets.isEmpty()) {
                if (iCallback != null) {
                    iCallback.onPreloadFinished(context, conversationIdentifier, messages);
                }
            } else {
                // Seeded with the distinct target count, e.g. two messages with the same logo URL
                // give 1; both callbacks share this counter.
                AtomicInteger atomicInteger = new AtomicInteger(preloadTargets.size());
                BasePreloadProcessor.PreloadSuccessCallback preloadSuccessCallback = new BasePreloadProcessor.PreloadSuccessCallback(atomicInteger, iCallback, context, conversationIdentifier, messages);
                BasePreloadProcessor.PreloadFailureCallback preloadFailureCallback = new BasePreloadProcessor.PreloadFailureCallback(atomicInteger, iCallback, context, conversationIdentifier, messages);

                for (ImageTarget target : preloadTargets) {
                    fetchImage(target, preloadSuccessCallback, preloadFailureCallback);
                }
            }
        }
    }


    private ImageTarget buildImageTarget(Message message) {
        // The cast is safe only because process admits just type 21012; any other content class
        // would throw ClassCastException.
        OfficialCompatBody body = (OfficialCompatBody) message.getMsgContent();
        if (body == null) {
            return null;
        }
        // Arguments are given logo first, then mainPic; if firstNonEmpty yields null or an empty
        // string, the message adds no target.
        String url = firstNonEmpty(body.logo, body.mainPic);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int iconSize = getStrategyConfig();
        return new ImageTarget(url, iconSize, iconSize);
    }

    private int getStrategyConfig() {
        // Zero means the dimension has not been read yet; a resource resolving to 0 is therefore
        // looked up again on every call.
        if (iconSize == 0) {
            iconSize = Env.getApplication().getResources().getDimensionPixelSize(R.dimen.official_main_pic_size);
        }
        return iconSize;
    }

}
