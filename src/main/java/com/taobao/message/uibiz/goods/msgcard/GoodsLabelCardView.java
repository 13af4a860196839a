/*
 * Builds two Weex-rendered label views, a tag strip and a price strip, for a goods message card.
 * The constructor picks a base URL from the environment type and computes each label's pixel
 * height from the screen width. renderTag and renderPrice each create or reuse a WXSDKInstance,
 * register a listener whose onViewCreated puts the rendered view into a FrameLayout, and pass the
 * instance a URL made of the base URL, the goods id and a renderType value. Callers read the
 * containers through getTagLabel and getPriceLabel, and read the show flags that setViewShow
 * raises when a given URL matches the value an instance's H() returns.
 */
package com.taobao.message.uibiz.goods.msgcard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.goods.model.Goods;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;

import org.json.JSONObject;

public class GoodsLabelCardView {

    /**
     * When this static hook is non-null, every method, including the listener callbacks, hands its
     * name and arguments to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Values sent as the renderType query parameter: renderTag appends TAG and renderPrice appends
     * PRICE.
     */
    private interface RenderType{
        String PRICE = "priceBackground";
        String TAG = "tags";
    }

    private Goods goods;
    private MessageVO messageVO;
    private FrameLayout priceLabel;
    private FrameLayout tagLabel;

    /**
     * Both flags start false; only setViewShow sets them, and only ever to true, so nothing in
     * this class clears them again.
     */
    private boolean priceNeedShow = false;
    private boolean tagNeedShow = false;

    private WXSDKInstance tagWeexInstance;
    private WXSDKInstance priceWeexInstance;

    private static final String WEEX_BASE_URL_O = "https://market.m.mall.example/app/mpds/Container/pages/msg_im_card_goods_banners?wh_weex=true";
    private static final String WEEX_BASE_URL_P = "https://market.pre.mall.example/app/mpds/Container/pages/msg_im_card_goods_banners?wh_weex=true";
    private String weexBaseUrl;

    private int priceLabelHeight;
    private int tagLabelHeight;

