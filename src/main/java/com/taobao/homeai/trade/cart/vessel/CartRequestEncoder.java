/*
 * Turns the current cart state into the JSON string sent with a cart check request.
 * buildCheckPayload gathers the cart components for the engine's cart source and has the cart
 * engine serialize them for the check action. maybeGzip then checks the linkage root's "gzip" flag
 * through isGzipEnabled and, when it is set, replaces that text with gzipped Base64. The result
 * sits under the payload key, next to the linkage root as feature JSON, the all-items query code,
 * the source converted to its mtop value and a merge-parameter JSON from buildMergeParams. When
 * $ipChange is set, each method instead forwards its arguments to it and returns its answer.
 */
package com.taobao.homeai.trade.cart.vessel;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ActionType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItemExtra;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.service.RequestType;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.engine.LinkageState;
import com.taobao.wireless.trade.mcart.sdk.utils.ApiConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import app.media.CartListBuilder;

/**
 * Builds the check request payload for the cart.
 */
public class CartRequestEncoder {

    public static transient volatile IpChange $ipChange;

    /**
     * These are the top-level keys of the request object built by buildCheckPayload; they are
     * mutable statics, so reassigning one renames that key in every request built afterwards.
     */
    public static String payloadKey = "p";
    public static String featureKey = "feature";
    public static String extStatusKey = "extStatus";
    public static String cartFromKey = "cartFrom";
    public static String exParamsKey = "exParams";

