/*
 * Preloads product thumbnails for goods messages at the head of the list, sized as a square about
 * 65% of the screen width. Only the first two entries are examined: a type-111 message contributes
 * its ShareGoodsMsgBody picture URL, and a message accepted by MessageExtUtil.isGoodsUrlMessage
 * contributes the picUrl of the first goodsExt entry in its ext info. The distinct targets are
 * fetched with fetchImageSized at that fixed size, sharing one counter and callback pair; a batch
 * yielding no target is reported finished immediately.
 */
package com.taobao.preload.processor;

import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.extmodel.message.msgbody.ShareGoodsMsgBody;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.preload.PreloadCallback;
import com.taobao.preload.PreloadProcessor;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class GoodsSharePreloadProcessor extends AbstractImageProcessor implements PreloadProcessor {


    /**
     * Computed once at class load; e.g. a 1080-pixel-wide screen gives (int)(1080 × 0.6506666666)
     * = (int)702.72 = 702, and the height equals the width.
     */
    private static final int thumbWidth = (int) (DisplayUtil.getScreenWidth() * 0.6506666666);
    private static final int thumbHeight = thumbWidth;

    @Override
    public void process(Map<String, Object> context, ConversationIdentifier conversationIdentifier, List<Message> messages, PreloadCallback iCallback) {
        // Unlike the other processors, a null conversation is not rejected here; it is simply
        // passed through to the callbacks.
        if (messages == null || messages.isEmpty()) {
            if (iCallback != null) {
                iCallback.onPreloadFinished(context, conversationIdentifier, messages);
            }
        } else {
            Set<ImageTarget> preloadTargets = new HashSet<>();

            int msgCount = 0;
            // Only the first 2 messages are checked
            for (int i = 0; i < messages.size(); i ++) {
                // msgCount is incremented before the test, so the loop runs for indices 0 and 1
                // and breaks on the third pass.
                if ((++ msgCount) > 2) {
                    break;
                }
                Message message = messages.get(i);
                if (message.getMsgType() == 111) {
                    ShareGoodsMsgBody body = (ShareGoodsMsgBody) message.getMsgContent();
                    preloadTargets.add(new ImageTarget(body.getPicUrl(), thumbWidth, thumbHeight));
                }
                // Tested independently of the type check, so one message can add two targets.
                if (MessageExtUtil.isGoodsUrlMessage(message)) {
                    List<Map<String, Object>> goodsExtList = (List<Map<String, Object>>) message.getExtInfo().get("goodsExt");
                    Map<String, Object> goodsExt = goodsExtList.get(0);
                    preloadTargets.add(new ImageTarget((String) goodsExt.get("picUrl"), thumbWidth, thumbHeight));
                }
            }

            // Returns right after reporting, so no counter or callbacks are created for an empty
            // fetch.
            if (preloadTargets.isEmpty()) {
                if (iCallback != null) {
                    iCallback.onPreloadFinished(context, conversationIdentifier, messages);
                }
                return;
            }

            AtomicInteger atomicInteger = new AtomicInteger(preloadTargets.size());
            BasePreloadProcessor.PreloadSuccessCallback preloadSuccessCallback = new BasePreloadProcessor.PreloadSuccessCallback(atomicInteger, iCallback, context, conversationIdentifier, messages);
            BasePreloadProcessor.PreloadFailureCallback preloadFailureCallback = new BasePreloadProcessor.PreloadFailureCallback(atomicInteger, iCallback, context, conversationIdentifier, messages);

            for (ImageTarget target : preloadTargets) {
                fetchImageSized(target, preloadSuccessCallback, preloadFailureCallback, thumbWidth, thumbHeight);
            }
        }
    }
}
