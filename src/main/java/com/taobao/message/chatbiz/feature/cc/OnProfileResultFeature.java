/*
 * Handles the activity result that carries a profile card picked for sharing. It reads the
 * ForwardingData from the result Intent, works out a profile page URL, and asks the user to
 * confirm before the card is sent into the current chat. The only state kept between events is a
 * ProfileCardMsgProcesser, which is created on the first confirmation and reused afterwards.
 */
package com.taobao.message.chatbiz.feature.cc;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.model.ForwardingData;
import com.taobao.message.processer.ProfileCardMsgProcesser;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.orange.OrangeConfig;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.TBButtonType;

import java.util.HashMap;

@ExportExtension
public class OnProfileResultFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.chat.onProfileResult";
    private ProfileCardMsgProcesser mProfileCardMsgProcesser;

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onReceive(NotifyEvent<?> event) {
        super.onReceive(event);
        // Only activity results matching request code 2003 with a non-null Intent are handled;
        // every other event stops after the superclass call.
        if(equalsActivityResult(event, 2003) && event.object != null) {
            final ForwardingData forwardingData = (ForwardingData) ((Intent)event.object).getParcelableExtra("msg_return_share_profile_card");
            //send profile
            String defaultUrl = OrangeConfig.getInstance().getConfig("message_box_switch", "profile_weex_url", ""); //profile weex url
            if(!TextUtils.isEmpty(defaultUrl)) {
                defaultUrl = defaultUrl + "?wh_weex=true";
            }
            // The business config value wins, and the Orange value is the fallback; if both are
            // empty, no dialog appears and nothing is sent.
            String url = ConfigCenterManager.getBusinessConfig("profileNewPage", "");
            if(TextUtils.isEmpty(url)) {
                url = defaultUrl;
            }
            if(!TextUtils.isEmpty(url)) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                // The identifier is appended after any existing query, so a fallback URL u becomes
                // u?wh_weex=true&identifier=<id>.
                Uri uri = builder.appendQueryParameter("identifier", TaoIdentifierProvider.getIdentifier()).build();
                final HashMap<String, Object> params = new HashMap<>();
                params.put("mTarget", mTarget);
                params.put("mCvsType", mCvsType);
                params.put("mBizType", mBizType);
                params.put("mEntityType", mEntityType);
                params.put("actionUrl", uri.toString());
                TBMaterialDialog dialog = new TBMaterialDialog.Builder(mContext)
                        .content("发送" + forwardingData.getName() + "的名片到当前聊天")
                        .positiveText("发送")
                        .positiveType(TBButtonType.NORMAL)
                        .negativeText("取消")
                        .negativeType(TBButtonType.NORMAL)
                        .onPositive((tbMaterialDialog, buttonType) -> {
                            // The processor is built lazily on the first Send tap, so it keeps
                            // that first result's params map; later confirmations reuse it and
                            // pass only their own forwardingData.
                            if (mProfileCardMsgProcesser == null) {
                                mProfileCardMsgProcesser = new ProfileCardMsgProcesser(mIdentity, mDataSource, params);
                            }
                            mProfileCardMsgProcesser.msgProfileCardSendProcess(forwardingData);
                        })
                        .build();
                // Touching outside does not dismiss the dialog; only the two buttons close it, and
                // only the positive one sends.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }
}
