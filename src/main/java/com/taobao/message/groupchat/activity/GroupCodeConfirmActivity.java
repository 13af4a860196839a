/*
 * Shows a confirmation card for a group reached by QR code, and joins the current user to that
 * group when the confirm button is pressed. onCreate reads the group, creator id and code key from
 * the launching intent, fills in the avatar, name and member count, and wires up the button. A
 * click takes one of three join paths: a verification step followed by a code-less SDK join, a
 * plain code-less SDK join, or an MTOP request that carries the QR code key. Each path ends either
 * in jumpToChat, which opens the group chat and closes this screen, or in showMainToast; both post
 * their work to the main looper. Every method first checks the static $ipChange, and when it is
 * set the method forwards the call to ipc$dispatch instead of running its own body.
 */
package com.taobao.message.groupchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.groupchat.compat.shopgroup.GlobalBuyEnterGroupBusiness;
import com.taobao.message.groupchat.model.GroupUserDTO;
import com.taobao.message.groupchat.model.GroupVO;
import com.taobao.message.groupchat.model.GroupVOConvert;
import com.taobao.message.groupchat.mtop.ingroupbyqrcode.MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeRequest;
import com.taobao.message.groupchat.mtop.ingroupbyqrcode.MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponse;
import com.taobao.message.groupchat.util.GroupAccountUtil;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.TBButtonType;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTAnalytics;

import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 群二维码名片Activity
 */

public class GroupCodeConfirmActivity extends MessageBaseActivity {
    /**
     * Static redirect hook read at the top of every method below. While it is null, each method
     * runs normally. Once it is set, each call passes its signature string and its arguments (with
     * the receiver first) to ipc$dispatch.
     */
    public static transient volatile IpChange $ipChange;
    public static String TAG = "GroupCodeConfirmActivity";

