/*
 * Reads the chat layer's props extra text as JSON and applies up to three optional sections to the
 * layer's components. The "flow" section sets the chat background, "input" rebuilds the input tool
 * config and adds sticker views as input headers, and "ext" overlays sticker views on the layer's
 * root view. parse must run first, because customFlow and customInput reach the layer through the
 * stored field. Native stickers are fetched asynchronously from the open context, so they are
 * attached only when that lookup completes, possibly after parse returns.
 */
package com.taobao.message.chatbiz;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.ui.component.weex.WeexComponent;
import com.taobao.message.container.ui.component.weex.WeexContract;
import com.taobao.message.container.ui.component.weex.WeexVO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.ui.biz.ChatComponentActionBridge;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.biz.config.ChatInputConfigUtil;
import com.taobao.message.ui.chatinput.ChatInputConfig;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.layer.ChatWeexLayer;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.uibiz.chat.chatbg.MPChatBackgroundComponent;

import java.util.ArrayList;
import java.util.List;

public class ChatBizDataParser {
    /**
     * Top-level JSON keys of the extra text; a missing key yields null, which the matching custom
     * method treats as no change.
     */
    public static final String KEY_EXT = "ext";

    public static final String KEY_FLOW = "flow";

    public static final String KEY_INPUT = "input";

    /**
     * Set by parse and read by customFlow and customInput, so calling either of those before parse
     * leaves them without a layer.
     */
    private ChatLayer mLayer;

    /**
     * 解析入口
     *
     * @param layer
     */
    public void parse(ChatLayer layer) {
        this.mLayer = layer;
        // When the extra text yields no object, none of the three sections is applied.
        JSONObject jsonObject = JSON.parseObject(mLayer.getProps().getExtra());
        if (jsonObject != null) {
            customFlow((MessageFlowOpenComponent) layer.getComponentByClass(MessageFlowOpenComponent.class), jsonObject.getJSONObject(KEY_FLOW));
            customInput((ChatInputOpenComponent) layer.getComponentByClass(ChatInputOpenComponent.class), jsonObject.getJSONObject(KEY_INPUT));
            customExt(layer, jsonObject.getJSONObject(KEY_EXT));
        }

    }

    /**
     * 针对messageFlow组件的自定义
     *
     * @param flow
     * @param json
     */
    public void customFlow(MessageFlowOpenComponent flow, JSONObject json) {
        if (json != null) {
            String bgColor = json.getString("bgColor");
            String backImageUrl = json.getString("backImageUrl");
            String foreImageUrl = json.getString("foreImageUrl");
            // Any one non-empty value is enough to apply the background; the others pass through
            // as read, e.g. only bgColor set gives setBackground(null, null, bgColor).
            if (!TextUtils.isEmpty(bgColor) || !TextUtils.isEmpty(backImageUrl) || !TextUtils.isEmpty(foreImageUrl)) {
                // A layer without a background component simply ignores the flow section.
                MPChatBackgroundComponent backgroundComponent = (MPChatBackgroundComponent) mLayer.getComponentByClass(MPChatBackgroundComponent.class);
                if (backgroundComponent != null) {
                    backgroundComponent.setBackground(backImageUrl, foreImageUrl, bgColor);
                }
            }
        }
    }

    /**
     * customize for chatinput component
     *
     * @param chatInputOpenComponent
     * @param json
     */
    public void customInput(ChatInputOpenComponent chatInputOpenComponent, JSONObject json) {
        if (json != null) {
            if (json.containsKey("config")) {
                // Each array element is mapped to a ChatInputItemVO in array order, and that order
                // carries into the tools added to the config.
                JSONArray nativeStickerConfigs = json.getJSONArray("config");
                List<ChatInputItemVO> items = new ArrayList<ChatInputItemVO>();
                for (int i = 0; i < nativeStickerConfigs.size(); i++) {
                    items.add(nativeStickerConfigs.getObject(i, ChatInputItemVO.class));
                }
                // 分发配置给chatinput component
                setInputPanelConfig(chatInputOpenComponent, items);
            }

            // 添加WeexSticker组件
            if (json.containsKey("weexSticker")) {
                String wxUrl = json.getString("weexSticker");
                // The Weex sticker gets props copied from the input component's props, with the
                // URL taken from this key.
                WeexComponent weexSticker = new WeexComponent();
                mLayer.assembleComponent(weexSticker, createWeexProps(chatInputOpenComponent.getProps(), wxUrl));
                MessageFlowWithInputOpenComponent chatComponent = (MessageFlowWithInputOpenComponent) mLayer.getComponentByClass(MessageFlowWithInputOpenComponent.class);
                // The sticker view is handed to the message-flow-with-input component as an input
                // header.
                chatComponent.addInputHeader(weexSticker.getUIView(), true);
            }

            // 添加nativeSticker
            if(json.containsKey("nativeSticker")) {
                String stickercomponent = json.getString("nativeSticker");
                if(!TextUtils.isEmpty(stickercomponent)) {
                    // The named component arrives through a subscription, so assembling it and
                    // adding its view as an input header happen only when the lookup succeeds.
                    chatInputOpenComponent.getProps().getOpenContext().getComponent(stickercomponent)
                            .subscribe(component -> {
                                mLayer.assembleComponent(component);
                                MessageFlowWithInputOpenComponent chatComponent = (MessageFlowWithInputOpenComponent) mLayer.getComponentByClass(MessageFlowWithInputOpenComponent.class);
                                chatComponent.addInputHeader(component.getUIView(), true);
                            }, errorThrowable -> {
                                // Lookup failures are rethrown only in debug builds; otherwise
                                // they are dropped and no header is added.
                                if(Env.isDebug()) {
                                    throw new RuntimeException(errorThrowable);
                                }
                            });
                }
            }
        }
    }

