/*
 * Serves both as the Observable source that starts a chat-context pipeline and as the login event
 * listener that resumes it. subscribe stores the emitter, starts a login for one data source type
 * and emits the context at once. onEvent maps four event type codes to actions: three of them
 * unregister this listener from the login service. The fourth loads the conversation through
 * LoadConversationTransformer and pushes the context, then the loaded result or the error, through
 * the same emitter. The emitter is shared state set only in subscribe, so onEvent needs subscribe
 * to have run first.
 */
package com.taobao.message.chat.page.chat.chatparser;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.appfrm.ThreadSafeEmitter;
import com.taobao.message.kit.tools.event.Event;
import com.taobao.message.kit.tools.event.EventListener;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.launcher.login.ILoginService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class LoginListener implements EventListener, ObservableOnSubscribe<ChatIntentContext> {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until subscribe runs; onEvent and both callbacks emit through it.
     */
    private ObservableEmitter<ChatIntentContext> mEmitter;
    /**
     * The same context instance is emitted on every path and is mutated by the conversation load.
     */
    private ChatIntentContext mContext;

    public LoginListener(ChatIntentContext context) {
        this.mContext = context;
    }

    @Override
    public void subscribe(ObservableEmitter<ChatIntentContext> emitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("subscribe.(Lio/reactivex/aa;)V", new Object[]{this, emitter});
            return;
        }
        this.mEmitter = emitter;
        // Login is started only for this one data source type; its service is looked up with
        // TaoIdentifierProvider's identifier rather than mContext.identifier.
        if (TextUtils.equals(this.mContext.dataSourceType, "im_dingtalk")) {
            ILoginService loginService = MsgSdkAPI.getInstance().getLoginService(TaoIdentifierProvider.getIdentifier(), this.mContext.dataSourceType);
            if (loginService != null) {
                // A null service skips the login, and the context is still emitted below.
                loginService.login(null);
            }
        }
        // The context is emitted straight away, before any login event arrives, so downstream must
        // cope with a not-yet-logged-in state.
        this.mEmitter.onNext(this.mContext);
    }

    @Override
    public void onEvent(Event<?> event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onEvent.(Lcom/taobao/message/kit/tools/event/Event;)V", new Object[]{this, event});
            return;
        }
        String type = event.type;
        // Codes map as "00002" to 0, "00004" to 1, "10004" to 2 and "00001" to 3; any other type
        // stays -1 and nothing happens.
        int eventIndex = -1;
        switch (type) {
            case "00001":
                eventIndex = 3;
                break;
            case "00002":
                eventIndex = 0;
                break;
            case "00004":
                eventIndex = 1;
                break;
            case "10004":
                eventIndex = 2;
                break;
            default:
                break;
        }
        // Cases 0 and 1 unregister this listener and only log; neither emits anything.
        if (eventIndex == 0) {
            MsgSdkAPI.getInstance().getLoginService(this.mContext.identifier, this.mContext.dataSourceType).unRegisterListener(this);
            MessageLog.e("IMDTalkConversationServiceImpl", "---reLogin success  start load conversation");
        } else if (eventIndex == 1) {
            MsgSdkAPI.getInstance().getLoginService(this.mContext.identifier, this.mContext.dataSourceType).unRegisterListener(this);
            MessageLog.e("ChatIntentParser", "dingtalk login failed ");
        } else if (eventIndex != 2) {
            // Case 3 only unregisters, with no emission or log.
            if (eventIndex == 3) {
                MsgSdkAPI.getInstance().getLoginService(this.mContext.identifier, this.mContext.dataSourceType).unRegisterListener(this);
            }
        } else {
            MessageLog.e("MsgInitializer", "---reLogin BC_SDk_INIT_FINISH");
            // The returned subscription is not kept, so this load cannot be disposed from here;
            // its result or error is forwarded to the shared emitter.
            Observable.just(this.mContext).compose(new LoadConversationTransformer()).subscribe(
                    result -> _lambda$onEvent$125(this, (ChatIntentContext) result),
                    ex -> _lambda$onEvent$126(this, (Throwable) ex));
            // The context is emitted again without waiting for the load, so the loaded result may
            // come before or after this depending on whether the transformer runs synchronously.
            this.mEmitter.onNext(this.mContext);
        }
    }

    public static void _lambda$onEvent$125(LoginListener listener, ChatIntentContext result) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lambda$onEvent$125.(Lcom/taobao/message/chat/page/chat/chatparser/LoginListener;Lcom/taobao/message/chat/page/chat/chatparser/ChatIntentContext;)V", new Object[]{listener, result});
            return;
        }
        // Sends the loaded context on to the stream that subscribe started.
        listener.mEmitter.onNext(result);
    }

    public static void _lambda$onEvent$126(LoginListener listener, Throwable ex) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lambda$onEvent$126.(Lcom/taobao/message/chat/page/chat/chatparser/LoginListener;Ljava/lang/Throwable;)V", new Object[]{listener, ex});
            return;
        }
        // A failed load ends that stream with the error, through ThreadSafeEmitter.tryOnError.
        ThreadSafeEmitter.tryOnError(listener.mEmitter, ex);
    }
}
