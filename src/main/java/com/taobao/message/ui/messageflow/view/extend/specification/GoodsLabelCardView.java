/*
 * Builds the left and right label views for a spec-change goods card by rendering Weex pages into
 * two FrameLayouts. The page URL carries the goods itemId and a renderType. render() calls
 * renderTag, which registers a listener whose onViewCreated places the Weex view into the tag
 * frame. The label height is fixed at construction from the screen width. setViewShow sets the
 * show flags that callers read through isPriceNeedShow and isTagNeedShow.
 */
package com.taobao.message.ui.messageflow.view.extend.specification;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.sharegoods.ShareGoodsMsgVO;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Function:规格变化卡片的左右标签Weex容器
 *
 */
public class GoodsLabelCardView {
    private FrameLayout priceLabel;
    private FrameLayout tagLabel;
    private MessageVO messageVO;
    private ShareGoodsMsgVO goods;

    private boolean priceNeedShow = false;
    private boolean tagNeedShow = false;

    private final static String WEEX_BASE_URL_O = "https://market.prod.example/app/mpds/Container/pages/msg_im_card_goods_banners?wh_weex=true";
    private final static String WEEX_BASE_URL_P = "https://market.pre.example/app/mpds/Container/pages/msg_im_card_goods_banners?wh_weex=true";

    private String weexBaseUrl;

    /**
     * Values appended as the renderType query parameter; they select which label the page renders.
     */
    private interface RenderType {
        String PRICE = "priceBackground";
        String TAG = "tags";
    }

    private WXSDKInstance priceWeexInstance;
    private WXSDKInstance tagWeexInstance;

    /**
     * Computed once in the constructor, so a later change in screen width does not resize labels.
     */
    private final int priceLabelHeight;
    private final int tagLabelHeight;

    public GoodsLabelCardView(MessageVO messageVO, ShareGoodsMsgVO goods) {
        this.messageVO = messageVO;
        this.goods = goods;
        // Uses the first base URL when Env.getType() returns 0, and the second for any other
        // value.
        weexBaseUrl = (Env.getType() == 0) ? WEEX_BASE_URL_O : WEEX_BASE_URL_P;
        // Screen width scaled by 0.650666666, then by 50/488 for price and 32/488 for tags. For
        // example, width 1080 gives 702.72, so the price height is 72 and the tag height is (int)
        // 46.08 = 46.
        priceLabelHeight = (int) (DisplayUtil.getScreenWidth() * 0.650666666 * 50 / 488);
        tagLabelHeight = (int) (DisplayUtil.getScreenWidth() * 0.650666666 * 32 / 488);

    }

    public void render(){
        renderTag();
    }

    public View getPriceLabel() {
        if(priceLabel == null){
            // Created lazily with the application context. onViewCreated fills this same frame, so
            // a caller that fetched it earlier sees the Weex view once it arrives.
            priceLabel = new FrameLayout(Env.getApplication());
        }
        return priceLabel;
    }

    public View getTagLabel() {
        if(tagLabel == null){
            tagLabel = new FrameLayout(Env.getApplication());
        }
        return tagLabel;
    }

    public boolean isPriceNeedShow() {
        return priceNeedShow;
    }

    public boolean isTagNeedShow() {
        return tagNeedShow;
    }

    /**
     * Sets a flag when tag equals the value H() returns on the matching instance. Flags only turn
     * true here and are never reset.
     */
    public void setViewShow(String tag){
        if(tagWeexInstance != null && TextUtils.equals(tag, tagWeexInstance.H())){
            tagNeedShow = true;
        }
        if(priceWeexInstance != null && TextUtils.equals(tag, priceWeexInstance.H())){
            priceNeedShow = true;
        }
    }

    public MessageVO getMessageVO() {
        return messageVO;
    }

    public ShareGoodsMsgVO getGoods() {
        return goods;
    }

    private void renderTag(){
        if (tagWeexInstance == null) {
            tagWeexInstance = new WXSDKInstance(Env.getApplication());
        }
        // A new listener is registered on every renderTag call, even when the instance already
        // exists.
        tagWeexInstance.registerRenderListener(new IWXRenderListener(){
            @Override
            public void onViewCreated(WXSDKInstance instance, View view) {
                if(tagLabel == null){
                    tagLabel = new FrameLayout(Env.getApplication());
                }else{
                    // Clearing first means a repeated render replaces the previous Weex view
                    // instead of stacking a second one.
                    tagLabel.removeAllViews();
                }
                tagLabel.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, tagLabelHeight));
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
        // With an empty itemId nothing is rendered, and the tag frame stays empty.
        if(!TextUtils.isEmpty(goods.itemId)){
            String bundleUrl = weexBaseUrl + "&itemId=" + goods.itemId + "&renderType=" + RenderType.TAG;
            // Renders asynchronously in append mode with an empty options map and the JSON data
            // "{}".
            tagWeexInstance.renderByUrl("Page_Chat", bundleUrl, new HashMap<String, Object>(), new JSONObject().toString(), WXRenderStrategy.APPEND_ASYNC);
        }
    }

    private void renderPrice(){
        if (priceWeexInstance == null) {
            priceWeexInstance = new WXSDKInstance(Env.getApplication());
        }
        priceWeexInstance.registerRenderListener(new IWXRenderListener(){
            @Override
            public void onViewCreated(WXSDKInstance instance, View view) {
                if(priceLabel == null){
                    priceLabel = new FrameLayout(Env.getApplication());
                }else{
                    priceLabel.removeAllViews();
                }
                // Price content is given the price height computed in the constructor, at full
                // width.
                priceLabel.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, priceLabelHeight));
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
        if(!TextUtils.isEmpty(goods.itemId)){
            String bundleUrl = weexBaseUrl + "&itemId=" + goods.itemId + "&renderType=" + RenderType.PRICE;
            // Same request as the tag label, except renderType is priceBackground.
            priceWeexInstance.renderByUrl("Page_Chat", bundleUrl, new HashMap<String, Object>(), new JSONObject().toString(), WXRenderStrategy.APPEND_ASYNC);
        }
    }

}
