/*
 * When the chat layer mounts, this feature may add a shop button to the chat header. It injects
 * its services, then waits for the remote transactor of the common base layer. For biz type "1",
 * it finds a group member with role "2" in the current group and asks a remote API whether that
 * user's shop may be shown. If the API allows it, the header's right item becomes a gradient "店铺"
 * text button that links to the returned URL. Each Rx subscription goes into the inherited
 * mDisposables, and errors at every stage are only logged.
 */
package com.taobao.message.chatbiz.feature.cc;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.annotaion.RxService;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.model.Action;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.common.model.Style;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.GroupMemberPODao;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.rx.service.RxGroupService;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.utils.RemoteUtil;

import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tb.ConsumerCallback;
import tb.FunctionCallback;
import tb.PredicateCallback;
import tb.SchedulerProvider;

@ExportExtension
public class EnterShopTitleFeature extends ChatBizFeature {

    /**
     * Returned by getName as this extension's key.
     */
    public static final String NAME = "extension.message.chat.enterShopTitle";

    private static final String TAG = "EnterShopTitleFeature";

    /**
     * Filled in by InjectHelper.inject using the "im_cc" data source. The transactor callback
     * checks it for null before issuing any query, so a failed injection just means no button.
     */
    @RxService(dataSource = "im_cc")
    public RxGroupService mRxGroupService;

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer chatLayer) {
        super.componentWillMount(chatLayer);
        // Injection happens before the subscription below, so mRxGroupService is already set when
        // the transactor callback reads it.
        InjectHelper.inject(this, mIdentity);
        // The callback runs once the common layer's transactor is available, and the header
        // interface is taken from it.
        mDisposables.add(LayerTransactor.createRemoteTransactor("layer.key.base.common", mLayerManager)
                .subscribe(new ConsumerCallback() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   LayerTransactor t = (LayerTransactor) o;
                                   // String.valueOf lets "1" match whether mBizType holds a number
                                   // or a string. Any other biz type skips the shop lookup
                                   // entirely.
                                   if ("1".equals(String.valueOf(mBizType)) && mRxGroupService != null) {
                                       requestShopUrl(t.getRemoteInterface(HeaderContract.Interface.class));
                                   }
                               }
                           },
                        new ConsumerCallback<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failure to get the transactor is logged and not retried, so
                                // the header stays without a shop button.
                                MessageLog.e(TAG, throwable.toString());
                            }
                        }));
    }

    /**
     * 请求店铺信息
     */
    private void requestShopUrl(final HeaderContract.Interface headerInterface) {
        // With no header interface there is nowhere to put the button, so no query is made.
        if (headerInterface == null) {
            return;
        }
        Condition condition = new AndCondition();
        // Both property conditions are joined by AND. The query selects members of the group whose
        // id is mTarget's target id and whose GroupRole equals "2".
        condition.addCondition(new PropertyCondition(GroupMemberPODao.Properties.GroupId, OperatorEnum.EQUAL, mTarget.getTargetId()),
                new PropertyCondition(GroupMemberPODao.Properties.GroupRole, OperatorEnum.EQUAL, "2"));
        // The local member query is subscribed on the background scheduler.
        mDisposables.add(mRxGroupService.listGroupMembersByCondition(condition)
                .subscribeOn(SchedulerProvider.background())
                .map(new FunctionCallback<List<GroupMember>, String>() {
                    @Override
                    public String apply(List<GroupMember> groupMembers) throws Exception {
                        String userId = "";
                        // Only the first matching member is used. An empty or null list, a null
                        // member or a blank target id all yield "", which the next filter drops,
                        // so the chain ends without emitting.
                        if (null != groupMembers && groupMembers.size() > 0) {
                            GroupMember member = groupMembers.get(0);
                            if (member != null && !TextUtils.isEmpty(member.getTargetId())) {
                                userId = member.getTargetId();
                                return userId;
                            }
                        }
                        return userId;
                    }
                }).filter(new PredicateCallback<String>() {
                    @Override
                    public boolean test(String userId) throws Exception {
                        return !TextUtils.isEmpty(userId);
                    }
                }).flatMap(new FunctionCallback<String, ObservableSource<org.json.JSONObject>>() {
                    @Override
                    public ObservableSource<org.json.JSONObject> apply(String userId) throws Exception {
                        JSONObject body = new JSONObject();
                        // The remote body sends mCCode as groupId, not the target id used in the
                        // local query, together with the chosen member's id.
                        body.put("groupId", mCCode);
                        body.put("userId", userId);
                        return RemoteUtil.requestRemote("mtop.taobao.chatting.group.getusershop", "1.0", body.toJSONString());
                    }
                }).map(new FunctionCallback<org.json.JSONObject, String>() {
                    @Override
                    public String apply(org.json.JSONObject jsonObject) throws Exception {
                        String url = "";
                        try {
                            // org.json getBoolean throws JSONException when "canShow" is missing
                            // or not a boolean, and getString throws when "openUrl" is missing.
                            // Both cases are caught here, url stays "", and the filter below
                            // discards it.
                            boolean canShow = jsonObject.getBoolean("canShow");
                            if (canShow) {
                                url = jsonObject.getString("openUrl") == null ? "" : jsonObject.getString("openUrl");
                            }
                        } catch (JSONException e) {
                            MessageLog.e(TAG, e.toString());
                        }
                        return url;
                    }
                })
                .filter(new PredicateCallback<String>() {
                    @Override
                    public boolean test(String str) throws Exception {
                        return !TextUtils.isEmpty(str);
                    }
                })
                .subscribe(new ConsumerCallback<String>() {
                               @Override
                               public void accept(String url) throws Exception {
                                   //标题按钮
                                   DynamicViewVO vo = new DynamicViewVO();
                                   vo.attr = new Attr();
                                   vo.attr.viewType = "text";
                                   vo.attr.viewValue = "店铺";
                                   vo.action = new Action();
                                   vo.action.actionType = "link";
                                   // Any existing query parameters in the URL are kept, and spm is
                                   // appended as one more parameter, so a URL ending in "?a=1"
                                   // gains "&spm=a2141.11557394.0.0".
                                   Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("spm", "a2141.11557394.0.0").build();
                                   vo.action.actionValue = uri != null ? uri.toString() : url;

                                   vo.style = new Style();
                                   vo.style.width = 82;
                                   vo.style.height = 50;
                                   vo.style.fontSize = 24;
                                   vo.style.fontColor = "#FFFFFF";
                                   // The corner radius is well above the height of 50, which gives
                                   // the button fully rounded ends.
                                   vo.style.bgCornerRadius = 180;
                                   vo.style.bgGradientColor = new Style.BgGradientColor();
                                   // The gradient list holds two colors, starting with the first
                                   // one added and ending with the second.
                                   vo.style.bgGradientColor.colorArr = new ArrayList<>();
                                   vo.style.bgGradientColor.colorArr.add("#FFFF9000");
                                   vo.style.bgGradientColor.colorArr.add("#FFFF5000");
                                   // This replaces whatever item the header currently shows on its
                                   // right side.
                                   headerInterface.setRightItem(vo);
                               }
                           },
                        new ConsumerCallback<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors from the member query, the remote request or any mapping
                                // step other than a caught JSONException end up here. They are
                                // only logged, and the header is left unchanged.
                                MessageLog.e(TAG, throwable.toString());
                            }
                        }));
    }

}
