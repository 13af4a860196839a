/*
 * Builds two Weex-rendered label strips for a shared-goods chat card: a tag strip and a price
 * strip. The constructor fixes the page name, base URL and label heights. render() starts only the
 * tag render, and only when DXJSUtil reports Weex support. Each render's listener places the
 * created Weex view into a FrameLayout, which callers obtain through getTagLabel or getPriceLabel.
 * setViewShow flags a label for display when a key matches its instance, and destroy calls i() on
 * each existing instance and clears the Context.
 */
package com.taobao.message.chat.component.messageflow.view.extend.specification;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.chat.component.messageflow.view.extend.goods.ShareGoodsMsgVO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.unit.center.util.DXJSUtil;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description : 标签卡片
 */
public class GoodsLabelCardView {
    public transient static volatile IpChange $ipChange;

    /**
     * Sent as the renderType query parameter: TAG by renderTag, PRICE by renderPrice.
     */
    private interface RenderType {
        String PRICE = "priceBackground";
        String TAG = "tags";
    }

    /**
     * Both flags start false, and only setViewShow changes them, always to true; nothing here
     * resets them.
     */
    private boolean priceNeedShow = false;
    private boolean tagNeedShow = false;
    private Context context;
    private MessageVO messageVO;
    private ShareGoodsMsgVO goods;
    private WXSDKInstance priceWeexInstance;
    private String pageName;
    private String identifierType;
    private int bizType;
    private String TAG = "GoodsLabelCardView";

    private WXSDKInstance tagWeexInstance;
    private FrameLayout tagLabel;
    private final int tagLabelHeight;

    private FrameLayout priceLabel;
    private final int priceLabelHeight;
    private String weexBaseUrl;
    private static final String WEEX_BASE_URL_O = "https://market.shop.example/app/mpds/Container/pages/msg_im_card_goods_banners?wh_weex=true";
    private static final String WEEX_BASE_URL_P = "https://market.staging.example/app/mpds/Container/pages/msg_im_card_goods_banners?wh_weex=true";

    public GoodsLabelCardView(Context context, MessageVO messageVO, ShareGoodsMsgVO goods,
                              String pageName, int bizType, String identifierType) {
        this.context = context;
        this.messageVO = messageVO;
        this.pageName = pageName;
        // A null page name falls back to "Page_Chat", so the render context never carries a null
        // pageName.
        if (pageName == null) {
            this.pageName = "Page_Chat";
        }
        this.bizType = bizType;
        this.goods = goods;
        this.identifierType = identifierType;
        // An Env.getType() of 0 selects WEEX_BASE_URL_O and any other value selects
        // WEEX_BASE_URL_P. Both already contain a query string, so later parameters are appended
        // with "&".
        weexBaseUrl = (Env.getType() == 0 ? WEEX_BASE_URL_O : WEEX_BASE_URL_P);
        // The int cast truncates rather than rounds. With a screen width of 1080, the price height
        // is 702.7199…*50/488 = 71.99…, which becomes 71. The tag height is 702.7199…*36/488 =
        // 51.84, which becomes 51.
        priceLabelHeight = (int) (DisplayUtil.getScreenWidth() * 0.650666666 * 50 / 488.0);
        tagLabelHeight = (int) (DisplayUtil.getScreenWidth() * 0.650666666 * 36 / 488.0);
    }

    public void render() {
        if (DXJSUtil.INSTANCE.hasWeex()) {
            renderTag();
        }
    }

    public void destroy() {
        // Only instances that were actually created get i() called on them.
        if (priceWeexInstance != null) {
            priceWeexInstance.i();
        }
        if (tagWeexInstance != null) {
            tagWeexInstance.i();
        }
        context = null;
    }

    public View getPriceLabel() {
        // Created lazily and then reused, so a caller can attach this container before rendering
        // finishes; onViewCreated later fills the same object.
        if (priceLabel == null) {
            priceLabel = new FrameLayout(context);
        }
        return priceLabel;
    }

    public View getTagLabel() {
        if (tagLabel == null) {
            tagLabel = new FrameLayout(context);
        }
        return tagLabel;
    }

    public boolean isPriceNeedShow() {
        return priceNeedShow;
    }

    public boolean isTagNeedShow() {
        return tagNeedShow;
    }

