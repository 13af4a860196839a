/*
 * Makes sure a chat context carries a usable bizType and entityType, loading the target's profile
 * when either is missing. apply flatMaps each context through _lambda$apply$124. That step passes
 * complete contexts through and otherwise asks RxProfileService for one profile of the context's
 * target. _lambda$null$123 takes the first profile, maps its bizType to an entityType and writes
 * bizType, entityType and the profile into the context. Each path emits the context, so a missing
 * profile or an unmapped bizType only logs an error. isOfficialUri is a separate helper that
 * checks a URI for the word "official".
 */
package com.taobao.message.chat.page.chat.chatparser;

import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.ICvsBizTypeMapperProvider;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.URLUtil;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxProfileService;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.Collections;
import java.util.List;

public class LoadIMBAProfileTransformer implements ObservableTransformer<ChatIntentContext, ChatIntentContext> {
    /**
     * When non-null, each method here forwards to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returns true when the string URLUtil.getUrlWithoutParameters gives for the URI contains
     * "official" anywhere; a null URI or an empty result gives false.
     */
    public static boolean isOfficialUri(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isOfficialUri.(Landroid/net/Uri;)Z", new Object[]{uri})).booleanValue();
        } else if (uri != null) {
            String urlWithoutParameters = URLUtil.getUrlWithoutParameters(uri.toString());
            if (!TextUtils.isEmpty(urlWithoutParameters) && urlWithoutParameters.contains("official")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ObservableSource<ChatIntentContext> apply(Observable<ChatIntentContext> upstream) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("apply.(Lio/reactivex/y;)Lio/reactivex/ad;", new Object[]{this, upstream});
        }
        return upstream.flatMap(context -> _lambda$apply$124(context));
    }

    public static ObservableSource _lambda$apply$124(ChatIntentContext context) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("lambda$apply$124.(Lcom/taobao/message/chat/page/chat/chatparser/ChatIntentContext;)Lio/reactivex/ad;", new Object[]{context});
        } else if (context.bizType != -1 && context.bizType != 0 && !TextUtils.isEmpty(context.entityType)) {
            // Biz type and entity type are already known, nothing to load
            return Observable.just(context);
        } else {
            // Reached when bizType is -1 or 0 or entityType is empty, e.g. bizType 5 with an empty
            // entityType still loads a profile.
            ProfileParam param = new ProfileParam(Target.obtain(context.targetType, context.targetId));
            // Both 0 and -1 are sent as "-1"; any other value goes as its decimal string, e.g. 7
            // becomes "7".
            param.setBizType(context.bizType == 0 ? "-1" : "" + context.bizType);
            // The profile service is chosen by the context's identifier and dataSourceType, and
            // the request holds only this one target.
            return RxService.get(RxProfileService.class, context.identifier, context.dataSourceType).listProfile(Collections.singletonList(param), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL).flatMap(profileList -> _lambda$null$123(context, (List) profileList));
        }
    }

    public static ObservableSource _lambda$null$123(ChatIntentContext context, List profileList) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("lambda$null$123.(Lcom/taobao/message/chat/page/chat/chatparser/ChatIntentContext;Ljava/util/List;)Lio/reactivex/ad;", new Object[]{context, profileList});
        } else if (profileList != null && profileList != null && profileList.size() > 0) {
            // Only the first profile is used, matching the single-target request.
            Profile profile = (Profile) profileList.get(0);
            ICvsBizTypeMapperProvider.Types types = ConfigManager.getInstance().getCvsBizTypeMapperProvider().getTypesFromBizTypeAllowDegrade(profile.getBizType());
            if (types != null) {
                // The profile's bizType must be numeric here, or parseInt throws and the stream
                // ends with an error; dataSourceType is not touched, unlike in
                // LoadBizTypeTransformer.
                context.bizType = Integer.parseInt(profile.getBizType());
                context.entityType = types.entityType;
                context.profile = profile;
                return Observable.just(context);
            }
            // The mapper knows no types for this bizType, so the context goes on unchanged and no
            // profile is attached.
            MessageLog.e("ChatIntentParser", "补充Imba参数错误（bizType)！");
            return Observable.just(context);
        } else {
            // A null or empty profile list still emits the context, only logging the failure.
            MessageLog.e("ChatIntentParser", "补充Imba参数错误（Profile)！");
            return Observable.just(context);
        }
    }
}