    public static String buildCheckPayload(AbsCartEngine absCartEngine) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/a;)Ljava/lang/String;", new Object[]{absCartEngine});
        }
        // The same component list feeds both the serialized payload and buildMergeParams, so both
        // describe one snapshot of the cart.
        List<Component> allComponents = CartListBuilder.getCartComponents(absCartEngine.getCartFrom());
        JSONObject componentsData = CartEngine.getInstance(absCartEngine.getCartFrom()).buildComponentsData(allComponents, ActionType.CHECK, true);
        String componentsJson = JSONObject.toJSONString(componentsData);
        // The payload is either the component JSON unchanged or, when the linkage root sets gzip,
        // Base64 of its gzipped UTF-8 bytes.
        String payload = maybeGzip(absCartEngine.getCartFrom(), componentsJson);
        String mtopCartFrom = absCartEngine.getCartFrom().convert2mtop().getValue();
        JSONObject request = new JSONObject();
        request.put(payloadKey, payload);
        request.put(featureKey, getFeatureJson(absCartEngine.getCartFrom()));
        // extStatus is always the code of QUERYTYPE_ALL, whatever the cart source.
        request.put(extStatusKey, (Object) Integer.valueOf(CartQueryType.QUERYTYPE_ALL.getCode()));
        request.put(cartFromKey, (Object) mtopCartFrom);
        // The division code may be empty; buildMergeParams then leaves that key out.
        request.put(exParamsKey, (Object) buildMergeParams(allComponents, absCartEngine.getDivisionCode(false)));
        return JSONObject.toJSONString(request);
    }

    /**
     * Returns the linkage root serialized as JSON, or an empty string when the engine has no
     * helper or the helper has no root yet, so the feature key is still filled.
     */
    private static String getFeatureJson(CartFrom cartFrom) {
        JSONObject root;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/lang/String;", new Object[]{cartFrom});
        }
        LinkageState cartHelper = CartEngine2.getInstance(cartFrom).getCartHelper();
        if (cartHelper != null && (root = cartHelper.getRoot()) != null) {
            return JSONObject.toJSONString(root);
        }
        return "";
    }

    private static String maybeGzip(CartFrom cartFrom, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;Ljava/lang/String;)Ljava/lang/String;", new Object[]{cartFrom, text});
        }
        if (isGzipEnabled(cartFrom)) {
            return gzipBase64(text);
        }
        return text;
    }

    /**
     * Reads the gzip switch from the same linkage root that getFeatureJson serializes; a missing
     * helper, a missing root or an absent key all mean no compression.
     */
    private static boolean isGzipEnabled(CartFrom cartFrom) {
        JSONObject root;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Z", new Object[]{cartFrom})).booleanValue();
        }
        LinkageState cartHelper = CartEngine2.getInstance(cartFrom).getCartHelper();
        if (cartHelper == null || (root = cartHelper.getRoot()) == null) {
            return false;
        }
        return root.getBooleanValue("gzip");
    }

    private static String gzipBase64(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{text});
        }
        // Null or empty input gives an empty string rather than a compressed empty stream.
        if (text == null || text.isEmpty()) {
            return "";
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(text.length());
        GZIPOutputStream gZIPOutputStream = null;
        boolean gzipped = true;
        try {
            // An IOException during construction or write clears gzipped, and the method then
            // returns the original text.
            gZIPOutputStream = new GZIPOutputStream(buffer);
            gZIPOutputStream.write(text.getBytes("utf-8"));
        } catch (IOException unused) {
            gzipped = false;
        } finally {
            if (gZIPOutputStream != null) {
                try {
                    gZIPOutputStream.close();
                } catch (IOException unused2) {
                    // an unfinished gzip stream is not usable, fall back to the plain text
                    gzipped = false;
                }
            }
        }
        // The bytes are read only after the gzip stream was closed in the finally block, because
        // close writes the remaining compressed data and the trailer; reading earlier would give a
        // truncated stream.
        if (gzipped) {
            byte[] byteArray = buffer.toByteArray();
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException unused3) {
                }
            }
            // Flag 0 is Base64.DEFAULT: padded output, with line breaks inserted into long output.
            return Base64.encodeToString(byteArray, 0);
        }
        if (buffer != null) {
            try {
                buffer.close();
            } catch (IOException unused4) {
            }
        }
        // On failure the uncompressed text is returned, so the caller still gets a usable string.
        return text;
    }

    private static String buildMergeParams(List<Component> components, String divisionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/String;)Ljava/lang/String;", new Object[]{components, divisionCode});
        }
        // The exParams JSON holds fixed mergeCombo, globalSell and version entries, an optional
        // divisionCode, and whatever addItemsExtra adds for the check request type.
        HashMap<String, String> params = new HashMap<>();
        params.put("mergeCombo", ApiConstants.MERGE_COMBO);
        if (!TextUtils.isEmpty(divisionCode)) {
            params.put("divisionCode", divisionCode);
        }
        params.put("globalSell", "1");
        params.put("version", "1.1.1");
        addItemsExtra(params, RequestType.Check_Carts, components);
        return JSON.toJSONString(params);
    }

    private static void addItemsExtra(Map<String, String> params, RequestType requestType, List<Component> components) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;Lcom/taobao/wireless/trade/mcart/sdk/co/service/RequestType;Ljava/util/List;)V", new Object[]{params, requestType, components});
        } else if (requestType == RequestType.Delete_Carts || requestType == RequestType.Delete_Invalid || requestType == RequestType.Add_Favorites) {
            JSONObject itemsExtra = null;
            if (components != null && components.size() > 0) {
                for (Component component : components) {
                    if (component instanceof CartItem) {
                        CartItem cartItem = (CartItem) component;
                        CartItemExtra itemExtra = cartItem.getItemExtra();
                        // An item counts only when its extra exists, is enabled and carries data,
                        // and the item has a non-empty cart id, which becomes the key; a repeated
                        // cart id overwrites the earlier entry.
                        if (itemExtra != null && itemExtra.isEnabled() && !TextUtils.isEmpty(cartItem.getCartId()) && itemExtra.getData() != null) {
                            if (itemsExtra == null) {
                                itemsExtra = new JSONObject();
                            }
                            itemsExtra.put(cartItem.getCartId(), (Object) itemExtra.getData());
                        }
                    }
                }
            }
            // The itemsExtra key is added only when at least one item qualified, so a null or
            // empty component list leaves params unchanged.
            if (itemsExtra != null) {
                params.put("itemsExtra", itemsExtra.toJSONString());
            }
        }
    }
}
