/*
 * Builds the JSON request parameter string used to check cart coupons. buildCheckParams collects
 * the cart components for the engine's source and serializes them through the cart parameter
 * builder. It optionally gzips and Base64-encodes that payload, then wraps it with the session
 * feature JSON, the query type, the source and an exParams string. getCartExtra and isGzipEnabled
 * both read the feature object of the same session for the given source, so that object's "gzip"
 * flag decides whether the payload is compressed.
 */
package com.taobao.homeai.trade.cart.vessel;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ActionType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemExtra;
import com.taobao.wireless.trade.mcart.sdk.co.service.RequestType;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartDataAccessor;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.engine.SessionData;
import com.taobao.wireless.trade.mcart.sdk.utils.ApiConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import app.core.CartComponentHelper;

public class CouponVesselDataBuilder {
    /**
     * Keys of the outer JSON object built by buildCheckParams; the value under p is the possibly
     * compressed payload.
     */
    public static String PAYLOAD_KEY = "p";
    public static String FEATURE_KEY = "feature";
    public static String EXT_STATUS_KEY = "extStatus";
    public static String CART_FROM_KEY = "cartFrom";
    public static String EX_PARAMS_KEY = "exParams";

    /**
     * @param cartEngine cartEngine
     * @return String parameter of MtopBuilder for checking coupons.
     */
    public static String buildCheckParams(AbsCartEngine cartEngine) {
        String params = "";
        List<Component> components = CartComponentHelper.getCartComponents(cartEngine.getCartFrom());
        // The same component list feeds both this payload and exParams below, so both describe the
        // same cart contents.
        JSONObject jsonObject_old = CartDataAccessor.getInstance(cartEngine.getCartFrom()).getParamsBuilder()
                .buildParams(components,
                        ActionType.CHECK, true);
        // When the session feature has gzip set to true, p is Base64 text of the gzipped JSON;
        // otherwise it is the plain JSON string.
        String p = compressIfGzip(cartEngine.getCartFrom(), JSONObject.toJSONString(jsonObject_old));
        String cartFrom = cartEngine.getCartFrom().convert2mtop().getValue();
        String feature = getCartExtra(cartEngine.getCartFrom());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(PAYLOAD_KEY, p);
        jsonObject.put(FEATURE_KEY, feature);
        // Asks for the full query type whatever the cart source is.
        jsonObject.put(EXT_STATUS_KEY, CartQueryType.QUERYTYPE_ALL.getCode());
        jsonObject.put(CART_FROM_KEY, cartFrom);
        jsonObject.put(EX_PARAMS_KEY, buildCheckRequest(components, cartEngine.getDivisionCode(false)));
        params = JSONObject.toJSONString(jsonObject);
        return params;
    }

    /**
     * Yields the session feature as a JSON string, or an empty string when there is no session or
     * no feature object.
     */
    private static String getCartExtra(CartFrom cartFrom) {
        String feature = "";
        SessionData sessionData = CartEngine2.getInstance(cartFrom).getCartHelper();
        if (sessionData != null) {
            JSONObject jsonObject = sessionData.getFeature();
            if (jsonObject != null) {
                feature = JSONObject.toJSONString(jsonObject);
            }
        }
        return feature;
    }

    private static String compressIfGzip(CartFrom cartFrom, String source) {
        String result;
        if (isGzipEnabled(cartFrom)) {
            result = gzipEncode(source);
        } else {
            result = source;
        }
        return result;
    }

    /**
     * Stays false when the session or its feature is missing, or when the gzip key is absent.
     */
    private static boolean isGzipEnabled(CartFrom cartFrom) {
        boolean gzip = false;
        SessionData sessionData = CartEngine2.getInstance(cartFrom).getCartHelper();
        if (sessionData != null) {
            JSONObject jsonObject = sessionData.getFeature();
            if (jsonObject != null) {
                gzip = jsonObject.getBooleanValue("gzip");
            }
        }
        return gzip;
    }

    /**
     * gzip压缩，结果为Base64字符串，失败时返回原字符串
     */
    private static String gzipEncode(String source) {

        // Null and empty input both give an empty string, not the input itself.
        if (source == null || source.isEmpty()) {
            return "";
        }
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(source.length());
        GZIPOutputStream gzipStream = null;
        byte[] data;
        boolean success = true;

        try {
            gzipStream = new GZIPOutputStream(bos);
            // getBytes with a charset name can throw UnsupportedEncodingException, a subclass of
            // IOException, so this catch handles it too.
            gzipStream.write(source.getBytes("utf-8"));
        } catch (IOException ex) {
            success = false;
        } finally {
            if (gzipStream != null) {
                try {
                    // Closing writes the gzip trailer, so bytes are read from bos only after this
                    // step; reading earlier would give incomplete output.
                    gzipStream.close();
                } catch (IOException e) {
                    success = false;
                }
            }
        }
        if (success) {
            data = bos.toByteArray();
        } else {
            // On any write or close error the uncompressed string is returned instead, so callers
            // cannot tell from the result alone whether it was compressed.
            return source;
        }

        try {
            bos.close();
        } catch (IOException e) {
        }
        if (success) {
            // Base64.DEFAULT inserts newline characters into long output.
            return Base64.encodeToString(data, Base64.DEFAULT);
        }
        return source;
    }

    /**
     * 构造检查优惠券数据需要的ex_params
     */
    private static String buildCheckRequest(List<Component> dataList,String divisionCode) {
        HashMap<String, String> exParams = new HashMap<>();
        exParams.put("mergeCombo", ApiConstants.MERGE_COMBO);
        // The key is added only when the code is non-empty, so a missing address code leaves the
        // key out rather than sending a blank value.
        if (!TextUtils.isEmpty(divisionCode)) {
            exParams.put("divisionCode", divisionCode);  //地址
        }
        exParams.put("globalSell", "1");
        exParams.put("version", "1.1.1");
        // Passes the check request type; see putItemsExtra for which types add anything.
        putItemsExtra(exParams, RequestType.Check_Carts, dataList);
        return JSON.toJSONString(exParams);
    }

    private static void putItemsExtra(Map<String, String> exParams, RequestType type, List<Component> dataList) {
        // Only delete, delete-invalid and add-to-favorites requests add itemsExtra; any other
        // type, such as the check type passed from buildCheckRequest, returns without changing
        // exParams.
        if ((type == RequestType.Delete_Carts) || (type == RequestType.Delete_Invalid)
                || (type == RequestType.Add_Favorites)) {
            JSONObject itemsExtra = null;
            if (dataList != null && dataList.size() > 0) {
                // Elements that are not CartItem are skipped. An item counts only if its extra is
                // valid and has a value and the item has a non-empty cart id. A later item with
                // the same cart id overwrites an earlier one.
                for (Object obj : dataList) {
                    if (obj instanceof CartItem) {
                        CartItem item = (CartItem) obj;
                        ItemExtra feature = item.getItemExtra();
                        if (feature != null && feature.isValid() && !TextUtils.isEmpty(item.getCartId())
                                && feature.getValue() != null) {
                            if (itemsExtra == null) {
                                itemsExtra = new JSONObject();
                            }
                            itemsExtra.put(item.getCartId(), feature.getValue());
                        }
                    }
                }
            }
            // The itemsExtra key is left out entirely when no item qualified.
            if (itemsExtra != null) {
                exParams.put("itemsExtra", itemsExtra.toJSONString());
            }
        }
    }
}
