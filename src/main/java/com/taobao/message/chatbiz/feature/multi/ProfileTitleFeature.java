/*
 * Sets the chat header's title from the chat target's profile. On mount it subscribes to a remote
 * transactor for the common base layer and stores the header interface it provides, then calls
 * customHeader. customHeader asks listProfile for the target's profile, hops to UIHandler, and
 * decorateHeaderImpl writes a text title. Every method first reads the static $ipChange; when it
 * is set, the call goes to its ipc$dispatch with a method descriptor and the arguments, and the
 * local body is skipped.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.mobileim.common.utils.AccountUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.layer.ChatLayer;

import java.util.Arrays;
import java.util.List;

@ExportExtension
public class ProfileTitleFeature extends ChatBizFeature {
    /**
     * Checked at the top of each method here and in the anonymous callbacks; each anonymous class
     * declares its own copy.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Returned by getName unless a dispatcher is installed.
     */
    public final static String NAME = "extension.message.chat.profileTitle";
    private static final String TAG = "ProfileTitleFeature";

    /**
     * Assigned only inside the transactor subscription, so it stays null until that emits;
     * customHeader does nothing while it is null.
     */
    private HeaderContract.Interface mHeaderInterface;

    public ProfileTitleFeature() {
    }

    @Override
    @NonNull
    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer layer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/layer/ChatLayer;)V", new Object[]{this, layer});
        } else {
            super.componentWillMount(layer);
            // The header interface must be stored before customHeader runs, because that method
            // returns early on null. Subscription errors are only logged, so the title is then
            // never set by this feature.
            mDisposables.add(LayerTransactor.createRemoteTransactor("layer.key.base.common", mLayerManager).subscribe((LayerTransactor transactor) -> {
                mHeaderInterface = transactor.getRemoteInterface(HeaderContract.Interface.class);
                customHeader();
            }, e -> {
                MessageLog.e(TAG, e.toString());
            }));
        }
    }

    private void customHeader() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("customHeader.()V", new Object[]{this});
        } else {
            if (mHeaderInterface != null) {
                // The profile lookup is started only once a header exists to receive the title.
                listProfile(mTarget, new DataCallback<Profile>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onData(Profile profile) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("onData.(Lcom/taobao/message/model/profile/Profile;)V", new Object[]{this, profile});
                        } else {
                            // The header change is posted through UIHandler rather than made on
                            // whatever thread delivered the profile, and a null profile is posted
                            // too.
                            UIHandler.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange3 = $ipChange;
                                    if (ipChange3 != null) {
                                        ipChange3.ipc$dispatch("run.()V", new Object[]{this});
                                    } else {
                                        decorateHeaderImpl(profile);
                                    }
                                }
                            });
                        }
                    }

                    // Completion and errors do nothing beyond the dispatch check, so a failed
                    // lookup leaves the header as it was.
                    @Override
                    public void onComplete() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("onComplete.()V", new Object[]{this});
                        }

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object data) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
                        }

                    }
                });
            }

        }
    }

    private void decorateHeaderImpl(Profile profile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("decorateHeaderImpl.(Lcom/taobao/message/model/profile/Profile;)V", new Object[]{this, profile});
        } else {
            // Builds a plain text view model for the header title.
            DynamicViewVO vo = new DynamicViewVO();
            vo.attr = new Attr();
            vo.attr.viewType = "text";
            // With a profile whose display name is empty or null, the title falls back to the
            // short nick of mTarget's id; with a null profile, viewValue is never assigned but
            // setTitle is still called.
            if (profile != null) {
                if (TextUtils.isEmpty(profile.getDisplayName())) {
                    vo.attr.viewValue = AccountUtils.getShortNick(mTarget.getTargetId());
                } else {
                    vo.attr.viewValue = profile.getDisplayName();
                }
            }

            // Only reached through customHeader, which checked mHeaderInterface for null first.
            mHeaderInterface.setTitle(vo);
        }

    }

    private void listProfile(Target target, DataCallback<Profile> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("listProfile.(Lcom/taobao/message/service/inter/Target;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, target, callback});
        } else {
            // The service is looked up by DataSDKService class, mIdentity and mDataSource; if it
            // is null, the callback is never invoked and the header keeps its current title.
            ProfileService profileService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mDataSource).getProfileService();
            if (profileService != null) {
                // The param is built from the mTarget field, not the target argument, and carries
                // a fixed biz type string.
                ProfileParam profileParam = new ProfileParam(mTarget);
                profileParam.setBizType("12001");
                // Requests a single profile; REMOTE_WHILE_LACK_LOCAL goes to the remote source
                // when the local store lacks it.
                profileService.listProfile(Arrays.asList(new ProfileParam[]{profileParam}), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onData(Result<List<Profile>> profileResult) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, profileResult});
                        } else if (callback != null) {
                            // Only the first profile is passed on: a result holding three profiles
                            // yields the first one, while a null result, null data or an empty
                            // list yields onData(null).
                            if (profileResult != null && profileResult.getData() != null && profileResult.getData().size() > 0) {
                                callback.onData(profileResult.getData().get(0));
                            } else {
                                callback.onData(null);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("onComplete.()V", new Object[]{this});
                        } else if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object data) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
                        } else if (callback != null) {
                            callback.onError(errorCode, errorMsg, data);
                        }
                    }
                });
            }

        }
    }

}
