/*
 * Opens a brand-guider detail page or the user's own account page when a head avatar in a chat is
 * tapped. handleEvent picks out head-click events and tells handleHeadClick whether the tapped
 * head has headType 1; other events go to the parent feature. For that head, listProfile fetches
 * one profile, the chat target is turned into a conversation id, and a page address is built and
 * opened through Nav. Any other head starts the account activity. Every method first checks
 * $ipChange and, when it is set, hands its call to it instead of running its own body.
 */
package com.taobao.message.chatbiz.feature.dtalk;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.message.activity.MyTaoAccountActivity;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.platform.service.converter.WKConversationConverter;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.Arrays;
import java.util.List;

/**
 * Reads state inherited from ChatBizFeature (mTarget, mIdentity, mDataSource, mContext and
 * mIAccount) and sets none of it.
 */
@ExportExtension
public class DTalkHeadClickFeature extends ChatBizFeature {
    /**
     * When non-null, every method declared directly in this class forwards to this object through
     * ipc$dispatch, with a signature string and an argument array that starts with this, and skips
     * its own logic; being static, one value covers all instances.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Returned by getName when no dispatch object is set.
     */
    public static final String NAME = "extension.message.chat.DTalkHeadClick";
    /**
     * Base used when Env.getType() returns 0; its query string already holds parameters, so later
     * ones are appended with "&".
     */
    public static final String PROFILE_BASE_URL = "https://market.m.shop.example/app/tmb-brand/brand-store-guider/pages/brand-guider-detail?wh_weex=true&sessiontype=fromDingTalkConversation";
    /**
     * Base used for every other environment type.
     */
    public static final String PROFILE_BASE_URL_PRE = "https://market.pre.shop.example/app/tmb-brand/brand-store-guider/pages/brand-guider-detail?wh_weex=true&sessiontype=fromDingTalkConversation";
    /**
     * Log tag used for profile errors; its text differs from the class name, so log searches must
     * use this value.
     */
    private static final String TAG = "BCHeadClickFeature";
    /**
     * Appended as the tag parameter only when non-empty; the constructor leaves it null, so by
     * default the page address omits it.
     */
    private String tag;

    public DTalkHeadClickFeature() {
        this.tag = null;
    }

