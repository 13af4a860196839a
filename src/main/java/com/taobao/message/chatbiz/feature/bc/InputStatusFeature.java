/*
 * Keeps the chat header title in step with the partner's profile name and typing status, and
 * reports the local user's typing and voice-recording state. On mount it subscribes to the base
 * layer to get the header interface. It then sets the title from a profile passed in the layer
 * parameters, or from one fetched through the data SDK. It also creates the input-status service
 * and listens for remote status changes. Input and recording bubble events become numeric states,
 * sent either to the target or to a split-flow dispatch nick.
 */
package com.taobao.message.chatbiz.feature.bc;

import android.support.annotation.NonNull;

import com.alibaba.mobileim.common.utils.AccountUtils;
import com.taobao.message.biz.splitflow.ConversationIdFetcher;
import com.taobao.message.biz.splitflow.SplitFlowManager;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.chatbiz.inputstatus.BcInputStatusServiceImpl;
import com.taobao.message.chatbiz.inputstatus.InputStatusService;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.layer.ChatLayer;

import java.util.Arrays;
import java.util.List;

/**
 * 输入状态扩展
 *
 */
@ExportExtension
public class InputStatusFeature extends ChatBizFeature {
    private static final String TAG = "InputStatusFeature";
    public static final String NAME = "extension.message.chat.inputStatus";
    private InputStatusService mInputStatusService;
    private HeaderContract.Interface mHeaderInterface;
    /**
     * Last title taken from the profile; it is shown again when the remote input-status text is
     * empty, so the header falls back to the name once typing ends.
     */
    private String mTitle;

    @Override
    @NonNull
    public String getName() {
        return InputStatusFeature.NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer layer) {
        super.componentWillMount(layer);
        //获取profile去显示title
        mDisposables.add(LayerTransactor.createRemoteTransactor("layer.key.base.common", mLayerManager).subscribe(layerInterfaceLayerInterfaceEntry -> {
            // The header interface is only assigned here, asynchronously, which is why the
            // input-status listener below checks it for null before touching the title.
            mHeaderInterface = layerInterfaceLayerInterfaceEntry.getRemoteInterface(HeaderContract.Interface.class);
            // A profile already present in the layer parameters skips the fetch; both paths post
            // to the UI thread because the header is a view.
            if (mParam.containsKey("profile") && mParam.get("profile") != null) {
                mContext.runOnUiThread(() -> decorateHeaderImpl((Profile) mParam.get("profile")));
            } else {
                listProfile(mTarget, new DataCallback<Profile>() {
                    @Override
                    public void onData(Profile profile) {
                        MessageLog.e(TAG, "customBCHeader----profile:" + profile);
                        mContext.runOnUiThread(() -> decorateHeaderImpl(profile));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object errorArg) {
                        // A failed fetch is only logged; decorateHeaderImpl is not called, so the
                        // title is left unchanged.
                        MessageLog.e(TAG, "customBCHeader----errorMsg:" + errorMsg);

                    }
                });
            }
        }, throwable -> {
            MessageLog.e(TAG, throwable.toString());
        }));
        // handleInputEvent creates the service again with the same identity and target id if it is
        // still null when an input event arrives.
        mInputStatusService = new BcInputStatusServiceImpl(mIdentity, mTarget.getTargetId());
        mInputStatusService.addInputStatusNotifyListener((inputState) -> {
            // Updates are dropped once the activity is finishing, so no view is changed on a
            // closing page.
            if (!mContext.isFinishing()) {
                mContext.runOnUiThread(() -> {
                    //显示对方输入状态
                    if (mHeaderInterface != null) {
                        DynamicViewVO dynamicViewVO = new DynamicViewVO();
                        dynamicViewVO.attr = new Attr();
                        dynamicViewVO.attr.viewType = "text";
                        String tip = mInputStatusService.getInputStatusText(inputState);
                        // An empty status text restores the stored profile title, replacing any
                        // earlier typing tip.
                        if (TextUtils.isEmpty(tip)) {
                            tip = mTitle;
                        }
                        dynamicViewVO.attr.viewValue = tip;
                        mHeaderInterface.setTitle(dynamicViewVO);
                    }

                });
            }
        });

    }

