/*
 * Declares a conversation service built by BeanFactory.create from the class named in BeanImpl. It
 * also supplies an adapter for a RecyclerView.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.taobao.homeai.beanfactory.anotation.BeanImpl;

@BeanImpl("com.taobao.homeai.message.sdk.ConversationManager")
public interface ConversationService2 {
    
    RecyclerView.Adapter getAdapter(Context context);

    void listAllConversation();

    void checkNewFollowerState();

}