    @NonNull
    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : NAME;
    }

    /**
     * Head-click events must carry a MessageVO as their object, since it is cast without a check;
     * such events are always consumed and return true.
     */
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {
        boolean handleEvent;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            handleEvent = ((Boolean) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, bubbleEvent})).booleanValue();
        } else if (equalsEvent(bubbleEvent, "EVENT_HEAD_CLICK")) {
            // headType 1 takes the profile path; every other value, including 0, opens the
            // own-account page.
            handleHeadClick(((MessageVO) bubbleEvent.object).headType == 1);
            handleEvent = true;
        } else {
            // Unhandled events fall through to ChatBizFeature, whose result is returned unchanged.
            handleEvent = super.handleEvent(bubbleEvent);
        }
        return handleEvent;
    }

    /**
     * On the profile path this returns before anything opens; navigation happens only inside the
     * nested callbacks once the profile and conversation id arrive.
     */
    private void handleHeadClick(boolean isTargetHead) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleHeadClick.(Z)V", new Object[]{this, new Boolean(isTargetHead)});
        } else if (isTargetHead) {
            // The service is looked up here and again inside listProfile; if it is null no request
            // is made and the tap has no effect.
            if (GlobalContainer.getInstance().get(DataSDKService.class, this.mIdentity, this.mDataSource).getProfileService() != null) {
                listProfile(this.mTarget, new DataCallback<Profile>() {
                    public static transient volatile IpChange $ipChange;

                    // A null profile, which listProfile passes on for a missing or empty result,
                    // ends the flow without navigation.
                    public void onData(Profile profile) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/profile/Profile;)V", new Object[]{this, profile});
                        } else if (profile != null) {
                            profile.getDisplayName();
                            // The -1 is passed to the converter as given; the page is opened only
                            // from onFetched.
                            WKConversationConverter.target2Conversation(DTalkHeadClickFeature.this.mTarget, -1, new WKConversationConverter.IConversationFetcher() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onFetched(String conversationId) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("onFetched.(Ljava/lang/String;)V", new Object[]{this, conversationId});
                                        return;
                                    }
                                    // environment type 0 uses the online page, others the pre-release page
                                    boolean isOnline = true;
                                    if (Env.getType() != 0) {
                                        isOnline = false;
                                    }
                                    String baseUrl = isOnline ? DTalkHeadClickFeature.PROFILE_BASE_URL : DTalkHeadClickFeature.PROFILE_BASE_URL_PRE;
                                    // Example: with conversation id c1, target id u9 and an empty
                                    // tag, the address is the base followed by
                                    // &sessionid=c1&openId=u9; values are appended without
                                    // encoding.
                                    StringBuilder sb = new StringBuilder(baseUrl);
                                    sb.append("&sessionid=");
                                    sb.append(conversationId);
                                    sb.append("&openId=");
                                    sb.append(profile.getTargetId());
                                    if (!TextUtils.isEmpty(DTalkHeadClickFeature.this.tag)) {
                                        sb.append("&tag=");
                                        sb.append(DTalkHeadClickFeature.this.tag);
                                    }
                                    // Uses the feature's context; if the conversation lookup
                                    // fails, the onError below does nothing, so no page opens and
                                    // nothing is logged.
                                    Nav.from(DTalkHeadClickFeature.this.mContext).toUri(sb.toString());
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg, Object ext) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, ext});
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object ext) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, ext});
                        } else {
                            // Only profile errors reach the log, with code and message but not
                            // ext.
                            MessageLog.e(DTalkHeadClickFeature.TAG, "errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                        }
                    }

                    @Override
                    public void onComplete() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                        }
                    }
                });
            }
        } else {
            // User id and account type become strings by concatenation with ""; the user id fills
            // both the second and fifth arguments, and "12001" is the same value listProfile uses
            // as bizType.
            MyTaoAccountActivity.invoke(this.mContext, this.mIAccount.getUserId() + "", this.mIAccount.getAccountType() + "", "12001", this.mIAccount.getUserId() + "", null, null);
        }
    }

    /**
     * Adapts the list-based profile query to a single-profile callback; with a null dataCallback
     * the request still runs but every outcome is dropped.
     */
    private void listProfile(Target target, DataCallback<Profile> dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("listProfile.(Lcom/taobao/message/service/inter/Target;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, target, dataCallback});
            return;
        }
        ProfileService profileService = GlobalContainer.getInstance().get(DataSDKService.class, this.mIdentity, this.mDataSource).getProfileService();
        if (profileService != null) {
            // The request holds one ProfileParam built from mTarget.
            ProfileParam profileParam = new ProfileParam(this.mTarget);
            profileParam.setBizType("12001");
            // The fetch strategy is passed straight to the service, which decides where the data
            // comes from.
            profileService.listProfile(Arrays.asList(profileParam), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onData(Result<List<Profile>> result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
                    } else if (dataCallback == null) {
                    } else {
                        // A null result, null data or an empty list all map to onData(null);
                        // otherwise only the first profile is forwarded and any further entries
                        // are ignored.
                        if (result == null || result.getData() == null || result.getData().size() <= 0) {
                            dataCallback.onData(null);
                        } else {
                            dataCallback.onData(result.getData().get(0));
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object ext) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, ext});
                        return;
                    }
                    // Errors and completion are forwarded unchanged, each only when a callback was
                    // given.
                    if (dataCallback != null) {
                        dataCallback.onError(errorCode, errorMsg, ext);
                    }
                }

                @Override
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    } else if (dataCallback != null) {
                        dataCallback.onComplete();
                    }
                }
            });
        }
    }

    /**
     * Runs parent-class methods for the dispatch object: the signature string's hashCode selects
     * the case, and the single case calls super$handleEvent and boxes its result. Any other
     * signature throws InstantReloadException naming the signature, its hash and this class.
     */
    public static Object ipc$super(DTalkHeadClickFeature feature, String methodSignature, Object... args) throws InstantReloadException {
        switch (methodSignature.hashCode()) {
            case -810005554:
                return new Boolean(feature.super$handleEvent((BubbleEvent) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()),
                        "com/taobao/message/chatbiz/feature/dtalk/DTalkHeadClickFeature"));
        }
    }

    /**
     * Gives the static ipc$super a way to reach ChatBizFeature.handleEvent, which it cannot call
     * through super itself.
     */
    private boolean super$handleEvent(BubbleEvent event) {
        return super.handleEvent(event);
    }
}