    /**
     * Only the tag instance is started here; priceLabel gets content only when renderPrice runs.
     */
    public void render(){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("render.()V", new Object[]{this});
            return;
        }
        renderTag();
    }

    public View getPriceLabel(){
        if(null != $ipChange){
            return (View) $ipChange.ipc$dispatch("getPriceLabel.()Landroid/view/View;", new Object[]{this});
        }

        // Unlike getTagLabel, this placeholder is not stored, so each call before the price view
        // exists returns a new empty FrameLayout.
        if(null == priceLabel){
            return new FrameLayout(Env.getApplication());
        }
        return priceLabel;
    }

    public View getTagLabel(){
        if(null != $ipChange){
            return (View) $ipChange.ipc$dispatch("getTagLabel.()Landroid/view/View;", new Object[]{this});
        }
        // The container made here is the one onViewCreated later fills, so a caller can attach it
        // before rendering finishes.
        if(null == tagLabel){
            tagLabel = new FrameLayout(Env.getApplication());
        }
        return tagLabel;
    }

    public boolean isPriceNeedShow() {
        if(null != $ipChange){
            return ((Boolean)$ipChange.ipc$dispatch("isPriceNeedShow.()Z", new Object[]{this})).booleanValue();
        }
        return priceNeedShow;
    }

    public boolean isTagNeedShow() {
        if(null != $ipChange){
            return ((Boolean)$ipChange.ipc$dispatch("isTagNeedShow.()Z", new Object[]{this})).booleanValue();
        }

        return tagNeedShow;
    }

    public void setViewShow(String url){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("setViewShow.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        // The same url can match both instances; TextUtils.equals treats two nulls as equal.
        if(null != tagWeexInstance && TextUtils.equals(url,tagWeexInstance.H())){
            tagNeedShow = true;
        }
        if(null != priceWeexInstance && TextUtils.equals(url, priceWeexInstance.H())){
            priceNeedShow = true;
        }
    }

    public MessageVO getMessageVO() {
        if(null != $ipChange){
            return (MessageVO) $ipChange.ipc$dispatch("getMessageVO.()Lcom/taobao/message/ui/messageflow/data/MessageVO;", new Object[]{this});
        }

        return messageVO;
    }

    public Goods getGoods() {
        if(null != $ipChange){
            return (Goods) $ipChange.ipc$dispatch("getGoods.()Lcom/taobao/message/service/inter/goods/model/Goods;", new Object[]{this});
        }
        return goods;
    }

    public void setGoods(Goods goods) {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("setGoods.(Lcom/taobao/message/service/inter/goods/model/Goods;)V", new Object[]{this, goods});
            return;
        }
        this.goods = goods;
    }

    public GoodsLabelCardView(MessageVO messageVO, Goods goods){
        this.messageVO = messageVO;
        this.goods = goods;
        // Type 0 selects WEEX_BASE_URL_O; every other type selects WEEX_BASE_URL_P.
        weexBaseUrl = Env.getType() == 0 ? WEEX_BASE_URL_O : WEEX_BASE_URL_P;
        // For a screen width of 1080: 1080 * 0.650666666 = 702.72, then * 50 / 488 = 72 px for the
        // price label, and * 32 / 488 = 46.08, cast down to 46 px, for the tag label.
        priceLabelHeight = (int) ((DisplayUtil.getScreenWidth() * 0.650666666)*50/488);
        tagLabelHeight = (int) ((DisplayUtil.getScreenWidth() * 0.650666666)*32/488);
    }

    private void renderTag(){

        if(null != $ipChange){
            $ipChange.ipc$dispatch("renderTag.()V", new Object[]{this});
            return;
        }

        // The instance is reused across calls, but a new listener is registered on every call.
        if(tagWeexInstance==null){
            tagWeexInstance = new WXSDKInstance(Env.getApplication());
        }

        tagWeexInstance.registerRenderListener(new IWXRenderListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onViewCreated(WXSDKInstance wxinstance, View view) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onViewCreated.(Lcom/taobao/weex/i;Landroid/view/View;)V",
                            new Object[]{this, wxinstance, view});
                    return;
                }
                // Reusing a container that getTagLabel already handed out keeps it attached where
                // the caller placed it; removeAllViews drops an earlier rendered view so a
                // re-render does not stack two.
                if (tagLabel == null) {
                    tagLabel = new FrameLayout(Env.getApplication());
                } else {
                    tagLabel.removeAllViews();
                }
                // The view fills the width and gets the fixed height
                // computed in the constructor.
                tagLabel.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tagLabelHeight));
            }

            @Override
            public void onRenderSuccess(WXSDKInstance wxinstance, int width, int height) {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("onRenderSuccess.(Lcom/taobao/weex/i;II)V",
                            new Object[]{this, wxinstance, new Integer(width), new Integer(height)});
                    return;
                }
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance wxinstance, int width, int height) {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("onRefreshSuccess.(Lcom/taobao/weex/i;II)V",
                            new Object[]{this, wxinstance, new Integer(width), new Integer(height)});
                    return;
                }

            }

            @Override
            public void onException(WXSDKInstance wxinstance, String code, String msg) {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("onException.(Lcom/taobao/weex/i;Ljava/lang/String;Ljava/lang/String;)V",
                            new Object[]{this, wxinstance, code, msg});
                    return;
                }
            }
        });
        // goods must be non-null here because goods.id is read directly; calling setGoods before
        // render changes the itemId sent.
        String url = weexBaseUrl + "&itemId=" + goods.id + "&renderType="+ RenderType.TAG;
        HashMap map = new HashMap();
        // The call gets the page name "Page_Chat", an empty map, the string "{}" from an empty
        // JSONObject and the APPEND_ASYNC strategy.
        tagWeexInstance.a("Page_Chat", url, map, new JSONObject().toString(),WXRenderStrategy.APPEND_ASYNC);
    }

    private void renderPrice(){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("renderPrice.()V", new Object[]{this});
            return;
        }
        if(priceWeexInstance==null){
            priceWeexInstance = new WXSDKInstance(Env.getApplication());
        }

        priceWeexInstance.registerRenderListener(new IWXRenderListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onViewCreated(WXSDKInstance wxinstance, View view) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onViewCreated.(Lcom/taobao/weex/i;Landroid/view/View;)V",
                            new Object[]{this, wxinstance, view});
                    return;
                }
                // Same replace-or-create step as the tag listener, using priceLabelHeight.
                if (priceLabel == null) {
                    priceLabel = new FrameLayout(Env.getApplication());
                } else {
                    priceLabel.removeAllViews();
                }
                priceLabel.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, priceLabelHeight));
            }

            @Override
            public void onRenderSuccess(WXSDKInstance wxinstance, int width, int height) {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("onRenderSuccess.(Lcom/taobao/weex/i;II)V",
                            new Object[]{this, wxinstance, new Integer(width), new Integer(height)});
                    return;
                }

            }

            @Override
            public void onRefreshSuccess(WXSDKInstance wxinstance, int width, int height) {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("onRefreshSuccess.(Lcom/taobao/weex/i;II)V",
                            new Object[]{this, wxinstance, new Integer(width), new Integer(height)});
                    return;
                }
            }

            @Override
            public void onException(WXSDKInstance wxinstance, String code, String msg) {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("onException.(Lcom/taobao/weex/i;Ljava/lang/String;Ljava/lang/String;)V",
                            new Object[]{this, wxinstance, code, msg});
                    return;
                }
            }
        });
        // Same URL shape as renderTag with renderType set to priceBackground.
        String url = weexBaseUrl + "&itemId=" + goods.id + "&renderType="+RenderType.PRICE;
        HashMap map = new HashMap();
        priceWeexInstance.a("Page_Chat", url, map, new JSONObject().toString(),WXRenderStrategy.APPEND_ASYNC);
    }
}
