/*
 * Sets the chat header title to the conversation target's profile display name. On mount it
 * subscribes to a remote layer transactor for "layer.key.base.common"; when that arrives, the
 * header interface is stored and customHeader runs. customHeader queries the profile service for
 * the target, posts the result through UIHandler, and decorateHeaderImpl turns it into a text view
 * object. Failures along the way are only logged or ignored, so the title is then not set by this
 * feature.
 */
package com.taobao.message.feature.multi;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import java.util.Arrays;
import java.util.List;

/**
 * Description :标题栏定制
 */
@ExportExtension
public class ProfileTitleFeature extends ChatBizFeature {

    public static final String NAME = "extension.message.chat.profileTitle";

    /**
     * Stays null until the transactor subscription delivers, which is why customHeader checks it
     * before querying.
     */
    private HeaderContract.Interface mHeaderInterface;

    private static final String TAG = "ProfileTitleFeature";

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
        // The subscription is kept in the inherited mDisposables, and an error only logs the
        // throwable, so customHeader never runs in that case.
        mDisposables.add(LayerTransactor.createRemoteTransactor("layer.key.base.common", mLayerManager)
                .subscribe(o -> {
                    LayerTransactor layerTransactor = o;
                    mHeaderInterface = layerTransactor.getRemoteInterface(HeaderContract.Interface.class);
                    customHeader();
                }, throwable -> {
                    MessageLog.e(TAG,throwable.toString());
                }));
    }

    private void customHeader(){
        if(mHeaderInterface != null){
            listProfile(Target.obtain(mTarget.getTargetType(),mTarget.getTargetId()), new DataCallback<Profile>() {
                @Override
                public void onData(final Profile profile) {
                    // Posting through UIHandler moves the header update out of the profile-service
                    // callback, whatever thread that callback runs on.
                    UIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            decorateHeaderImpl(profile);
                        }
                    });
                }

                // Errors and completion are deliberately no-ops, so a failed lookup leaves the
                // title as it was.
                @Override
                public void onError(String code, String msg, Object extra) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void decorateHeaderImpl(Profile profile) {
        DynamicViewVO titleViewVO = new DynamicViewVO();
        titleViewVO.attr = new Attr();
        titleViewVO.attr.viewType = "text";
        // For a null profile viewValue stays unset, yet setTitle is still called with an empty
        // text view object. For example, an empty display name falls back to
        // AccountUtils.getShortNick of the target id.
        if (profile != null) {
            if (TextUtils.isEmpty(profile.getDisplayName())) {
                titleViewVO.attr.viewValue = AccountUtils.getShortNick(mTarget.getTargetId());
            } else {
                titleViewVO.attr.viewValue = profile.getDisplayName();
            }
        }
        mHeaderInterface.setTitle(titleViewVO);
    }

    /**
     * 查询profile
     */
    private void listProfile(Target target, final DataCallback<Profile> callback) {
        // With no profile service it returns without calling back at all, so neither success nor
        // error reaches customHeader.
        IProfileServiceFacade profileService = MsgSdkAPI.getInstance().getDataService(mIdentity, mDataSource).getProfileService();
        if (profileService == null) {
            return;
        }
        ProfileParam param = new ProfileParam(target);
        param.setBizType("12001");
        // Queries a one-element list. Only the first returned profile is forwarded, and a null or
        // empty result is forwarded as null, which decorateHeaderImpl turns into a title with no
        // text.
        profileService.listProfile(Arrays.asList(param), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Profile>>() {
            @Override
            public void onData(List<Profile> profiles) {
                if (callback != null) {
                    if (profiles != null && profiles != null && profiles.size() > 0) {
                        callback.onData(profiles.get(0));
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
            public void onError(String code, String s, Object o) {
                if (callback != null) {
                    callback.onError(code, s, o);
                }
            }
        });

    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