    /**
     * Account identifier from getIdentifier(). It selects the current user through
     * AccountContainer and picks the SDK data service, and it is assigned before any click can
     * start a join.
     */
    private String mIdentifier;
    /**
     * Group shown on the card, converted from the "group" intent extra. Its targetId, bizType and
     * displayName feed every join request and the chat intent.
     */
    private GroupVO mGroup;
    private TUrlImageView mGroupHead;
    private TextView mGroupName;
    private TextView mGroupCount;
    private Button mConfirmBtn;
    /**
     * Creator's user id from the intent. Only the QR code request uses it, turned into the invitor
     * account id.
     */
    private String mCreatorUserID;
    /**
     * QR code key from the intent. If it is empty, null or the literal text "null", the code is
     * treated as absent and the code-less join is used.
     */
    private String mCodeKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        this.mIdentifier = getIdentifier();
        // Reports this screen to the UT analytics tracker under the page name "MyQRCode".
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this,"MyQRCode");
        setContentView(R.layout.activity_group_code_confirm);

        // When the activity is an AppCompatActivity, the title goes on the support action bar.
        // Otherwise it goes on the framework action bar.
        if(this instanceof AppCompatActivity){
            ((AppCompatActivity)this).getSupportActionBar().setTitle("群二维码名片");
        }else {
            this.getActionBar().setTitle("群二维码名片");
        }

        // The intent is expected to carry a serializable Group under "group". The converted VO is
        // dereferenced immediately below for the avatar, the name and the member list.
        mGroup = GroupVOConvert.modelToVO((Group) getIntent().getSerializableExtra("group"));
        mCreatorUserID = getIntent().getStringExtra("creatorUserID");
        mCodeKey = getIntent().getStringExtra("codeKey");

        mGroupHead = ((TUrlImageView) findViewById(R.id.group_head));
        mGroupName = ((TextView) findViewById(R.id.group_name));
        mGroupCount = ((TextView) findViewById(R.id.group_count));
        mConfirmBtn = ((Button) findViewById(R.id.confirm_btn));

        mGroupHead.setImageUrl(mGroup.avatarURL);
        mGroupName.setText(mGroup.displayName);
        // Member count text, built from the size of mGroup.members. For example, a group with 12
        // members shows "（共 12 人）".
        mGroupCount.setText("（共 " + mGroup.members.size() + " 人）");

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
              // Groups that GlobalBuyEnterGroupBusiness marks as needing verification go through
              // VerifyWhenEnter first. All other groups choose between the code-less join and the
              // code join based on mCodeKey.
              if (GlobalBuyEnterGroupBusiness.isVerifyWhenEnterGroup(mGroup)){
                  // The verification request takes the old-style group ccode derived from the
                  // group's targetId, together with the current user's id. Its callback either
                  // joins or shows an error dialog.
                  GlobalBuyEnterGroupBusiness.VerifyWhenEnter(AmpUtil.getOldGroupCcodeFromGroupId(mGroup.targetId), AccountContainer.getUserId(mIdentifier), new DataCallback<Set<String>>() {
                      @Override
                      public void onData(Set<String> data) {
                          IpChange ipChange = $ipChange;
                          if (ipChange != null && (ipChange instanceof IpChange)) {
                              ipChange.ipc$dispatch("onData.(Ljava/util/Set;)V", new Object[]{this, data});
                              return;
                          }
                          // The returned set is not inspected. A successful verification always
                          // leads to the code-less join, even when a code key was passed in.
                          joinGroupWithNothing();
                      }

                      @Override
                      public void onError(String errCode, String errInfo, Object postData) {
                          IpChange ipChange = $ipChange;
                          if (ipChange != null && (ipChange instanceof IpChange)) {
                              ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errCode, errInfo, postData});
                              return;
                          }
                          // Shows errInfo in a dialog with a positive button and a cancel button.
                          // postData is cast to String here, so it must be a String or null.
                          new TBMaterialDialog.Builder(GroupCodeConfirmActivity.this)
                                  .content(errInfo)
                                  .positiveText(TextUtils.isEmpty((String) postData) ? "确定" : "帮助")
                                  .positiveType(TBButtonType.NORMAL)
                                  .negativeText("取消").
                                  negativeType(TBButtonType.NORMAL)
                                  .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                                      @Override
                                      public void onClick(@NonNull TBMaterialDialog dialog, @NonNull DialogAction which) {
                                          IpChange ipChange = $ipChange;
                                          if (ipChange != null && (ipChange instanceof IpChange)) {
                                              ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[]{this, dialog, which});
                                              return;
                                          }
                                          // A non-empty postData is treated as a URI and opened
                                          // through Nav. With an empty postData, the button just
                                          // dismisses the dialog.
                                          if(!TextUtils.isEmpty((String) postData)){
                                              Nav.from(GroupCodeConfirmActivity.this).toUri((String) postData);
                                          }
                                      }
                                  }).build().show();
                      }

                      @Override
                      public void onComplete() {
                          IpChange ipChange = $ipChange;
                          if (ipChange != null && (ipChange instanceof IpChange)) {
                              ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                          }
                      }
                  });
              }else {
                  // Example: a mCodeKey of "null" or "" goes to joinGroupWithNothing. Any other
                  // value, such as "abc123", goes to joinGroupWithCode.
                  if (TextUtils.isEmpty(mCodeKey) || mCodeKey.equals("null")) {
                      joinGroupWithNothing();
                  } else {
                      joinGroupWithCode();
                  }
              }

            }
        });


    }


    /**
     * Joins through the MTOP QR code request. It builds the user DTO and request, then maps the
     * three listener outcomes to either the chat or a toast.
     */
    private void joinGroupWithCode(){

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("joinGroupWithCode.()V", new Object[]{this});
            return;
        }

        MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeRequest mtopRequest = new MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeRequest();
        GroupUserDTO groupUserDTO = new GroupUserDTO();
        // The current user's numeric id is converted to text and combined with type "3" into an
        // account id. The same conversion is applied to the creator id for the invitor field.
        groupUserDTO.setAccountId(GroupAccountUtil.userIdAndTypeToAccountId(String.valueOf(AccountContainer.getInstance().getAccount(mIdentifier).getUserId()),"3"));
        groupUserDTO.setGroupEntityId(mGroup.targetId);
        groupUserDTO.setCheckInType("1");
        // Access key and secret both come from Env for the "im_cc" channel, which is the same
        // channel name the code-less join passes to the SDK.
        mtopRequest.setAccessKey(Env.getMtopAccessKey("im_cc"));
        mtopRequest.setAccessSecret(Env.getMtopAccessToken("im_cc"));
        // The DTO is sent as a JSON string inside the request rather than as separate fields.
        mtopRequest.setGroupUserDTO(JSON.toJSONString(groupUserDTO));
        mtopRequest.setQrcodeKey(mCodeKey);
        mtopRequest.setInvitorId(GroupAccountUtil.userIdAndTypeToAccountId(mCreatorUserID, "3"));

        // Builds the request with the app TTID, registers the listener, and asks startRequest to
        // parse the body into the QR code response class. That class is the one onSuccess casts
        // baseOutDo to.
        CMRemoteBusiness.build(this, mtopRequest, Env.getTTID()).
                registeListener(new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                            return;
                        }
                        MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponse response = (MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponse) baseOutDo;
                        // Success only when data.success is exactly the string "true". A missing
                        // response, missing data or any other value falls through to the checks
                        // below.
                        if (response != null && response.getData() != null && "true".equals(response.getData().getSuccess())) {
                            jumpToChat();
                        } else if (response != null && response.getData() != null
                                && response.getData().getActionCode() !=null && response.getData().getActionCode().startsWith("DIS_")) {
                            showMainToast(response.getData().getActionInfo());
                        } else {
                            showMainToast("加群失败");
                        }
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                            return;
                        }
                        // Error path that uses the same "DIS_" rule on the MTOP retCode. A
                        // matching code shows retMsg, and an empty or other code shows the generic
                        // failure toast.
                        if (!TextUtils.isEmpty(mtopResponse.getRetCode()) && mtopResponse.getRetCode().startsWith("DIS_")) {
                            showMainToast(mtopResponse.getRetMsg());
                        } else {
                            showMainToast("加群失败");
                        }
                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                            return;
                        }
                        // System errors always get the generic failure toast, with no server text.
                        showMainToast("加群失败");
                    }
                }).startRequest(MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponse.class);

    }

    /**
     * 无二维码情况的加群方式
     */
    private void joinGroupWithNothing() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("joinGroupWithNothing.()V", new Object[]{this});
            return;
        }

        // Asks the message SDK's group member service, for this identifier on "im_cc", to add the
        // current user (type "3") to the group's targetId. No code key or extra data is sent.
        MsgSdkAPI.getInstance().getDataService(mIdentifier, "im_cc")
                .getGroupMemberService()
                .joinGroup(Target.obtain("3", AccountContainer.getUserId(mIdentifier)), Target.obtain(mGroup.targetId),
                        null, new DataCallback<Boolean>() {
                            @Override
                            public void onData(Boolean aBoolean) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && (ipChange instanceof IpChange)) {
                                    ipChange.ipc$dispatch("onData.(Ljava/lang/Boolean;)V", new Object[]{this, aBoolean});
                                    return;
                                }
                                // Only Boolean.TRUE opens the chat. Both a null result and false
                                // show the generic failure toast.
                                if (aBoolean == null) {
                                    showMainToast("加群失败");
                                } else if (Boolean.TRUE.equals(aBoolean)) {
                                    jumpToChat();
                                } else {
                                    showMainToast("加群失败");
                                }
                            }

                            @Override
                            public void onError(String errCode, String errInfo, Object postData) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && (ipChange instanceof IpChange)) {
                                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errCode, errInfo, postData});
                                    return;
                                }
                                // SDK errors show the SDK's own errInfo text instead of the
                                // generic failure message.
                                showMainToast(errInfo);
                            }

                            @Override
                            public void onComplete() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && (ipChange instanceof IpChange)) {
                                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                                }
                            }
                        });
    }

    /**
     * Shows a toast with the given text from any calling thread by posting the TBToast call to the
     * main looper.
     */
    private void showMainToast(final String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showMainToast.(Ljava/lang/String;)V", new Object[]{this, msg});
            return;
        }
        // A new main-looper Handler is created on each call. The Runnable captures msg, which is
        // why the parameter is final.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                TBToast.makeText(GroupCodeConfirmActivity.this, msg, 0L).show();
            }
        });
    }

    /**
     * Posts the chat launch to the main looper, so the join callbacks can call it no matter which
     * thread delivers them.
     */
    private void jumpToChat() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("jumpToChat.()V", new Object[]{this});
            return;
        }
        Handler mainHanlder = new Handler(Looper.getMainLooper());
        mainHanlder.post(new Runnable() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Opens the chat for this group's targetId and bizType, with "-1" passed as the
                // conversation id.
                enterChat(mGroup.targetId, "-1", mGroup.bizType,mGroup.displayName);
            }
        });
    }

    /**
     * 进入聊天
     */
    private void enterChat(String targetID, String convId, String bizType, String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("enterChat.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, targetID, convId, bizType, title});
            return;
        }
        // Fixed chat page URI. Nav turns it into an intent, and the group details travel as
        // extras.
        String url = "http://app.example/n/im/dynamic/chat.html";
        Intent intent = Nav.from(this).intentForUri(url);
        intent.putExtra("targetId", targetID);
        // The convId argument ("-1" from jumpToChat) is stored under the "targetType" key.
        intent.putExtra("targetType", convId);
        intent.putExtra("bizType", bizType);
        startActivity(intent);
        // Finishing after the launch removes this card from the back stack, so leaving the chat
        // does not return to the confirm button.
        finish();
    }

    /**
     * Only delegates to the superclass. This screen holds no resources of its own to release.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
    }

    /**
     * Has no body beyond the redirect check. It does nothing unless $ipChange is set.
     */
    public void onReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onReady.()V", new Object[]{this});
        }
    }
}