    /**
     * 针对chatlayer的自定义
     *
     * @param layer
     * @param json
     */
    private void customExt(final ChatLayer layer, JSONObject json) {
        if (json != null) {
            // Unlike the input section, ext stickers are attached as overlays on the layer's own
            // root view rather than as input headers.
            String nativeSticker = json.getString("nativeSticker");
            if(!TextUtils.isEmpty(nativeSticker)) {
                layer.getProps().getOpenContext().getComponent(nativeSticker)
                        .subscribe(component -> {
                            layer.assembleComponent(component);
                            View uiView = layer.getUIView();
                            // The view is attached only when the root is a RelativeLayout;
                            // otherwise the component is still assembled but its view is not
                            // shown. It is full width with content height.
                            if(uiView != null && uiView instanceof RelativeLayout) {
                                ((RelativeLayout) uiView).addView(component.getUIView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                            }
                        }, errorThrowable -> {
                            // As with input stickers, errors surface only in debug builds.
                            if(Env.isDebug()) {
                                throw new RuntimeException(errorThrowable);
                            }
                        });

            }

            // 添加WeexSticker组件
            String weexSticker = json.getString("weexSticker");
            // Runs independently of the native sticker above, so both can be added from one ext
            // section.
            if (!TextUtils.isEmpty(weexSticker)) {
                WeexComponent weexComponent = new WeexComponent();
                layer.assembleComponent(weexComponent, createWeexProps(layer.getProps(), weexSticker));
                View uiView = layer.getUIView();
                if(uiView != null && uiView instanceof RelativeLayout) {
                    ((RelativeLayout) uiView).addView(weexComponent.getUIView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    /**
     * 针对chatinput component 的自定义配置
     *
     * @param chatInputOpenComponent
     * @param list
     */
    private void setInputPanelConfig(ChatInputOpenComponent chatInputOpenComponent, List<ChatInputItemVO> list) {
        // An empty list or a missing component leaves both the stored config and the live
        // component unchanged.
        if (list == null || list.size() == 0 || chatInputOpenComponent == null) {
            return;
        }
        ChatInputConfig config = new ChatInputConfig();
        for (ChatInputItemVO itemVO : list) {
            config.addChatInputTool(itemVO);
        }
        // The new config is saved under the component's identify and then pushed to the live
        // component, so both hold the same tool list.
        ChatInputConfigUtil.updateConfig(chatInputOpenComponent.getProps().getIdentify(), config);
        chatInputOpenComponent.updateConfig(config);
    }

    private WeexContract.WeexProps createWeexProps(BaseProps baseProps, String wxUrl) {
        // Only the open context and parent view are passed in directly; assign then copies the
        // remaining fields from the parent props.
        WeexContract.WeexProps props = new WeexContract.WeexProps(baseProps.getOpenContext(), baseProps.getParentView());
        // 其余的参数从父props里边拷贝
        baseProps.assign(props);
        // 设置weex url以及数据
        WeexVO weexVO = new WeexVO();
        weexVO.wxUrl = wxUrl;
        // The initial data comes from the parent props' param. It is parsed and serialized again,
        // so the Weex view receives it as a JSON string.
        weexVO.data = JSON.toJSONString(JSON.parseObject(ChatComponentActionBridge.generatorWeexInitData(null, baseProps.getParam())));
        props.setWeexVO(weexVO);
        return props;
    }

}
