/*
 * Provides the completion counting shared by the image and avatar preloaders. A caller creates one
 * AtomicInteger set to the number of fetches it starts, then one success and one failure handler
 * that both hold that counter with the batch's extras, identifier and messages. Each success or
 * failure event decrements the shared counter, and the event that takes it to zero calls the
 * PreloadCallback with the stored batch. Debug builds also log each outcome.
 */
package com.taobao.preload.processor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.preload.PreloadCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.EventHandler;
import app.core.FailureEvent;
import tb.ImageLoadFailEvent;
import tb.ImageSuccessEvent;
import app.core.SuccessEvent;

public abstract class BasePreloadProcessor {
    public static transient volatile IpChange $ipChange;

    public abstract static class PreloadCallbackBase {
        public static transient volatile IpChange $ipChange;
        private Map<String, Object> extras;
        private PreloadCallback listener;
        /**
         * Shared with the sibling handler of the same batch; its starting value must equal the
         * number of fetches started, or the listener fires early or not at all.
         */
        private AtomicInteger pendingCount;
        private ConversationIdentifier identifier;
        private List<Message> messages;

        public PreloadCallbackBase(AtomicInteger atomicInteger,
                                   PreloadCallback listener,
                                   Map<String, Object> extras, ConversationIdentifier identifier, List<Message> list) {
            this.pendingCount = atomicInteger;
            this.listener = listener;
            this.extras = extras;
            this.identifier = identifier;
            this.messages = list;
        }

        // 所有待加载项都结束后通知 listener
        public void onItemDone() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            } else if (this.pendingCount.decrementAndGet() == 0 && this.listener != null) {
                this.listener.onPreloadFinished(this.extras, this.identifier, this.messages);
            }
        }
    }

    public static class PreloadSuccessCallback extends PreloadCallbackBase implements EventHandler<ImageSuccessEvent> {
        public static transient volatile IpChange $ipChange;

        public PreloadSuccessCallback(AtomicInteger atomicInteger, PreloadCallback aVar,

                                      Map<String, Object> map, ConversationIdentifier conversationIdentifier,
                                      List<Message> list) {
            super(atomicInteger, aVar, map, conversationIdentifier, list);
        }

        /**
         * The item is counted as done before logging, so the listener may already have run when
         * the debug line is written. Returns false in every case.
         */
        public boolean handleSuccess(SuccessEvent successEvent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/dal;)Z", new Object[]{this, successEvent})).booleanValue();
            }
            onItemDone();
            // Only this debug path reads the bitmap size from the event's drawable.
            if (Env.isDebug()) {
                MessageLog.e("AbMessageResProcessor", "消息上屏图片预加载成功！url=" + successEvent.getUrl()
                        + ", 是否从内存缓存加载=" + successEvent.isFromMemoryCache() + ", 宽="
                        + successEvent.getDrawable().getBitmap().getWidth() + ", 高="
                        + successEvent.getDrawable().getBitmap().getHeight());
            }
            return false;
        }

        @Override
        public boolean onHappen(ImageSuccessEvent imageEvent) {
            // This assumes the handler is only registered as a success listener. Any other
            // event subtype throws ClassCastException here.
            return handleSuccess((SuccessEvent) imageEvent);
        }
    }

    public static class PreloadFailureCallback extends PreloadCallbackBase implements EventHandler<ImageLoadFailEvent> {
        public static transient volatile IpChange $ipChange;

        public PreloadFailureCallback(AtomicInteger atomicInteger,
                                      PreloadCallback aVar,
                                      Map<String, Object> map,
                                      ConversationIdentifier conversationIdentifier, List<Message> list) {
            super(atomicInteger, aVar, map, conversationIdentifier, list);
        }

        /**
         * Mirrors handleSuccess: a failure also counts toward completion, so one failed image does
         * not keep the batch from finishing. Returns false in every case.
         */
        public boolean handleFailure(FailureEvent failureEvent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/dae;)Z", new Object[]{this, failureEvent})).booleanValue();
            }
            onItemDone();
            if (Env.isDebug()) {
                MessageLog.e("AbMessageResProcessor", "预加载失败！url=" + failureEvent.getUrl() + ",reason=" + failureEvent.getReason());
            }
            return false;
        }

        @Override
        public boolean onHappen(ImageLoadFailEvent imageEvent) {
            // This assumes the handler is only registered as a failure listener. Any other
            // event subtype throws ClassCastException here.
            return handleFailure((FailureEvent) imageEvent);
        }
    }
}
