/*
 * Drives an add-friend banner in a conversation. start checks whether the target is already a
 * friend and, if not, loads the relation type, then display loads the saved close state for the
 * conversation and chooses between hiding the banner and one of two banner texts. Banner accept
 * and cancel arrive as bubble events through handleEvent: cancel hides the banner and saves a
 * close flag, and accept either accepts an incoming request and opens an edit-name page or opens
 * the add-friend dialog. mRelationType and mCloseState are filled by asynchronous callbacks, so
 * handlers that run earlier see null, and every subscription is held in one CompositeDisposable
 * that end disposes.
 */
package com.taobao.message.chatbiz.taofriend;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.manager.FriendFromShareControlImp;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.tao.msgcenter.ContactsConfigureUtils;
import com.taobao.tao.msgcenter.friend.FriendsOperation;
import com.taobao.tao.msgcenter.friend.FriendsOperationListener;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONObject;

import tb.ConsumerCallback;
import tb.MapFunction;
import tb.SchedulerProvider;

public class PresenterAddFriend extends BaseReactPresenter<ContractAddFriend.State> {

    /**
     * When set to an IpChange, every method, including those of the anonymous callbacks through
     * their own fields, forwards its call to ipc$dispatch and returns without running its body.
     */
    public static transient volatile IpChange $ipChange;

private String TAG = "PresenterAddFriend";
    private IModelAddFriend mModel;
    private Target mTarget;
    private ConversationCode mConvCode;
    /**
     * Last close state loaded by display; onClose starts from it so flags saved by earlier closes
     * are carried over.
     */
    private CloseState mCloseState;
    /**
     * Null until the relation query returns; while null, isReceiveFriendRequest is false, so
     * cancel marks the request side closed and accept opens the add-friend dialog.
     */
    private Integer mRelationType;
    private CompositeDisposable mDisposable = new CompositeDisposable();
    private String mDisplayName;

    public PresenterAddFriend(ContractAddFriend.Props props, IModelAddFriend model) {
        this.mTarget = props.target;
        this.mConvCode = props.conversationCode;
        this.mDisplayName = props.displayName;
        this.mModel = model;
    }

