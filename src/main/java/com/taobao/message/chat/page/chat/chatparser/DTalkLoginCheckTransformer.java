/*
 * Holds back a context whose data source is "im_dingtalk" while the account found for its
 * identifier is not logged in: a LoginListener is registered with the global ILoginListener and
 * the stream returned for that context is created from the listener. Contexts from other sources,
 * with no account found or already logged in, pass straight through.
 */
package com.taobao.message.chat.page.chat.chatparser;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.launcher.login.ILoginListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * desc : 钉钉未登录时等待登录后再继续
 */
public class DTalkLoginCheckTransformer implements ObservableTransformer<ChatIntentContext, ChatIntentContext> {
    @Override
    public ObservableSource<ChatIntentContext> apply(Observable<ChatIntentContext> upstream) {
        return upstream.flatMap((context -> {
            IAccount account = AccountContainer.getInstance().getAccount(context.identifier);
            if (TextUtils.equals("im_dingtalk",context.dataSourceType) &&
                    account!=null&&!account.isLogin(context.identifier,"im_dingtalk")){
                LoginListener listener = new LoginListener(context);
                GlobalContainer.getInstance().get(ILoginListener.class)
                        .addEventListener(listener);
                // Observable.create takes the listener as its ObservableOnSubscribe, so on
                // subscription it receives the emitter for this context.
                return Observable.create(listener);
            }else{
                return Observable.just(context);
            }
        }));
    }
}
