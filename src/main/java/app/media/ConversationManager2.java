/*
 * Declares conversation listing, follower-state checking, page show and hide hooks and a
 * RecyclerView adapter getter; BeanLoader.create loads the @BeanImpl class.
 */
package app.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.taobao.homeai.beanfactory.anotation.BeanImpl;

@BeanImpl("com.taobao.homeai.message.sdk.ConversationManager")
public interface ConversationManager2 {

	void checkNewFollowerState();

	void listAllConversation();

	void onPageHide();

	void onPageShow(boolean welcome);

	RecyclerView.Adapter getAdapter(Context context);
}