    public void setViewShow(String previewKey) {
        // The match uses TextUtils.equals, so two nulls count as equal. A label whose instance was
        // never created cannot be flagged.
        if (tagWeexInstance != null && TextUtils.equals(previewKey,
                tagWeexInstance.I())) {
            tagNeedShow = true;
        }
        if (priceWeexInstance != null && TextUtils.equals(previewKey,
                priceWeexInstance.I())) {
            priceNeedShow = true;
        }
    }

    public MessageVO getMessageVO() {
        return messageVO;
    }

    public ShareGoodsMsgVO getGoods() {
        return goods;
    }

    private void renderTag() {
        try {
            // The instance is reused across calls, but a fresh listener is registered on every
            // call.
            if (tagWeexInstance == null) {
                tagWeexInstance = new WXSDKInstance(context);
            }
            tagWeexInstance.a(new IWXRenderListener() {
                @Override
                public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
                    // If getTagLabel was never called, the container is created here, so a later
                    // getTagLabel returns the filled one. removeAllViews keeps at most one
                    // rendered view inside it.
                    if (tagLabel == null) {
                        tagLabel = new FrameLayout(context);
                    } else {
                        tagLabel.removeAllViews();
                    }
                    tagLabel.addView(view, new FrameLayout.LayoutParams(-1, tagLabelHeight));
                }

                @Override
                public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

                }

                @Override
                public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

                }

                @Override
                public void onException(WXSDKInstance wxsdkInstance, String errorCode, String message) {

                }
            });
            // With a null or empty itemId, the listener is still registered but no render starts,
            // so the tag container stays empty.
            if (!TextUtils.isEmpty(goods.itemId)) {
                // This local shadows the Context field from here on; the listener above still uses
                // the field.
                JSONObject context = new JSONObject();
                context.put("bizType", bizType);
                context.put("pageName", pageName);
                // messageId is added only for a Message origin; otherwise the JSON holds just
                // bizType and pageName.
                if (messageVO.originMessage instanceof Message) {
                    context.put("messageId", ((Message) messageVO.originMessage)
                            .getCode().getMessageId());
                }
                // For example, itemId "123" and identifierType "A" append
                // "&itemId=123&renderType=tags&dataSourceType=A&version=1". A null identifierType
                // is appended as the text "null".
                String renderUrl = weexBaseUrl + "&itemId=" + goods.itemId
                        + "&renderType=" + RenderType.TAG
                        + "&dataSourceType=" + identifierType
                        + "&version=1";

                tagWeexInstance.a(pageName,
                        renderUrl, new HashMap<String, Object>(),
                        context.toString(), WXRenderStrategy.APPEND_ASYNC);
            }
        } catch (Throwable e) {
            MessageLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Works like renderTag, with these differences: the page name is fixed as "Page_Chat", the
     * context is the empty JSON "{}", the URL has no dataSourceType or version, and the view
     * height is priceLabelHeight.
     */
    private void renderPrice() {
        try {
            if (priceWeexInstance == null) {
                priceWeexInstance = new WXSDKInstance(context);
            }
            priceWeexInstance.a(new IWXRenderListener() {
                @Override
                public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
                    // Same lazy creation and single-child replacement as the tag listener, applied
                    // to priceLabel.
                    if (priceLabel == null) {
                        priceLabel = new FrameLayout(context);
                    } else {
                        priceLabel.removeAllViews();
                    }
                    priceLabel.addView(view, new FrameLayout.LayoutParams(-1, priceLabelHeight));
                }

                @Override
                public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

                }

                @Override
                public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

                }

                @Override
                public void onException(WXSDKInstance wxsdkInstance, String errorCode, String message) {

                }
            });
            // The same empty-itemId rule applies: without an itemId, no price render is started.
            if (!TextUtils.isEmpty(goods.itemId)) {
                final String renderUrl = weexBaseUrl + "&itemId=" + goods.itemId
                        + "&renderType=" + RenderType.PRICE;
                priceWeexInstance.a("Page_Chat", renderUrl, new HashMap<String, Object>(),
                        new JSONObject().toString(),
                        WXRenderStrategy.APPEND_ASYNC);
            }
        } catch (Throwable e) {
            MessageLog.e(TAG, Log.getStackTraceString(e));
        }
    }
}