    @Override
    public void start() {
        IpChange ipChange = $ipChange;
        if( ipChange instanceof IpChange ) {
            ipChange.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }

            // The friendship check runs first; when it reports a friend, no relation query is made
            // and the banner state is never set here.
            mDisposable.add(mModel.checkFriend(mTarget).subscribe(new ConsumerCallback<Boolean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void accept(Boolean isFriend) throws Exception {
                IpChange ipChange = $ipChange;
                if( ipChange instanceof IpChange ) {
                    ipChange.ipc$dispatch("accept.(Ljava/lang/Boolean;)V", new Object[]{this, isFriend});
                    return;
                }

                    if (!isFriend) {
                    // Results are moved to the main thread before display runs, which itself
                    // subscribes again and sets state on the main thread.
                    mDisposable.add(mModel.queryRelationType(mTarget)
                            .observeOn(SchedulerProvider.mainThread())
                            .subscribe(new ConsumerCallback<Result<Integer>>() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void accept(Result<Integer> result) throws Exception {
                                    IpChange ipChange = $ipChange;
                                    if( ipChange instanceof IpChange ) {
                                        ipChange.ipc$dispatch("accept.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
                                        return;
                                    }

                                        // Stored so the banner handlers can later tell which case
                                        // was shown.
                                        mRelationType = result.getData();
                                    display(mRelationType);
                                }
                            }, new ConsumerCallback<Throwable>() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    IpChange ipChange = $ipChange;
                                    if( ipChange instanceof IpChange ) {
                                        ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
                                        return;
                                    }

                                        MessageLog.e(TAG, throwable.toString());
                                    // Debug builds rethrow the error so it surfaces; other builds
                                    // only log it.
                                    if (Env.isDebug()) {
                                        throw new RuntimeException(throwable);
                                    }
                                }
                            }));
                }

            }
        }, new ConsumerCallback<Throwable>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void accept(Throwable throwable) throws Exception {
                IpChange ipChange = $ipChange;
                if( ipChange instanceof IpChange ) {
                    ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
                    return;
                }

                    MessageLog.e(TAG, throwable.toString());
            }
        }));

    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        IpChange ipChange = $ipChange;
        if( ipChange instanceof IpChange ) {
            return ((boolean) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event}));
        }

        boolean result = false;

        // Only these two event names are handled and reported as consumed with true; any other
        // name returns false.
        switch (event.name) {
            case "event.message.chat.addFriend.banner.accept":
                onBannerAccept();
                result = true;
                break;
            case "event.message.chat.addFriend.banner.cancel":
                onClose();
                result = true;
                break;
        }

        return result;
    }

    private void onClose() {
        IpChange ipChange = $ipChange;
        if( ipChange instanceof IpChange ) {
            ipChange.ipc$dispatch("onClose.()V", new Object[]{this});
            return;
        }

            // The banner is hidden before the close flag is saved.
            setState(ContractAddFriend.State.hide());
        CloseState closeState = mCloseState;
        // When display never loaded a close state, a fresh one is filled and saved.
        if (closeState == null) {
            closeState = new CloseState();
        }
        // Relation type 4 sets isAcceptClosed; any other value, null included, sets
        // isRequestClosed, which display later checks for the matching case.
        if (isReceiveFriendRequest(mRelationType)) {
            closeState.isAcceptClosed = true;
        }else {
            closeState.isRequestClosed = true;
        }
        mModel.saveCloseState(mConvCode, closeState);
    }

    private void onBannerAccept() {
        IpChange ipChange = $ipChange;
        if( ipChange instanceof IpChange ) {
            ipChange.ipc$dispatch("onBannerAccept.()V", new Object[]{this});
            return;
        }

            setState(ContractAddFriend.State.hide());
        if (isReceiveFriendRequest(mRelationType)) {
            // Stays -1 when the target id is not numeric, since Long.valueOf then throws and the
            // exception is swallowed; in that case nothing beyond hiding the banner happens.
            long friendId = -1;
            try {
                friendId = Long.valueOf(mTarget.getTargetId());
            } catch (Exception e) {
                //ignore
            }
            if (friendId != -1) {
                FriendsOperation.acceptFriend(friendId, 0L, "", new FriendsOperationListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(int resultCode, JSONObject successMsgObject) {
                        IpChange ipChange = $ipChange;
                        if( ipChange instanceof IpChange ) {
                            ipChange.ipc$dispatch("onSuccess.(ILorg/json/JSONObject;)V", new Object[]{this, new Integer(resultCode), successMsgObject});
                            return;
                        }

                            // On success the target id and a type of 0 are passed as extras to the
                            // edit-name page.
                            Bundle bundle = new Bundle();
                        bundle.putString(ContactsConfigureUtils.FRIEND_USERID, mTarget.getTargetId());
                        bundle.putInt(ContactsConfigureUtils.TYPE, 0);
                        Nav.from(Env.getApplication()).withExtras(bundle).toUri("http://m.market.example/go/editfriendname.htm");
                    }

                    @Override
                    public void onFailure(int errorCode, String reason) {
                        IpChange ipChange = $ipChange;
                        if( ipChange instanceof IpChange ) {
                            ipChange.ipc$dispatch("onFailure.(ILjava/lang/String;)V", new Object[]{this, new Integer(errorCode), reason});
                            return;
                        }

                    }
                });
            }
        } else {
            // Every relation type except 4, null included, opens the add-friend dialog with the
            // target id and stored display name.
            FriendFromShareControlImp.instance().showAddTaoFriendDialog(mTarget.getTargetId(), mDisplayName, "", true);
        }
    }

    private void display(Integer relationType) {
        IpChange ipChange = $ipChange;
        if( ipChange instanceof IpChange ) {
            ipChange.ipc$dispatch("display.(Ljava/lang/Integer;)V", new Object[]{this, relationType});
            return;
        }

            // Relation types 1 and 6 count as friends, and then no banner state is set.
            if (isFriend(relationType)) {
            //do nothing
        }else {
            mDisposable.add(mModel.queryCloseState(mConvCode)
                    .observeOn(SchedulerProvider.mainThread())
                    .map(new MapFunction<CloseState, ContractAddFriend.State>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public ContractAddFriend.State apply(CloseState closeState) throws Exception {
                            IpChange ipChange = $ipChange;
                            if( ipChange instanceof IpChange ) {
                                return ((ContractAddFriend.State) ipChange.ipc$dispatch("apply.(Lcom/taobao/message/chatbiz/taofriend/CloseState;)Lcom/taobao/message/chatbiz/taofriend/ContractAddFriend$State;", new Object[]{this, closeState}));
                            }
                            
                            // Cached here for onClose, which updates it when the user dismisses
                            // the banner.
                            mCloseState = closeState;
                            // Type 4 hides only if isAcceptClosed is set; otherwise type 0 always
                            // hides and any other type hides if isRequestClosed is set, so e.g.
                            // type 2 with no flags set falls through to getState.
                            if (isReceiveFriendRequest(relationType)) {
                                if (closeState.isAcceptClosed) {
                                    return ContractAddFriend.State.hide();
                                }
                            }else {
                                if (isSendFriendRequest(relationType)) {
                                    return ContractAddFriend.State.hide();
                                } else if (closeState.isRequestClosed) {
                                    return ContractAddFriend.State.hide();
                                }
                            }
                            // Reached only when no hide rule matched.
                            return getState(relationType);
                        }
                    }).subscribe(new ConsumerCallback<ContractAddFriend.State>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void accept(ContractAddFriend.State state) throws Exception {
                            IpChange ipChange = $ipChange;
                            if( ipChange instanceof IpChange ) {
                                ipChange.ipc$dispatch("accept.(Lcom/taobao/message/chatbiz/taofriend/ContractAddFriend$State;)V", new Object[]{this, state});
                                return;
                            }

                                setState(state);
                        }
                    }, new ConsumerCallback<Throwable>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            IpChange ipChange = $ipChange;
                            if( ipChange instanceof IpChange ) {
                                ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
                                return;
                            }

                                // Load errors are rethrown in debug builds and otherwise
                                // swallowed, leaving the banner state unchanged.
                                if (Env.isDebug()) {
                                throw new RuntimeException(throwable);
                            }
                        }
                    }));


        }
    }

    private boolean isReceiveFriendRequest(Integer relationType) {
        IpChange ipChange = $ipChange;
        if( ipChange instanceof IpChange ) {
            return ((boolean) ipChange.ipc$dispatch("isReceiveFriendRequest.(Ljava/lang/Integer;)Z", new Object[]{this, relationType}));
        }

            // Null gives false, so an unloaded relation type never counts as an incoming request.
            return relationType != null && relationType.intValue() == 4;
    }

    private boolean isSendFriendRequest(Integer relationType) {
        IpChange ipChange = $ipChange;
        if( ipChange instanceof IpChange ) {
            return ((boolean) ipChange.ipc$dispatch("isSendFriendRequest.(Ljava/lang/Integer;)Z", new Object[]{this, relationType}));
        }

            // Type 0 in display hides the banner regardless of the close flags.
            return relationType != null && relationType.intValue() == 0;

    }

    private boolean isFriend(Integer relationType) {
        IpChange ipChange = $ipChange;
        if( ipChange instanceof IpChange ) {
            return ((boolean) ipChange.ipc$dispatch("isFriend.(Ljava/lang/Integer;)Z", new Object[]{this, relationType}));
        }

        // Null gives false, so display only skips the banner for a loaded 1 or 6.
        return relationType != null && (relationType.intValue() == 1 || relationType.intValue() == 6);
    }

    private ContractAddFriend.State getState(Integer relationType) {
        IpChange ipChange = $ipChange;
        if( ipChange instanceof IpChange ) {
            return ((ContractAddFriend.State) ipChange.ipc$dispatch("getState.(Ljava/lang/Integer;)Lcom/taobao/message/chatbiz/taofriend/ContractAddFriend$State;", new Object[]{this, relationType}));
        }

        // Type 4 gets the accept-style text with false as the flag; every other type gets the
        // add-friend text with true.
        if (isReceiveFriendRequest(relationType)) {
            return ContractAddFriend.State.display("好", false, "对方想加你为好友");
        } else {
            return ContractAddFriend.State.display("加为淘友", true, "是否添加TA为淘友？");
        }
    }

    @Override
    public void end() {
        IpChange ipChange = $ipChange;
        if( ipChange instanceof IpChange ) {
            ipChange.ipc$dispatch("end.()V", new Object[]{this});
            return;
        }

            super.end();
        // Disposing after super.end stops any pending checks and queries from delivering to their
        // consumers, so setState is not called from them after end.
        mDisposable.dispose();
    }
}
