/*
 * Adds a store-entry button to the right side of the chat header. When the component mounts, it
 * subscribes to a remote layer transactor to get the header interface, then calls customHeader.
 * That method loads the current target's profile and passes the profile's target id to getShopUrl.
 * getShopUrl sends an mtop request for a store page URL and, on success, builds a text view whose
 * link action carries that URL and installs it as the header's right item. mHeaderInterface is the
 * state shared along this chain, and it is checked for null before each use; every failure path
 * ends quietly without a button.
 */
package com.taobao.message.chatbiz.feature.dtalk;

import android.support.annotation.NonNull;

import com.taobao.homeai.R;
import com.taobao.message.biz.DTalkShopGuideStorepageurlGet.MtopTaobaoRetailGuideStorepageurlGetRequest;
import com.taobao.message.biz.DTalkShopGuideStorepageurlGet.MtopTaobaoRetailGuideStorepageurlGetResponse;
import com.taobao.message.biz.DTalkShopGuideStorepageurlGet.MtopTaobaoRetailGuideStorepageurlGetResponseData;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.model.Action;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.common.model.Style;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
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
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Description : 在聊天标题栏右侧添加进店入口
 */
@ExportExtension
public class DingShopTitleFeature extends ChatBizFeature{
    private static final String TAG = "DingShopTitleFeature";

    /**
     * Stays null until the transactor subscription delivers the header interface. customHeader and
     * the request success callback both check it, so nothing is fetched or shown before it
     * arrives.
     */
    private HeaderContract.Interface mHeaderInterface;
    /**
     * Returned by getName as this feature's identifier.
     */
    public static final String NAME = "extension.message.chat.dingShopTitle";
    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull final ChatLayer chatLayer) {
        // The super call runs before the subscription is built, because the subscription reads the
        // inherited fields mDisposables and mLayerManager.
        super.componentWillMount(chatLayer);
        mDisposables.add(LayerTransactor.createRemoteTransactor("layer.key.base.common", mLayerManager)
                .subscribe(transactor -> {
                    // The interface is stored before customHeader runs, because customHeader
                    // returns at once while the field is null. If the stream errors, only a log
                    // line is written and no button ever appears.
                    mHeaderInterface = transactor.getRemoteInterface(HeaderContract.Interface.class);
                    customHeader();
                }, throwable -> MessageLog.e(TAG, throwable.toString())));
    }

    private void customHeader(){
        if(mHeaderInterface != null) {

            listProfile(mTarget, new DataCallback<Profile>() {
                @Override
                public void onData(Profile data) {
                    if(data != null) {
                        // getShopUrl is posted through UIHandler rather than called inline. A null
                        // profile, which listProfile sends for an empty result, skips the request
                        // entirely.
                        UIHandler.post(() -> getShopUrl(data.getTargetId()));
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(String errorCode, String msg, Object data) {
                }
            });
        }
    }

    /**
     * 用户信息
     */
    private void listProfile(Target target,DataCallback<Profile> callback) {
        // The profile service is looked up with the inherited mIdentity and mDataSource. If it is
        // null, no callback method is ever invoked and the chain stops silently.
        ProfileService profileService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mDataSource).getProfileService();
        if (profileService != null) {
            ProfileParam param = new ProfileParam(mTarget);
            param.setBizType("12001");
            profileService.listProfile(Arrays.asList(param), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
                @Override
                public void onData(Result<List<Profile>> data) {
                    if (null != callback) {
                        // Only the first profile is used. A null result, null data or an empty
                        // list all become onData(null). For example, a result holding 0 profiles
                        // gives callback.onData(null), and customHeader then does nothing.
                        if (null != data && null != data.getData() && data.getData().size() > 0)
                        {
                            callback.onData(data.getData().get(0));
                        }
                        else
                        {
                            callback.onData(null);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    if (null != callback) {
                        // Completion and errors are forwarded unchanged, and only when a callback
                        // was supplied.
                        callback.onComplete();
                    }
                }

                @Override
                public void onError(String errorCode, String msg, Object data) {
                    if (null != callback) {
                        callback.onError(errorCode, msg, data);
                    }
                }
            });
        }
    }

    /**
     * 跳转的链接
     */
    final void getShopUrl(String guideOpenId) {
        // The request carries only the guide open id, which is the profile target id passed in by
        // customHeader.
        MtopTaobaoRetailGuideStorepageurlGetRequest requet = new MtopTaobaoRetailGuideStorepageurlGetRequest();
        requet.setGuideOpenId(guideOpenId);
        CMRemoteBusiness.build(requet).registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The instanceof test already fails for null, and responses of any other type are
                // dropped.
                if (null != baseOutDo && baseOutDo instanceof MtopTaobaoRetailGuideStorepageurlGetResponse)
                {
                    MtopTaobaoRetailGuideStorepageurlGetResponse guideStorepageurlGetResponse = (MtopTaobaoRetailGuideStorepageurlGetResponse) baseOutDo;
                    // The URL sits two levels deep, under the response's data object. The cast
                    // assumes that object is a MtopTaobaoRetailGuideStorepageurlGetResponseData.
                    String shopUrl = ((MtopTaobaoRetailGuideStorepageurlGetResponseData)guideStorepageurlGetResponse.getData()).getData();
                    // The header interface is checked again before building the view, which is
                    // skipped when it is null.
                    if(mHeaderInterface != null) {
                        DynamicViewVO customView = new DynamicViewVO();
                        customView.attr = new Attr();
                        customView.attr.viewType = "text";
                        customView.attr.viewValue = mContext.getResources().getString(R.string.enter_gateshop);
                        customView.style = new Style();
                        // Fixed width, height, font size and corner radius values. The background
                        // gradient below is built from its two color strings in insertion order.
                        customView.style.width = 82;
                        customView.style.height = 50;
                        customView.style.fontSize = 24;
                        customView.style.fontColor = "#FFFFFF";
                        customView.style.bgCornerRadius = 180;
                        customView.style.bgGradientColor = new Style.BgGradientColor();
                        customView.style.bgGradientColor.colorArr = new ArrayList<>();
                        customView.style.bgGradientColor.colorArr.add("#FFFF9000");
                        customView.style.bgGradientColor.colorArr.add("#FFFF5000");
                        customView.action = new Action();
                        // The link action carries shopUrl as its value. shopUrl is passed as
                        // received, even when it is null.
                        customView.action.actionType = "link";
                        customView.action.actionValue = shopUrl;
                        // The finished view is installed as the header's right item.
                        mHeaderInterface.setRightItem(customView);
                    }
                }
            }

            // Business errors are ignored, so no button is added.
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

            }

            // System errors are ignored too, and the header stays without a right item.
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            }
        }).startRequest(MtopTaobaoRetailGuideStorepageurlGetResponse.class);
    }

}
