/*
 * Follows or unfollows the conversation behind a task. The task is turned into a ContentNode, and
 * the relation service registered under this adapter's identifier and type is asked to update the
 * relation with that conversation's target. The service answers through a callback, which is
 * bridged into an Observable, so the subscriber gets the follow value, a CommonException or an
 * IllegalStateException on one stream. The conversation service and the relation service are both
 * looked up in GlobalContainer with the identifier and type pair given to the constructor.
 */
package com.taobao.message.support.conversation;

import android.annotation.SuppressLint;

import com.taobao.message.biz.relation.IImbaRelationRemoteService;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.support.conversation.task.FollowData;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.task.Task;
import com.taobao.message.tree.task.exception.CommonException;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Result;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import app.media.ComponentMapper;

public class IMBAConversationNodeAdapter extends BaseConversationNodeAdapter {
    /**
     * Same value passed to the superclass; used here as the lookup key for the relation service.
     */
    private String mIdentifier;
    /**
     * Second lookup key, paired with the identifier, for both services fetched from
     * GlobalContainer.
     */
    private String mType;

    public IMBAConversationNodeAdapter(String identifier, String type) {
        super(identifier);
        this.mIdentifier = identifier;
        this.mType = type;
    }


    /**
     * Fetches the data SDK facade registered for this identifier and type on every call, rather
     * than caching it, and returns its conversation service.
     */
    @Override
    public IConversationServiceFacade getService() {
        return GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, getIdentifier(), mType).getConversationService();
    }

    @Override
    public Observable<Boolean> executeFollow(final Task<FollowData> task) {
        return Observable.just(task).compose(new Task2NodeTransformer())
                .flatMap(new ComponentMapper<ContentNode, ObservableSource<Boolean>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public ObservableSource<Boolean> apply(ContentNode contentNode) throws Exception {
                        // Observable.create defers the service call to subscription time, so each
                        // subscription issues its own updateRelation request.
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                                // A node that is not a conversation, or a task without follow
                                // data, is reported as an IllegalStateException on this stream.
                                if (contentNode.getObject() instanceof Conversation) {
                                    FollowData followData = (FollowData) task.getData();
                                    if (followData != null) {
                                        Conversation conversation = (Conversation) contentNode.getObject();
                                        // Looked up per subscription with the same identifier and
                                        // type pair; a missing registration is reported as an
                                        // error on the stream instead of throwing.
                                        IImbaRelationRemoteService imbaRelationRemoteService = GlobalContainer.getInstance().get(IImbaRelationRemoteService.class, mIdentifier, mType);
                                        if (imbaRelationRemoteService != null && conversation != null) {
                                            // Update the follow relation with the conversation's target
                                            imbaRelationRemoteService.updateRelation(conversation.getConversationIdentifier().getTarget(), followData.isFollow(), new DataCallback<Result<Boolean>>() {
                                                @Override
                                                public void onData(Result<Boolean> data) {
                                                    // Only the result value is passed on; the
                                                    // onComplete below completes the emitter.
                                                    emitter.onNext(data.getData());
                                                }

                                                @Override
                                                public void onError(String errCode, String errorMsg, Object errObj) {
                                                    // Calling onError after the subscriber has gone
                                                    // would send the error to RxJava's global error
                                                    // handler, so it is skipped once disposed, and any
                                                    // throwable raised while emitting is only logged.
                                                    if (!emitter.isDisposed()) {
                                                        try {
                                                            // Keeps the service's error code, message and extra
                                                            // object together for the subscriber.
                                                            emitter.onError(new CommonException(errCode, errorMsg, errObj));
                                                        } catch (Throwable e) {
                                                            MessageLog.e("BaseConversationNodeAdapter", e.toString());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onComplete() {
                                                    // Ends the inner stream, which lets flatMap complete
                                                    // the stream returned by executeFollow.
                                                    emitter.onComplete();
                                                }
                                            });
                                        } else {
                                            // Same disposal guard as the callback's error path.
                                            if (!emitter.isDisposed()) {
                                                try {
                                                    emitter.onError(new IllegalStateException("IImbaRelationRemoteService is null!!!"));
                                                } catch (Throwable e) {
                                                    MessageLog.e("BaseConversationNodeAdapter", e.toString());
                                                }
                                            }
                                        }
                                    } else {
                                        emitter.onError(new IllegalStateException("FollowData is null!!!"));
                                    }
                                } else {
                                    // Reached when the node wraps any other object, including
                                    // null, since instanceof is false for null.
                                    emitter.onError(new IllegalStateException("ContentNode is not a Conversation!!!"));
                                }
                            }
                        });
                    }
                });
    }
}
