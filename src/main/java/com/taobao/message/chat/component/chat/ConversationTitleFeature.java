/*
 * Keeps the chat header title in step with the current conversation. On mount it injects the
 * profile service and subscribes for the header's remote interface; only once that arrives does it
 * choose a title. It tries, in order, a display name in the conversation's view map, the
 * conversation name, then a profile display name fetched through the service. When no name is
 * found, it falls back to a fixed label chosen by entity type. Every title goes through setTitle,
 * which drops empty text and updates the header on the UI thread.
 */
package com.taobao.message.chat.component.chat;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.annotaion.RxService;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.rx.service.RxProfileService;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import java.util.Collections;

@ExportExtension
public class ConversationTitleFeature extends ChatBizFeature {

    public static final String NAME =  "extension.message.chat.conversationTitle";
    private static final String TAG = "ConversationTitleFeature";

    @RxService(dataSource = "im_cc")
    public RxProfileService mProfileService;

    private HeaderContract.Interface mHeaderInterface;

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
        // Injection runs first so mProfileService can be set before refreshTitle checks it.
        InjectHelper.injectService(this, mIdentity);
        // Adding the subscription to mDisposables lets it be disposed along with the feature;
        // errors are only logged, so the title then stays unset.
        mDisposables.add(LayerTransactor.createRemoteTransactor("layer.key.base.common", mLayerManager)
            .subscribe(transactor -> {
                mHeaderInterface = transactor.getRemoteInterface(HeaderContract.Interface.class);
                // Runs only after mHeaderInterface is assigned; setTitle ignores any title while
                // that field is null.
                refreshTitle();
            }, throwable -> {
                MessageLog.e(TAG, throwable.toString());
            }));
    }

    private void refreshTitle() {
        if (mConversation == null) {
            return;
        }
        // A String "displayName" in the view map wins outright, and no profile request is made.
        if (mConversation.getViewMap().get("displayName") instanceof String) {
            setTitle((String)mConversation.getViewMap().get("displayName"));
            return;
        }
        // The conversation name is shown at once as a provisional title. For example, with "Shop
        // A" and a profile name "Alice", the header shows "Shop A" and then "Alice".
        final String conversationName = mConversation.getConversationContent().getConversationName();
        if (!TextUtils.isEmpty(conversationName)) {
            setTitle(conversationName);
        }
        // With no service, or entity type "G", there is no profile lookup, and only a missing name
        // gets the fallback label.
        if (mProfileService == null || "G".equals(mEntityType)) {
            showDegradeTitle(conversationName);
            return;
        }
        //当会话名字存在时，也要尝试req一下profile
        ProfileParam profileParam = new ProfileParam(mTarget);
        profileParam.setBizType(String.valueOf(mBizType));
        // Only the first profile's display name is used; an empty list throws in map and is routed
        // to the error branch below.
        mDisposables.add(mProfileService.listProfile(Collections.singletonList(profileParam), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL)
                .map((list) -> ((Profile) list.get(0)).getDisplayName())
                .subscribe((name) -> {
                    if (!TextUtils.isEmpty(name)) {
                        setTitle(name);
                    } else {
                        //get name null
                        showDegradeTitle(conversationName);
                    }
                }, (e) -> {
                    MessageLog.e(TAG, e.toString());
                    showDegradeTitle(conversationName);
                }));
    }

    /**
     * Changes nothing when a conversation name exists, so a failed or empty profile lookup keeps
     * the title already shown; otherwise "U" gets one label and every other type gets another.
     */
    private void showDegradeTitle(String conversationName) {
        if (TextUtils.isEmpty(conversationName)) {
            if ("U".equals(mEntityType)) {
                setTitle("会话");
            } else {
                setTitle("群聊");
            }
        }
    }

    private void setTitle(String title) {
        // Empty titles are ignored, so a present title is never blanked.
        if (mHeaderInterface != null && !TextUtils.isEmpty(title)) {
            DynamicViewVO dynamicViewVO = new DynamicViewVO();
            dynamicViewVO.attr = new Attr();
            dynamicViewVO.attr.viewType = "text";
            dynamicViewVO.attr.viewValue = title;
            // The header is updated on the UI thread whichever thread the subscriber runs on.
            mContext.runOnUiThread(() -> mHeaderInterface.setTitle(dynamicViewVO));
        }
    }


    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
