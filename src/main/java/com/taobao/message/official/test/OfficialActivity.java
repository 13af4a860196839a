/*
 * Shows an official message account screen. onCreate takes the account id from the intent and
 * fetches its profile through the data SDK's ProfileService; once a profile arrives, it chooses
 * which OfficialFragment panes to add. Biz types 20001 and 20004 get both a feed pane and a chat
 * pane at once. Every other biz type first goes through ChatIntentParser, whose result code then
 * selects only the feed pane, only the chat pane, or nothing. mTargetId, mProfile and mBizType are
 * filled in onCreate and its profile callback before the UI-thread steps read them.
 */
package com.taobao.message.official.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.chatbiz.ChatIntentParser;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.official.fragment.OfficialFragment;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;

import java.util.Arrays;
import java.util.List;

import tb.ConsumerCallback;

public class OfficialActivity extends MessageBaseActivity {
    public static transient volatile IpChange $ipChange;
    private String mBizType;
    /**
     * Holds the first profile returned and is null until onData stores it. intentParser's callback
     * dereferences it, so the parser must not run before onData has set it.
     */
    private Profile mProfile;
    private String mTargetId;

    /**
     * Lets an object set in $ipChange call the superclass onCreate. The method name string is
     * matched by its hash code, and the one recognised hash maps to super$onCreate. Any other name
     * throws InstantReloadException, giving the string and its hash.
     */
    public static Object ipc$super(OfficialActivity officialActivity, String str, Object... objArr) throws InstantReloadException {
        if (str.hashCode() == -641568046) {
            officialActivity.super$onCreate((Bundle) objArr[0]);
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/message/official/test/OfficialActivity"));
    }

    // Lets ipc$super reach the superclass onCreate.
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_official_msg_layout);
        // A missing or empty msgTypeId falls back to the default id 1002, so the profile lookup
        // always has a target id.
        this.mTargetId = getIntent().getStringExtra("msgTypeId");
        if (TextUtils.isEmpty(this.mTargetId)) {
            this.mTargetId = "1002";
        }
        // The DataSDKService is looked up by the current identifier and the imba data source. If
        // it yields no ProfileService, the fetch is skipped and only an error toast is shown.
        ProfileService profileService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "imba").getProfileService();
        if (profileService != null) {
            final Target target = new Target();
            target.setTargetId(this.mTargetId);
            target.setTargetType("-1");
            // Each callback below checks isFinishing and posts its UI work through runOnUiThread,
            // so it does not depend on which thread the profile service calls back on.
            profileService.listProfile(Arrays.asList(new ProfileParam(target)), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onData(Result<List<Profile>> result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
                    } else if (!OfficialActivity.this.isFinishing() && result != null && result.getData() != null && result.getData().size() > 0) {
                        OfficialActivity.this.mProfile = result.getData().get(0);
                        if (OfficialActivity.this.mProfile != null) {
                            OfficialActivity.this.mBizType = OfficialActivity.this.mProfile.getBizType();
                            // These extras are written into the intent before the UI-thread step
                            // is posted, so they are already present when
                            // ChatIntentParser.parse(this) runs.
                            OfficialActivity.this.getIntent().putExtra("targetId", OfficialActivity.this.mTargetId);
                            OfficialActivity.this.getIntent().putExtra("targetType", "-1");
                            OfficialActivity.this.getIntent().putExtra("target", target);
                            OfficialActivity.this.getIntent().putExtra("datasourceType", "imba");
                            OfficialActivity.this.getIntent().putExtra("bizType", OfficialActivity.this.mBizType);
                            OfficialActivity.this.getIntent().putExtra("identifier", TaoIdentifierProvider.getIdentifier());
                            OfficialActivity.this.getActivity().runOnUiThread(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    } else if (!"20001".equals(OfficialActivity.this.mProfile.getBizType()) && !"20004".equals(OfficialActivity.this.mProfile.getBizType())) {
                                        OfficialActivity.this.intentParser();
                                    } else {
                                        OfficialActivity.this.initOfficialFeedFragment();
                                        OfficialActivity.this.initOfficialChatFragment();
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(String code, String message, Object data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, message, data});
                    } else {
                        // A profile error only shows a short toast; the activity stays open with
                        // no panes added.
                        OfficialActivity.this.getActivity().runOnUiThread(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                } else if (!OfficialActivity.this.isFinishing()) {
                                    Toast.makeText(OfficialActivity.this, "获取个人消息异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onComplete() {
                    // Completion does nothing unless $ipChange is set.
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    }
                }
            });
            return;
        }
        Toast.makeText(this, "亲,消息号异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the feed pane, OfficialFragment.newInstance(0), to feed_content only while that
     * container has no fragment. A repeated call, or a fragment the FragmentManager restored, is
     * therefore not duplicated.
     */
    private void initOfficialFeedFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initOfficialFeedFragment.()V", new Object[]{this});
        } else if (((OfficialFragment) getSupportFragmentManager().findFragmentById(R.id.feed_content)) == null) {
            OfficialFragment newInstance = OfficialFragment.newInstance(0);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), newInstance, R.id.feed_content);
        }
    }

    /**
     * Uses the same guard as the feed pane, but puts newInstance(1) in chat_content.
     */
    private void initOfficialChatFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initOfficialChatFragment.()V", new Object[]{this});
        } else if (((OfficialFragment) getSupportFragmentManager().findFragmentById(R.id.chat_content)) == null) {
            OfficialFragment newInstance = OfficialFragment.newInstance(1);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), newInstance, R.id.chat_content);
        }
    }

    @Override
    public boolean isTaoLoginRequired() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isTaoLoginRequired.()Z", new Object[]{this})).booleanValue();
        }
        return true;
    }

    /**
     * Runs ChatIntentParser on this activity and acts on the integer code it emits. It must run
     * only after onData has set mProfile, because the success branch reads its biz type.
     */
    private void intentParser() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("intentParser.()V", new Object[]{this});
        } else {
            new ChatIntentParser().parse(this).subscribe(new ConsumerCallback<Integer>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(Integer num) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("accept.(Ljava/lang/Integer;)V", new Object[]{this, num});
                    } else if (num.intValue() == 0) {
                        if ("20007".equals(OfficialActivity.this.mProfile.getBizType())) {
                            OfficialActivity.this.initOfficialFeedFragment();
                        } else if ("20003".equals(OfficialActivity.this.mProfile.getBizType())) {
                            OfficialActivity.this.initOfficialChatFragment();
                        }
                    } else if (Env.isDebug()) {
                        throw new IllegalArgumentException(String.valueOf(num));
                    } else {
                        OfficialActivity.this.finish();
                    }
                }
            }, new ConsumerCallback<Throwable>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(Throwable th) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[]{this, th});
                    } else if (Env.isDebug()) {
                        throw new IllegalArgumentException(th.getCause());
                    } else {
                        OfficialActivity.this.finish();
                    }
                }
            });
        }
    }
}
