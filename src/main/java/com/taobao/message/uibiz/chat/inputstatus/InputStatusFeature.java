/*
 * Shows the chat partner's name in the chat header and replaces it with a status text while
 * input-status notifications arrive. It also reports the local user's own input state outward. On
 * mount, the feature waits for the header's remote interface and fills the title from a profile,
 * either passed in mParam or fetched through listProfile. It then registers a listener on an
 * InputStatusListener that rewrites the title for each status it receives. Bubble events for input
 * focus, input stop and voice recording map to statuses 1, 0 and 2, which handleInputEvent sends
 * either to the chat target or to a by-pass dispatch target. On unmount, status 0 is sent and the
 * listener is removed.
 */
package com.taobao.message.uibiz.chat.inputstatus;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.datasdk.ext.wx.utils.AccountUtils;
import com.taobao.message.datasdk.facade.bc.splitflow.ConversationContext;
import com.taobao.message.datasdk.facade.bc.splitflow.IByPassService;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ExportExtension
public class InputStatusFeature extends ChatBizFeature {
    /**
     * Checked at the top of every method and lambda here; when it holds an IpChange, the call and
     * its arguments go through ipc$dispatch and the method's own body is skipped.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;

    private static final String TAG = "InputStatusFeature";
    /**
     * Created in componentWillMount, or lazily by handleInputEvent if an input event comes first;
     * the same object both delivers incoming statuses and sends outgoing ones.
     */
    private InputStatusService mInputStatusService;
    /**
     * Set only once the layer transactor subscription delivers; until then incoming statuses
     * cannot change the title and are dropped.
     */
    private HeaderContract.Interface mHeaderInterface;
    /**
     * Last name written to the header by decorateHeaderImpl, used to restore the title when a
     * status has no text of its own.
     */
    private String mTitle;
    /**
     * Looked up from GlobalContainer on the first input event and reused afterwards.
     */
    private IByPassService mIByPassService;

    /**
     * feature name
     */
    public static final String NAME = "extension.message.chat.inputStatus";

