/*
 * Declares message and conversation operations keyed by a cid string. Most report back through
 * MessageCallback rather than a return value; unregistEventListener and markConversationRead take
 * no callback. BeanLoader.create loads the class named in @BeanImpl, which needs a matching static
 * create method.
 */
package app.media;

import com.taobao.homeai.beanfactory.anotation.BeanImpl;
import com.taobao.homeai.event.MessageEvent;

@BeanImpl("com.taobao.homeai.message.jsbridge.IMessageIMBAImp")
public interface MessageImbaService {

	/**
	 * Five int states numbered 0 through 4; MessageCallback.onResult receives its state as an int.
	 */
	public static final int STATE_SDK_ERR = 0;
	public static final int STATE_NO_DATA = 1;
	public static final int STATE_ON_SUC = 2;
	public static final int STATE_ON_ERR = 3;
	public static final int STATE_ON_NEW_MSGS = 4;

	void registEventListener(final String cid, final MessageCallback<MessageEvent> callback);

	void unregistEventListener(final String cid);

	void getConversationRemindType(final String cid, final MessageCallback<MessageEvent> callback);

	void listMessageByPageSize(final String cid, final int pageSize, final boolean isNext, final MessageCallback<MessageEvent> callback);

	void markConversationRead(final String cid, final int pageSize, final int isRead);

	void updateConversationRemindTypeWithParams(final String cid, final int remindType, final MessageCallback<MessageEvent> callback);

	void removeConversationItem(final String cid, final String message, final MessageCallback<MessageEvent> callback);

	void removeMessageItem(final String cid, final String message, final MessageCallback<MessageEvent> callback);

	/**
	 * 消息回调
	 */
	public interface MessageCallback<T> {
		public void onResult(int state, T t);
	}
}
