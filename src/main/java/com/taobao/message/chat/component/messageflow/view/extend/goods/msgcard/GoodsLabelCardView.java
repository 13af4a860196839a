/*
 * Hosts Weex-rendered label strips for a goods message card: a tag strip and a price-background
 * strip, each with its own WXSDKInstance and FrameLayout container. The constructor picks a base
 * URL by environment type and precomputes fixed strip heights from the screen width. render()
 * starts the tag render when Weex is available, and its listener fills the tag container once Weex
 * creates a view. Callers fetch the containers, mark strips visible through setViewShow and read
 * the flags back; destroy() calls i() on each created instance.
 */
package com.taobao.message.chat.component.messageflow.view.extend.goods.msgcard;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.datasdk.ext.model.Goods;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.unit.center.util.DXJSUtil;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 底纹和标签
 */
public class GoodsLabelCardView {
    private static final String WEEX_BASE_URL_O = "https://market.m.taobao.com/app/mpds/Container/pages/msg_im_card_goods_banners?wh_weex=true";
    private static final String WEEX_BASE_URL_P = "https://market.wapa.taobao.com/app/mpds/Container/pages/msg_im_card_goods_banners?wh_weex=true";
    private Context context;
    private Goods goods;
    private String identifierType;
    private FrameLayout priceLabel;
    private FrameLayout tagLabel;
    private WXSDKInstance tagWeexInstance;
    private WXSDKInstance priceWeexInstance;
    private boolean priceNeedShow = false;
    private boolean tagNeedShow = false;
    private MessageVO messageVO;
    private String weexBaseUrl;
    private int priceLabelHeight ;
    private int tagLabelHeight ;

    private String TAG = "GoodsLabelCardView2";

    /**
     * Values sent as renderType in the page URL: TAG for the tag strip, PRICE for the price strip.
     */
    private interface RenderType {
        public final static String PRICE = "priceBackground";
        public final static String TAG = "tags";
    }

    public GoodsLabelCardView(Context context, MessageVO messageVO,Goods goods, String identifierType) {
        this.context = context;
        this.messageVO = messageVO;
        this.goods = goods;
        this.identifierType = identifierType;
        // Env type 0 selects the first base constant; every other type selects the second.
        this.weexBaseUrl =  Env.getType() == 0 ? WEEX_BASE_URL_O : WEEX_BASE_URL_P;
        // Heights grow in proportion to screen width and are truncated by the int cast: a
        // 1000-pixel width gives 1000*0.650666666*50/488 ≈ 66.67, stored as 66.
        this.priceLabelHeight = (int) (DisplayUtil.getScreenWidth()*0.650666666*50/488.0);
        // Same scaling with 32 in place of 50: a 1000-pixel width gives about 42.67, stored as 42.
        this.tagLabelHeight = (int) (DisplayUtil.getScreenWidth()*0.650666666*32/488.0);
    }

    /**
     * When DXJSUtil reports no Weex, no instance is created, so setViewShow can set neither flag.
     */
    public void render() {
        if (DXJSUtil.INSTANCE.hasWeex()) {
            renderTag();
        }
    }

    /**
     * Only instances that exist are passed to i(). The context is cleared last, so any FrameLayout
     * created after this is built with a null context.
     */
    public void destroy(){
        if(priceWeexInstance!= null){
            priceWeexInstance.i();
        }
        if(tagWeexInstance!=null){
            tagWeexInstance.i();
        }
        this.context = null;
    }

    /**
     * Unlike getTagLabel, the fallback is not stored. Until a price view has been created, each
     * call returns a new, empty, detached FrameLayout rather than the container that is filled
     * later.
     */
    public View getPriceLabel(){
        if(priceLabel!=null){
            return priceLabel;
        }
        return new FrameLayout(context);
    }

    /**
     * Creating and keeping the container here means a caller that fetches it early gets the same
     * FrameLayout that the render listener fills later.
     */
    public View getTagLabel(){
        if(tagLabel==null){
            tagLabel = new FrameLayout(context);
        }
        return tagLabel;
    }


    public boolean isPriceNeedShow(){
        return this.priceNeedShow;
    }

    public boolean isTagNeedShow(){
        return this.tagNeedShow;
    }

    /**
     * Sets a flag when type equals the string from I() on the matching instance; TextUtils.equals
     * treats two nulls as equal. Flags are only ever set, never cleared.
     */
    public void setViewShow(String type){
        if(tagWeexInstance!=null){
            if(TextUtils.equals(type,tagWeexInstance.I())){
                tagNeedShow = true;
            }
        }
        if(priceWeexInstance!=null){
            if(TextUtils.equals(type,priceWeexInstance.I())){
                priceNeedShow = true;
            }
        }
    }


    public MessageVO getMessageVO() {
        return messageVO;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    /**
     * Reuses any existing instance and registers a fresh listener through a(...). It then requests
     * the page asynchronously with an empty option map and "{}" as initial data. Any Throwable,
     * such as one from a null goods, is logged rather than thrown, leaving the strip empty.
     */
    private void renderTag(){
        try {
            if(tagWeexInstance==null){
                tagWeexInstance = new WXSDKInstance(context);
            }
            tagWeexInstance.a(new IWXRenderListener(){
                @Override
                public void onViewCreated(WXSDKInstance instance, View view) {
                    // The container may already hold a view from an earlier callback; clearing it
                    // keeps one full-width child at the precomputed tag height.
                    if(tagLabel==null){
                        tagLabel = new FrameLayout(context);
                    }else{
                        tagLabel.removeAllViews();
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,tagLabelHeight);
                    tagLabel.addView(view,layoutParams);
                }

                @Override
                public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                }

                @Override
                public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
                }

                @Override
                public void onException(WXSDKInstance instance, String errCode, String msg) {
                }
            });
            // With goods.id 123 and identifierType "x", this appends
            // &itemId=123&renderType=tags&dataSourceType=x to the base.
            String url = weexBaseUrl +"&itemId="+ goods.id+"&renderType="+RenderType.TAG+"&dataSourceType="+identifierType;
            tagWeexInstance.a("Page_Chat", url,
                new HashMap(), new JSONObject().toString(),
                    WXRenderStrategy.APPEND_ASYNC);
        }catch (Throwable throwable){
            MessageLog.e(TAG,Log.getStackTraceString(throwable));
        }
    }


    /**
     * Mirrors renderTag for the price strip, but its URL omits dataSourceType and the view is
     * sized by priceLabelHeight.
     */
    private void renderPrice(){
        try {
            if(priceWeexInstance==null){
                priceWeexInstance = new WXSDKInstance(context);
            }
            priceWeexInstance.a(new IWXRenderListener(){
                @Override
                public void onViewCreated(WXSDKInstance instance, View view) {
                    // Keeps the container from the first view onward, so getPriceLabel returns it
                    // from then on.
                    if(priceLabel==null){
                        priceLabel = new FrameLayout(context);
                    }else{
                        priceLabel.removeAllViews();
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,priceLabelHeight);
                    priceLabel.addView(view,layoutParams);
                }

                @Override
                public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                }

                @Override
                public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
                }

                @Override
                public void onException(WXSDKInstance instance, String errCode, String msg) {
                }
            });
            String url =weexBaseUrl +"&itemId="+ goods.id+"&renderType="+RenderType.PRICE;
            priceWeexInstance.a("Page_Chat", url,
                    new HashMap(), new JSONObject().toString(),
                    WXRenderStrategy.APPEND_ASYNC);
        }catch (Throwable throwable){
            MessageLog.e(TAG,Log.getStackTraceString(throwable));

        }


    }


}
