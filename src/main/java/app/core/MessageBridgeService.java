/*
 * Declares a messaging bridge built by BeanFactory.create. Its list and remove calls report back
 * through ResultCallback with an int state and a MessageEvent, while markConversationRead returns
 * nothing.
 */
package app.core;

import com.taobao.homeai.beanfactory.anotation.BeanImpl;
import com.taobao.homeai.event.MessageEvent;

@BeanImpl("com.taobao.homeai.message.jsbridge.IMessageIMBAImp")
public interface MessageBridgeService {

    int STATE_SDK_ERR = 0;


    int STATE_NO_DATA = 1;


    int STATE_ON_SUC = 2;


    int STATE_ON_ERR = 3;

    void listMessageByPageSize(String conversationCode, int pageSize, boolean isHead, ResultCallback<MessageEvent> resultCallback);


    void markConversationRead(String converseCode, int type, int limit);


    void removeConversationItem(String code, String requestInfo, ResultCallback<MessageEvent> callback);


    void removeMessageItem(String converseCode, String body, ResultCallback<MessageEvent> callback);


    interface ResultCallback<T> {


        void onResult(int state, T result);
    }
}
