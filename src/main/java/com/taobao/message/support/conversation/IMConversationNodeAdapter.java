/*
 * Conversation node adapter whose conversation service comes from the data SDK facade registered
 * under its identifier and type, and whose follow action does nothing.
 */
package com.taobao.message.support.conversation;

import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.support.conversation.task.FollowData;
import com.taobao.message.tree.task.Task;

import io.reactivex.Observable;

public class IMConversationNodeAdapter extends BaseConversationNodeAdapter {
    /**
     * Second key for the facade lookup, used with the identifier held by the superclass.
     */
    private String mType;

    public IMConversationNodeAdapter(String identifier, String type) {
        super(identifier);
        this.mType = type;
    }


    @Override
    public IConversationServiceFacade getService() {
        return GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, getIdentifier(), mType).getConversationService();
    }

    @Override
    public Observable<Boolean> executeFollow(Task<FollowData> task) {
        // Completes at once with no value, so a subscriber to a follow request gets onComplete and
        // never a Boolean.
        return Observable.empty();
    }

}
