/*
 * Adds a shop button to the right slot of the chat header for chats whose business type is "1".
 * After its services are injected, it waits for the header's remote interface and looks up the
 * group member with role "2". It then asks a remote API whether that member's shop can be shown,
 * and if a URL comes back it installs a link item. Any empty result along the way stops the chain
 * without output, and errors are only logged.
 */
package com.taobao.message.groupchat.compat;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.chat.util.RemoteUtil;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.annotaion.RxService;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.model.Action;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.common.model.Style;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.rx.service.RxGroupMemberService;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;

import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import app.media.Consumer;
import app.media.Function;
import app.media.Predicate;
import app.media.SchedulerProvider;

/**
 * 右上角进店组件
 *
 */
@ExportExtension
public class EnterShopTitleFeature extends ChatBizFeature {
    private static final String TAG = "EnterShopTitleFeature";
    public static final String NAME = "extension.message.chat.enterShopTitle";

    /**
     * This field stays null until injection succeeds, and the mount callback checks it before
     * making any request.
     */
    @RxService(dataSource = "im_cc")
    public RxGroupMemberService mRxGroupMemberService;

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
        // Injection runs before subscribing because the callback below reads mRxGroupMemberService
        // and skips the request while it is null.
        InjectHelper.injectService(this, this.mIdentity);//组件需要巡检是否存在Service注解
        mDisposables.add(LayerTransactor
                .createRemoteTransactor("layer.key.base.common", mLayerManager)
                .subscribe(transactor -> {
                    // String.valueOf lets the comparison work whatever mBizType's type is; any
                    // other business type, or a missing service, leaves the header untouched.
                    if (("1".equals((String.valueOf(mBizType))) && (null != mRxGroupMemberService))) {
                        requestShopUrl(transactor.getRemoteInterface(HeaderContract.Interface.class));
                    }
                }, throwable -> {
                    // If the header transactor cannot be obtained, the failure is logged and no
                    // button appears.
                    MessageLog.e(TAG, throwable.toString());
                }));
    }

    private void requestShopUrl(final HeaderContract.Interface header) {
        // Without a header interface there is nowhere to show the button, so no request is made.
        if (null == header) {
            return;
        }
        // The subscription is kept in mDisposables alongside the mount subscription, and
        // subscribeOn runs the member query on the background scheduler.
        mDisposables.add(mRxGroupMemberService.listGroupMemberWithGroupRole(mTarget, "2")
                .subscribeOn(SchedulerProvider.backgroundScheduler())
                .map(new Function<List<GroupMember>, String>() {
                    @Override
                    public String apply(List<GroupMember> groupMembers) throws Exception {
                        // Only the first member with role "2" is used; a null or empty list, or a
                        // member without a targetId, yields "" for the filter below to drop.
                        if(groupMembers != null && groupMembers.size()>0){
                            GroupMember member = groupMembers.get(0);
                            if (null != member && !TextUtils.isEmpty(member.getTargetId())) {
                                return member.getTargetId();
                            }
                        }
                        return "";
                    }
                }).filter(new Predicate<String>() {
                    @Override
                    public boolean test(String userId) throws Exception {
                        return !TextUtils.isEmpty(userId);
                    }
                })
                .flatMap(new Function<String, ObservableSource<org.json.JSONObject>>() {
                    @Override
                    public ObservableSource<org.json.JSONObject> apply(String userId) throws Exception {
                        // The request body is built with fastjson, while the response arrives as
                        // an org.json object.
                        JSONObject param = new JSONObject();
                        param.put("groupId", mCCode);
                        param.put("userId", userId);
                        return RemoteUtil.requestRemote("mtop.taobao.chatting.group.getusershop",
                                "1.0", param.toJSONString(),
                                Long.valueOf(AccountContainer.getInstance().getAccount(mIdentity).getUserId()));
                    }
                })
                .map(new Function<org.json.JSONObject, String>() {
                    @Override
                    public String apply(org.json.JSONObject result) {
                        try {
                            // getBoolean throws JSONException when canShow is absent or not a
                            // boolean; that case is logged and mapped to "", the same as canShow
                            // being false.
                            if (result.getBoolean("canShow")) {
                                return result.getString("openUrl") == null ? "" : result.getString("openUrl");
                            } else {
                                return "";
                            }
                        } catch (JSONException e) {
                            MessageLog.e(TAG, e.toString());
                        }
                        return "";
                    }
                }).filter(new Predicate<String>() {
                    @Override
                    public boolean test(String url) throws Exception {
                        return !TextUtils.isEmpty(url);
                    }
                }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String url) throws Exception {
                DynamicViewVO vo = new DynamicViewVO();
                // An existing right item keeps its attr and style, so only its action is replaced;
                // the defaults below apply only when the item or that field is null.
                DynamicViewVO rightItem = header.getItemVO("right");
                if (null == rightItem || null == rightItem.attr) {
                    vo.attr = new Attr();
                    vo.attr.viewType = "text";
                    vo.attr.viewValue = "店铺";
                } else {
                    vo.attr = rightItem.attr;
                }
                vo.action = new Action();
                vo.action.actionType = "link";
                // The spm parameter is appended, so a URL with no query becomes
                // url?spm=a2141.11557394.0.0.
                Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("spm", "a2141.11557394.0.0").build();
                vo.action.actionValue = uri == null ? url : uri.toString();

                if (null == rightItem || null == rightItem.style) {
                    vo.style = new Style();
                    // The default button is 82 by 50 with font size 24, a corner radius of 180 and
                    // a two-color background gradient.
                    vo.style.width = 82;
                    vo.style.height = 50;
                    vo.style.fontSize = 24;
                    vo.style.fontColor = "#FFFFFF";
                    vo.style.bgCornerRadius = 180;
                    vo.style.bgGradientColor = new Style.BgGradientColor();
                    vo.style.bgGradientColor.colorArr = new ArrayList<>();
                    vo.style.bgGradientColor.colorArr.add("#FFFF9000");
                    vo.style.bgGradientColor.colorArr.add("#FFFF5000");

                } else {
                    vo.style = rightItem.style;
                }

                // The header's right item is replaced with the link button.
                header.setRightItem(vo);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors from any step, including the remote call, are only logged, and the header
                // is left as it was.
                MessageLog.e(TAG, throwable.toString());
            }
        }));
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

}