    /**
     * Called only from the subscription callback, after mHeaderInterface has been assigned. The
     * title is the display name, or the short nick from the target id when the name is empty. With
     * a null profile, viewValue is never assigned, and that value is still stored in mTitle and
     * set on the header.
     */
    final void decorateHeaderImpl(Profile profile) {
        DynamicViewVO dynamicViewVO = new DynamicViewVO();
        dynamicViewVO.attr = new Attr();
        dynamicViewVO.attr.viewType = "text";
        if (profile != null) {
            if (TextUtils.isEmpty(profile.getDisplayName())) {
                dynamicViewVO.attr.viewValue = AccountUtils.getShortNick(mTarget.getTargetId());
            } else {
                dynamicViewVO.attr.viewValue = profile.getDisplayName();
            }
        }
        mTitle = dynamicViewVO.attr.viewValue;

        mHeaderInterface.setTitle(dynamicViewVO);
    }

    //---------------输入状态相关代码----------------------
    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (event == null || TextUtils.isEmpty(event.name)) {
            return false;
        }
        // Events map to states: 1 when input gains focus (boolArg0 true), 2 when voice recording
        // is ready, and 0 on stop, recording error or recording finish. Losing focus sends
        // nothing, and every event is still passed to super.
        switch (event.name) {
            //获取焦点相关的逻辑
            case "event.input.focus":
                if (event.boolArg0) {
                    handleInputEvent(1);
                }
                break;
            case "event.input.stop":
                handleInputEvent(0);
                break;

            case "EVENT_RECORD_START_READY"://开始发送语音了
                handleInputEvent(2);
                break;
            case "EVENT_RECORD_START_ERROR"://语音开始失败
            case "EVENT_RECORD_FINISH"://语音对话结束
                handleInputEvent(0);
                break;
        }
        return super.handleEvent(event);
    }


    private void handleInputEvent(int inputState) {
        try {
            if (mInputStatusService == null) {
                mInputStatusService = new BcInputStatusServiceImpl(mIdentity, mTarget.getTargetId());
            }
            // Looks up a split-flow dispatch nick for this conversation. When one exists, the
            // status goes to that nick instead of the target id; otherwise it goes to the target
            // id.
            String splitFlowDispatchNick = SplitFlowManager.getInstance(mIAccount.getLongNick()).getSplitFlowDispatchNick(ConversationIdFetcher.fetchConversationId(mTarget.getTargetId()));
            if (TextUtils.isEmpty(splitFlowDispatchNick)) {
                if (mInputStatusService != null) {
                    mInputStatusService.sendInputStatus(mIAccount.getLongNick(), mTarget.getTargetId(), inputState);
                }
            } else {
                if (mInputStatusService != null) {
                    mInputStatusService.sendInputStatus(mIAccount.getLongNick(), splitFlowDispatchNick, inputState);
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or the send is printed and logged, then swallowed, so
            // handleEvent still reaches super.
            e.printStackTrace();
            MessageLog.e(TAG, "handleInputEvent error");
        }
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        if (mInputStatusService != null) {
            // Detaches the notify listener so status callbacks stop updating the header after
            // unmount.
            mInputStatusService.removeInputStatusNotifyListener();
        }
    }

    /**
     * Requests one profile for the target with REMOTE_WHILE_LACK_LOCAL and hands the first list
     * element to the callback, or null when the result or its data is null or empty. If no
     * ProfileService is available, the callback is never invoked, so the title is not set.
     */
    private void listProfile(Target target, DataCallback<Profile> callback) {
        ProfileService profileService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mDataSource).getProfileService();
        if (profileService != null) {
            ProfileParam profileParam = new ProfileParam(target);
            // mBizType is passed to the profile request as its string form.
            profileParam.setBizType(String.valueOf(mBizType));
            profileService.listProfile(Arrays.asList(profileParam), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
                @Override
                public void onData(Result<List<Profile>> listResult) {
                    if (callback != null) {
                        if (listResult != null && listResult.getData() != null && listResult.getData().size() > 0) {
                            callback.onData(listResult.getData().get(0));
                        } else {
                            callback.onData(null);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object errorArg) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg, errorArg);
                    }
                }
            });
        }
    }
}