    @NonNull
    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return NAME;
    }

    /**
     * Title setup depends on the header interface arriving asynchronously, while the status
     * listener is registered right away, so a status can arrive before any title exists.
     */
    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/container/common/component/AbsComponentGroup;)V", new Object[]{this, componentGroup});
            return;
        }
        super.componentWillMount(componentGroup);
        // The subscription is added to mDisposables along with the component's other
        // subscriptions.
        mDisposables.add(LayerTransactor.createRemoteTransactor("layer.key.base.common", mLayerManager
        ).subscribe(layerTransactor -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("lambda$componentWillMount$5.(Lcom/taobao/message/uibiz/chat/inputstatus/InputStatusFeature;Lcom/taobao/message/container/common/layer/LayerTransactor;)V", new Object[]{this, layerTransactor});
                return;
            }
            mHeaderInterface = layerTransactor.getRemoteInterface(HeaderContract.Interface.class);
            // A profile handed in through mParam is used as is and skips the profile service;
            // decorateHeaderImpl touches views, so it is posted to the UI thread unless already on
            // the main looper.
            if (mParam.containsKey("profile") && mParam.get("profile") != null) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    decorateHeaderImpl((Profile) mParam.get("profile"));
                } else {
                    mContext.runOnUiThread(() -> {
                        IpChange ipChange3 = $ipChange;
                        if (ipChange3 instanceof IpChange) {
                            ipChange3.ipc$dispatch("lambda$null$2.(Lcom/taobao/message/uibiz/chat/inputstatus/InputStatusFeature;)V", new Object[]{this});
                            return;
                        }
                        decorateHeaderImpl((Profile) mParam.get("profile"));
                    });
                }
            } else {
                // Without a passed-in profile, the target's profile is fetched; both success and
                // error paths end in decorateHeaderImpl on the UI thread.
                listProfile(Target.obtain(mTarget.getTargetType(), mTarget.getTargetId()), new DataCallback<Profile>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onData(Profile profile) {
                        IpChange ipChange4 = $ipChange;
                        if (ipChange4 instanceof IpChange) {
                            ipChange4.ipc$dispatch("onData.(Lcom/taobao/messagesdkwrapper/messagesdk/profile/model/Profile;)V", new Object[]{this, profile});
                            return;
                        }
                        MessageLog.e(TAG, "customBCHeader----profile:" + profile);
                        mContext.runOnUiThread(() -> {
                            IpChange ipChange5 = $ipChange;
                            if (ipChange5 instanceof IpChange) {
                                ipChange5.ipc$dispatch("lambda$onData$3.(Lcom/taobao/message/uibiz/chat/inputstatus/InputStatusFeature$1;Lcom/taobao/messagesdkwrapper/messagesdk/profile/model/Profile;)V", new Object[]{this, profile});
                                return;
                            }
                            decorateHeaderImpl(profile);
                        });
                    }

                    @Override
                    public void onError(String code, String info, Object source) {
                        IpChange ipChange4 = $ipChange;
                        if (ipChange4 instanceof IpChange) {
                            ipChange4.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, info, source});
                            return;
                        }
                        MessageLog.e(TAG, "customBCHeader----errorMsg:" + info);
                        // A fresh Profile is passed instead of null, so the title still falls back
                        // to the short nick when that profile carries no display name.
                        Profile profile = new Profile();
                        mContext.runOnUiThread(() -> {
                            IpChange ipChange5 = $ipChange;
                            if (ipChange5 instanceof IpChange) {
                                ipChange5.ipc$dispatch("lambda$onError$4.(Lcom/taobao/message/uibiz/chat/inputstatus/InputStatusFeature$1;Lcom/taobao/messagesdkwrapper/messagesdk/profile/model/Profile;)V", new Object[]{this, profile});
                                return;
                            }
                            decorateHeaderImpl(profile);
                        });
                    }

                    @Override
                    public void onComplete() {
                        IpChange ipChange4 = $ipChange;
                        if (ipChange4 instanceof IpChange) {
                            ipChange4.ipc$dispatch("onComplete.()V", new Object[]{this});
                        }
                    }
                });
            }
        }, throwable -> {
            // Subscription errors are only logged; mHeaderInterface then stays null and no title
            // is ever set.
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("lambda$componentWillMount$6.(Ljava/lang/Throwable;)V", new Object[]{throwable});
            } else {
                MessageLog.e(TAG, throwable.toString());
            }
        }));
        mInputStatusService = new InputStatusListener(mIdentity, mDataSource, mTarget.getTargetId(), mConversation);
        mInputStatusService.addInputStatusNotifyListener(status -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("lambda$componentWillMount$8.(Lcom/taobao/message/uibiz/chat/inputstatus/InputStatusFeature;I)V", new Object[]{this, new Integer(status)});
                return;
            }
            // Notifications that arrive after the activity starts finishing are ignored, so
            // nothing is posted to a closing screen.
            if (mContext.isFinishing()) {
                return;
            }
            mContext.runOnUiThread(() -> {
                IpChange ipChange3 = $ipChange;
                if (ipChange3 instanceof IpChange) {
                    ipChange3.ipc$dispatch("lambda$null$7.(Lcom/taobao/message/uibiz/chat/inputstatus/InputStatusFeature;I)V", new Object[]{this, new Integer(status)});
                    return;
                }
                if (mHeaderInterface != null) {
                    DynamicViewVO statusViewVo = new DynamicViewVO();
                    statusViewVo.attr = new com.taobao.message.container.common.model.Attr();
                    statusViewVo.attr.viewType = "text";
                    // If the status maps to empty text, the saved name in mTitle is shown, which
                    // restores the normal title once input ends.
                    String s = mInputStatusService.getInputStatusText(status);
                    if (TextUtils.isEmpty(s)) {
                        s = mTitle;
                    }
                    statusViewVo.attr.viewValue = s;
                    mHeaderInterface.setTitle(statusViewVo);
                }
            });
        });
    }

    /**
     * Must run on the UI thread, as every caller arranges. A null profile leaves viewValue unset,
     * so both the header and mTitle get null. An empty display name logs the profile as JSON and
     * uses the short form of mTargetNick instead.
     */
    final void decorateHeaderImpl(Profile profile) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("decorateHeaderImpl.(Lcom/taobao/messagesdkwrapper/messagesdk/profile/model/Profile;)V", new Object[]{this, profile});
            return;
        }
        DynamicViewVO characterVo = new DynamicViewVO();
        characterVo.attr = new com.taobao.message.container.common.model.Attr();
        characterVo.attr.viewType = "text";
        if (profile != null) {
            if (TextUtils.isEmpty(profile.getDisplayName())) {
                MessageLog.e(TAG, JSON.toJSONString(profile));
                characterVo.attr.viewValue = AccountUtils.getShortNick(mTargetNick);
            } else {
                characterVo.attr.viewValue = profile.getDisplayName();
            }
        }
        // Saved before setTitle so later status updates can revert to this name.
        mTitle = characterVo.attr.viewValue;
        mHeaderInterface.setTitle(characterVo);
    }

    /**
     * Translates input and recording bubble events into statuses 1 (focus gained), 2 (recording
     * ready) and 0 (stop, recording error or finish). Focus is sent only when boolArg0 is true, so
     * losing focus sends nothing here. Named events are always passed on to super, whose result is
     * returned. A null event or one with an empty name returns false without reaching super.
     */
    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event})).booleanValue();
        }
        if (null != event && !TextUtils.isEmpty(event.name)) {
            switch (event.name) {
                case "event.message.input.focus":
                    if (event.boolArg0) {
                        handleInputEvent(1);
                    }
                    break;
                case "event.message.inputStop":
                    handleInputEvent(0);
                    break;
                case "event.message.record.startReady":
                    handleInputEvent(2);
                    break;
                case "event.message.record.startError":
                case "event.message.record.finish":
                    handleInputEvent(0);
                    break;
                default:
                    break;
            }
            return super.handleEvent(event);
        }
        return false;
    }

    /**
     * Sends our status to whoever should see it. When the conversation has a by-pass dispatch
     * context, that context's target id and nick replace the chat's own target. Any exception is
     * caught and logged, so a failure here never breaks event handling or unmount.
     */
    private void handleInputEvent(int status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleInputEvent.(I)V", new Object[]{this, new Integer(status)});
            return;
        }
        try {
            if (mInputStatusService == null) {
                mInputStatusService = new InputStatusListener(mIdentity, mDataSource, mTarget.getTargetId(), mConversation);
            }
            if (mIByPassService == null) {
                mIByPassService = GlobalContainer.getInstance().get(IByPassService.class,mIdentity,mDataSource);
            }
            // Stays null when there is no conversation, which selects the chat's own target below.
            ConversationContext byPassDispatchTargetContext = null;
            if(mConversation!=null){
                // The by-pass context is looked up by conversation code on every call rather than
                // cached, so it reflects the current routing.
                byPassDispatchTargetContext = mIByPassService.getByPassDispatchTargetContext(mConversation.getConversationCode());
            }
            if (byPassDispatchTargetContext == null) {
                if (mInputStatusService != null) {
                    MessageLog.e(TAG, " sendInputStatus " + mTarget.getTargetId() + " " + mTargetNick);
                    mInputStatusService.sendInputStatus(mIAccount.getLongNick(), mTarget.getTargetId(), mTargetNick, status);
                }
            }else{
                if (mInputStatusService != null) {
                    // Routed case: for example, when the context holds its own target id and nick,
                    // the status goes to that id instead of mTarget's.
                    mInputStatusService.sendInputStatus(mIAccount.getLongNick(), byPassDispatchTargetContext.getTargetId(), byPassDispatchTargetContext.getTargetNick(), status);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "handleInputEvent error");
        }
    }

    /**
     * Runs only if a status service exists. Status 0 is sent before the listener is removed, so
     * the other side is told input has stopped rather than left showing the last state.
     */
    @Override
    public void componentWillUnmount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("componentWillUnmount.()V", new Object[]{this});
            return;
        }
        super.componentWillUnmount();
        if (mInputStatusService != null) {
            handleInputEvent(0);
            mInputStatusService.removeInputStatusNotifyListener();
        }
    }

    /**
     * Fetches a single profile and adapts the service's list callback to a single-profile
     * DataCallback. If the profile service is null, dataCallback is never called and the header
     * title is never set.
     */
    private void listProfile(Target target, final DataCallback<Profile> dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("listProfile.(Lcom/taobao/messagesdkwrapper/messagesdk/model/Target;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, target, dataCallback});
            return;
        }
        final IProfileServiceFacade profileService = MsgSdkAPI.getInstance().getDataService(mIdentity,mDataSource).getProfileService();
        if (profileService != null) {
            ProfileParam profileParam = new ProfileParam(target);
            // mBizType is turned into a string by concatenating it with an empty string.
            profileParam.setBizType(mBizType + "");
            Map<String, Object> extInfo = new HashMap<>();
            // The target's nick travels in extInfo under "userNick" alongside the Target.
            extInfo.put("userNick", mTargetNick);
            profileParam.setExtInfo(extInfo);
            List<ProfileParam> profileParams = Arrays.asList(profileParam);
            // With REMOTE_WHILE_INVALID_LOCAL, the remote source is queried when local data is
            // invalid.
            profileService.listProfile(profileParams, FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback<List<Profile>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onData(List<Profile> data) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data});
                    } else if (null != dataCallback) {
                        // Only the first profile is forwarded. A null or empty list forwards null,
                        // which reaches decorateHeaderImpl as a null profile.
                        if (null != data && data.size() > 0) {
                            dataCallback.onData(data.get(0));
                        } else {
                            dataCallback.onData(null);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("onComplete.()V", new Object[]{this});
                    } else if (null != dataCallback) {
                        // onComplete and onError are forwarded unchanged, guarded only against a
                        // null dataCallback.
                        dataCallback.onComplete();
                    }
                }

                @Override
                public void onError(String code, String info, Object source) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, info, source});
                    } else if (null != dataCallback) {
                        dataCallback.onError(code, info, source);
                    }
                }
            });
        }
    }
}
