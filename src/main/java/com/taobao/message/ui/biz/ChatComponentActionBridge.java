/*
 * Routes two main-thread actions to the host component `mComponent`. `setInputHeader` can add up
 * to two input headers. One is a Weex view built from a URL. The other is a native component
 * resolved by name in the background, and both are assembled into the host before their views are
 * added. `setFlowBackground` passes color and image URLs to the host's background component when
 * one is registered. `createWeexProps` copies the host's props and builds the Weex init payload
 * through `generatorWeexInitData`, which flattens the host's Bundle params into string `extData`.
 */
package com.taobao.message.ui.biz;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.annotation.annotaion.ActionMethod;
import com.taobao.message.container.common.action.ActionBridge4Component;
import com.taobao.message.container.common.action.ActionParam;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.ui.component.weex.WeexComponent;
import com.taobao.message.container.ui.component.weex.WeexContract;
import com.taobao.message.container.ui.component.weex.WeexVO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.uibiz.chat.chatbg.MPChatBackgroundComponent;
import com.taobao.weex.utils.WXViewUtils;

import java.util.HashMap;
import java.util.Map;

import tb.ConsumerCallback;

public class ChatComponentActionBridge extends ActionBridge4Component<MessageFlowWithInputOpenComponent> {

    @ActionMethod(threadMode = "main")
    public void setInputHeader(ActionParam actionParam) {
        // Both keys come from the action data. Each non-empty key adds its own header on its own,
        // so a single call can add zero, one or two headers.
        String nativeSticker = ValueUtil.getString(actionParam.getData(), "nativeSticker");
        String weexSticker = ValueUtil.getString(actionParam.getData(), "weexSticker");
        if (!TextUtils.isEmpty(weexSticker)) {
            // The Weex component is assembled into the host before its view is read, so
            // `getUIView` is called on a component that has already received its props.
            WeexComponent weexComponent = new WeexComponent();
            mComponent.assembleComponent(weexComponent, createWeexProps(mComponent.getProps(), weexSticker));
            ((MessageFlowWithInputOpenComponent) mComponent.getComponentByClass(MessageFlowWithInputOpenComponent.class)).addInputHeader(weexComponent.getUIView(), true);
        }
        if (!TextUtils.isEmpty(nativeSticker) && !TextUtils.isEmpty(nativeSticker)) {
            // The named component is resolved in the background and its header is added only in
            // the success callback. Its position relative to the Weex header therefore depends on
            // when resolution finishes.
            mComponent.getProps().getOpenContext().getComponent(nativeSticker).subscribe(new ConsumerCallback<IComponentized>() {
                @Override
                public void accept(IComponentized iComponentized) throws Exception {
                    mComponent.assembleComponent(iComponentized);
                    ((MessageFlowWithInputOpenComponent) mComponent.getComponentByClass(MessageFlowWithInputOpenComponent.class)).addInputHeader(iComponentized.getUIView(), true);
                }
            }, new ConsumerCallback<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // In debug builds a resolution failure is rethrown so it becomes visible.
                    // Otherwise it is dropped, and no header is added.
                    if (Env.isDebug()) {
                        throw new RuntimeException(throwable);
                    }

                }
            });
        }

    }


    @ActionMethod(threadMode = "main")
    public void setFlowBackground(ActionParam actionParam) {
        String bgColor = ValueUtil.getString(actionParam.getData(), "bgColor");
        String backImageUrl = ValueUtil.getString(actionParam.getData(), "backImageUrl");
        String foreImageUrl = ValueUtil.getString(actionParam.getData(), "foreImageUrl");
        // The lookup is skipped only when all three values are empty. If any one is set, all three
        // are passed to `setBackground`, including the empty ones.
        if(!TextUtils.isEmpty(bgColor) || !TextUtils.isEmpty(backImageUrl) || !TextUtils.isEmpty(foreImageUrl)){
            MPChatBackgroundComponent component = (MPChatBackgroundComponent) mComponent.getComponentByClass(MPChatBackgroundComponent.class);
            // When the host has no background component, nothing happens.
            if(component != null){
                component.setBackground(backImageUrl, foreImageUrl, bgColor);
            }
        }
    }


    private WeexContract.WeexProps createWeexProps(BaseProps baseProps, String wxUrl) {
        // Props start from the host's open context and parent view, and `assign` then copies the
        // rest of the host's base props onto them.
        WeexContract.WeexProps weexProps = new WeexContract.WeexProps(baseProps.getOpenContext(), baseProps.getParentView());
        baseProps.assign(weexProps);
        WeexVO weexVO = new WeexVO();
        weexVO.wxUrl = wxUrl;
        // Because `bizData` is null here, the Weex page receives only the host's Bundle params,
        // inside `extData`.
        weexVO.data = JSON.toJSONString(generatorWeexInitData(null, baseProps.getParam()));
        weexProps.setWeexVO(weexVO);
        return weexProps;
    }

    /**
     * Every bundle entry becomes a string in extData; initData is stored as bizData, which the
     * callers leave null.
     */
    public static String generatorWeexInitData(String initData, Bundle bundle) {
        Map<String, String> extData = new HashMap<String, String>();

        // Each value is converted with `String.valueOf`, so a null value becomes "null" and any
        // other object becomes its `toString` text.
        for (String key : bundle.keySet()) {
            extData.put(key, String.valueOf(bundle.get(key)));
        }
        // This is written after the loop, so it replaces any `pageName` that came from the bundle.
        extData.put("pageName", "Dynamic");

        // `pageWidth` and `pageHeight` were already copied raw by the loop and are overwritten
        // here with the result of `getWeexPxByReal`. A value that is not numeric makes
        // `Float.valueOf` throw `NumberFormatException`.
        if (bundle.get("pageWidth") != null) {
            float width = Float.valueOf(String.valueOf(bundle.get("pageWidth")));
            extData.put("pageWidth", String.valueOf(WXViewUtils.getWeexPxByReal(width, 750)));
        }

        if (bundle.get("pageHeight") != null) {
            float height = Float.valueOf(String.valueOf(bundle.get("pageHeight")));
            extData.put("pageHeight", String.valueOf(WXViewUtils.getWeexPxByReal(height, 750)));
        }

        // For example, a bundle holding {a=1} with a null `initData` serializes to
        // {"extData":{"a":"1","pageName":"Dynamic"}}, because fastjson leaves out null fields by
        // default.
        JSONObject jsonData = new JSONObject();
        jsonData.put("bizData", initData);
        jsonData.put("extData", extData);

        return jsonData.toJSONString();
    }
}
