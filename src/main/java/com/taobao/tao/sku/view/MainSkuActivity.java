/*
 * Shows an item's option picker: it reads launch parameters from the intent, fetches option data
 * for the item, hosts a web or native fragment to display it, and turns the fragment's events into
 * cart, buy or close actions. Fragment events arrive through onNotify. Cart and buy may first go
 * through a Jhs join request, whose callback replays them with the returned parameters. Completed
 * cart, buy, load-failure and close flows end in closeWithResult, which sets the result, finishes,
 * may report the outcome under the request id, and for code 7 broadcasts a cancel.
 */
package com.taobao.tao.sku.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.model.node.SkuNode;
import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.detail.sdk.request.cart.AddBagRequestClient;
import com.taobao.android.detail.core.request.cart.AddBagRequestParams;
import com.taobao.android.detail.sdk.request.jhs.JoinJhsRequestClient;
import com.taobao.android.detail.sdk.request.jhs.JoinJhsRequestParams;
import com.taobao.android.detail.sdk.request.sku.SkuRequest;
import com.taobao.android.detail.sdk.request.sku.SkuRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.homeai.R;
import com.taobao.tao.newsku.NewSkuModel;
import com.taobao.tao.newsku.NewSkuModel.SkuTradeVO;
import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;
import com.taobao.tao.sku.entity.dto.SkuSelection;
import com.taobao.tao.sku.entity.model.ParameterModel;
import com.taobao.tao.sku.view.base.BaseSkuFragment;

import android.taobao.windvane.util.EnvironmentUtil;

import app.core.DisplayUtils4;
import app.core.SkuOutsideNotifyListener;
import app.media.DetailLog;
import app.media.EmptyUtils;
import app.media.InstallmentKeys;
import app.media.MsoaReporter;
import app.media.NavigationHelper;
import app.media.NetworkUtils2;
import app.media.TransparentParamCopier;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

/**
 * The entry of sku.
 */
public class MainSkuActivity extends FragmentActivity
        implements MtopRequestListener<SkuNode>, SkuOutsideNotifyListener {

    /**
     * Key read from the request parameters in buyNow and copied into the build-order parameters;
     * K_BOOKING_DATE below is handled the same way.
     */
    public static final String K_ENTRANCE_DATE = "entranceDate";

    public static final String K_BOOKING_DATE = "bookingDate";

    /**
     * When the launching intent's sourceType equals this value, buyNow returns the build-order
     * bundle in the result instead of navigating, and closeWithResult flattens that bundle into
     * the report.
     */
    public static final String MSOA_SOURCE_TYPE_CUSTOMED = "11";

    /**
     * Toast texts: this one is shown after a successful add to cart, the next one when a failed
     * cart response has an empty message.
     */
    public static final String ADD_CART_SUCCESS = "添加成功，在购物车等亲～";

    public static final String ADD_CART_FAILED = "加入购物车出错";

    /**
     * Fallback toast for a null response, a 41X cart result, or a failed Jhs join with the network
     * up.
     */
    public static final String UNKNOW_ERR = "小二很忙，系统很累，请稍后重试";

    public static final String NETWORK_UNAVAILABLE = "网络连接不可用";

    /**
     * Container that the option fragment replaces in onSuccess.
     */
    public ViewGroup mainContainer;
    /**
     * Shown in onCreate unless the show_loading base param is "false"; hidden on every load
     * success or failure.
     */
    public View loadingView;

    /**
     * Parsed from the intent in onCreate; stays null when parsing throws, which closes the screen
     * with code 9.
     */
    public ParameterModel parameterModel;

    /**
     * Latest loaded option node; its shouldIntercept() check turns cart and buy events into a
     * close with code 6.
     */
    public SkuNode skuNode;
    /**
     * Created on the first successful load and reset, not replaced, on reloads, so the fragment
     * keeps working with the same object.
     */
    public NewSkuModel skuModel;
    /**
     * Created once on the first successful load; later loads only hand it the model.
     */
    public BaseSkuFragment skuFragment;

    public String itemId;
    public String skuId;
    /**
     * Holds the raw, still URL-encoded tgKey from the last successful Jhs join.
     */
    private String tgKey;

    /**
     * A value of "cart" hides the quantity selector when the options load.
     */
    public String from;

    /**
     * Base params seed every option request, including area reloads; extraParams is never null
     * after onCreate.
     */
    public Map<String, String> baseParams;
    public Map<String, String> extraParams;

    public SkuDisplayOptions displayDTO;

    /**
     * Holds each pending add-to-cart callback until its success or failure path removes it.
     */
    public ArrayList<AddBagCallback> addBagCallbacks = new ArrayList<AddBagCallback>();

    /**
     * Holds each pending Jhs join callback until its success or failure path removes it.
     */
    public ArrayList<JoinJhsCallback> joinJhsCallbacks = new ArrayList<JoinJhsCallback>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taosku_activity_main);

        mainContainer = (ViewGroup) findViewById(R.id.taosku_main_container);
        loadingView = findViewById(R.id.taosku_main_loading);

        Intent intent = getIntent();

        // Any parse exception is logged and swallowed; the null check below then closes the
        // screen.
        try {
            parameterModel = ParameterModel.newInstance(intent);
        } catch (Exception e) {
            DetailLog.logException("MainSkuActivity", "ParameterModel.newInstance(intent) failed.", e);
        }

        // The loading check runs before the null check, so a failed parse closes the screen
        // without showing the loader.
        if (parameterModel != null && parameterModel.getBaseParams() != null) {
            String loadingFlag = parameterModel.getBaseParams().get("show_loading");
            if (!"false".equals(loadingFlag)) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        if (parameterModel == null) {
            closeWithResult(9, null);
            return;
        } else {
            itemId = parameterModel.getItemId();
            baseParams = parameterModel.getBaseParams();
            extraParams = parameterModel.getExtraParams();
            if (extraParams == null) {
                extraParams = new HashMap<String, String>();
            }
            skuId = parameterModel.getSkuId();
            from = parameterModel.from;
            displayDTO = new SkuDisplayOptions(baseParams);
            // Request with base params.
            HashMap<String, String> params = new HashMap<String, String>(baseParams);
            requestSku(itemId, params);
        }
    }

    /**
     * Starts the asynchronous option request; the answer comes back through this activity's
     * onSuccess or onFailure. An empty item id closes the screen with code 9 and sends no request.
     */
    private void requestSku(String itemId, HashMap<String, String> params) {
        if (TextUtils.isEmpty(itemId)) {
            closeWithResult(9, null);
            return;
        }
        SkuRequest request = new SkuRequest(itemId, params);
        new SkuRequestClient(request, DisplayUtils4.getTtid(), this).execute();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume back, for example to close an inner panel;
        // only if it returns false does the activity go back.
        if (skuFragment != null && skuFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Dispatches events from the hosted fragment by id, whose meanings are visible only through
     * the actions below; unknown ids are ignored.
     */
    @Override
    public void onNotify(int eventId, Object param) {
        Bundle data;
        switch (eventId) {
            // Closes with code 13, putting the item id and quantity in the result when a
            // SkuSelection is passed.
            case 9:
                Intent intent = new Intent();
                if(param instanceof SkuSelection){
                    SkuSelection selection = (SkuSelection) param;
                    intent.putExtra("id", selection.itemId);
                    intent.putExtra("sku_quantity", String.valueOf(selection.quantity));
                }
                closeWithResult(13,intent);
                break;
            case 2: //cart
                if (skuNode != null && skuNode.shouldIntercept()) {
                    closeWithResult(6, null);
                    return;
                }
                // Unlike the buy path, the cart path requires every option to be chosen; otherwise
                // it shows a toast and keeps the screen open.
                if (!skuModel.isAllComplete()) {
                    DisplayUtils4.showToast("请选择商品属性");
                    return;
                }
                SkuTradeVO tradeVO = skuModel.getTradeVO();
                Map<String, String> addCartParams = skuModel.getCartParams();

                // Jhs items must first be joined; the join callback then calls addToCart with the
                // returned params merged in.
                if (skuModel.isJhsJoin()) {
                    joinJhsRequest(tradeVO, addCartParams, "add2Cart");
                } else {
                    addToCart(tradeVO, addCartParams);
                }
                break;
            case 1:
                if (skuNode != null && skuNode.shouldIntercept()) {
                    closeWithResult(6, null);
                    return;
                }
                // The buy path sends no completeness check of its own and uses the model's buy
                // params instead of its cart params.
                tradeVO = skuModel.getTradeVO();
                Map<String, String> buyParams = skuModel.getBuyParams();
                if (skuModel.isJhsJoin()) {
                    joinJhsRequest(tradeVO, buyParams, "toBuy");
                } else {
                    buyNow(tradeVO, buyParams);
                }
                break;
            // An areaId in the bundle triggers a reload: base params plus the new areaId, e.g.
            // {a=1} becomes {a=1, areaId=X}. The answer resets the existing model in onSuccess.
            case 6:
                if (param instanceof Bundle) {
                    data = (Bundle) param;
                    if (data.containsKey("areaId")) {
                        String areaId = data.getString("areaId");
                        HashMap<String, String> params = new HashMap<String, String>();
                        if (!EmptyUtils.isEmptyMap(baseParams)) {
                            params.putAll(baseParams);
                        }
                        params.put("areaId", areaId);
                        requestSku(itemId, params);
                    }
                }
                break;

            // Closes with code 5, returning item id, sku id and quantity when a SkuSelection is
            // passed.
            case 4:
                Intent itent = new Intent();
                if(param instanceof SkuSelection){
                    SkuSelection selection = (SkuSelection) param;
                    itent.putExtra("id", selection.itemId);
                    itent.putExtra("skuId", selection.skuId);
                    itent.putExtra("sku_quantity", String.valueOf(selection.quantity));
                }
                closeWithResult(5, itent);
                break;

            // Code 7 also makes closeWithResult broadcast a cancel.
            case 3:
                closeWithResult(7, null);
                break;

            default:
                break;
        }
    }

    /**
     * Maps the action type to a numeric action for the callback: "add2Cart" gives 1, anything else
     * gives 2. The callback is stored before the request runs so it stays referenced until
     * completion.
     */
    private void joinJhsRequest(SkuTradeVO tradeVO, Map<String, String> params, String actionType) {
        int action = 1;
        if ("add2Cart".equals(actionType)) {
            action = 1;
        } else {
            action = 2;
        }
        JoinJhsCallback callback = new JoinJhsCallback(tradeVO, params, action);
        joinJhsCallbacks.add(callback);

        JoinJhsRequestParams requestParams = new JoinJhsRequestParams(itemId, actionType);
        new JoinJhsRequestClient().execute(requestParams, callback, DisplayUtils4.getTtid());
    }

    /**
     * Carries the pending trade and params across the Jhs join request; on success it replays cart
     * (action 1) or buy (action 2) with merged params, and on any failure it closes with code 2
     * for cart or 4 for buy.
     */
    public class JoinJhsCallback implements MtopResultListener {

        private SkuTradeVO tradeVO;

        private Map<String, String> extraParams;

        public int action;

        public JoinJhsCallback(SkuTradeVO tradeVO, Map<String, String> params, int action){
            this.tradeVO = tradeVO;
            this.action = action;
            extraParams = params;
        }

        /**
         * Removes itself from the pending list first, so every exit below leaves the list clean.
         */
        public void onJoinJhsSuccess(MtopResponse response) {
            if (joinJhsCallbacks != null) {
                joinJhsCallbacks.remove(this);
            }

            int resultCode = 2;
            // Action 1 keeps code 2; action 2 gives 4.
            if (action > 1) {
                resultCode = 4;
            }

            if (response == null) {
                DisplayUtils4.showToast(UNKNOW_ERR);
                closeWithResult(resultCode, null);
                return;
            }

            if (!response.isApiSuccess()) {
                String errMsg = response.getRetMsg();
                DisplayUtils4.showToast(errMsg);
                closeWithResult(resultCode, null);
                return;
            }

            try {
                byte[] wrapper = response.getBytedata();

                // Parses the raw body into JoinJhsResult; a null data field is treated as success
                // and goes on with the stored params only.
                BaseOutDo responseData = MtopConvert.jsonToOutputDO(wrapper, JoinJhsResult.class);
                JoinJhsResponseData data = (JoinJhsResponseData) responseData.getData();
                if (data == null || data.isSuccess) {
                    if (data != null && data.params != null) {
                        // The encoded key is kept in the activity field, while the map gets the
                        // decoded form; a decode failure leaves the encoded value in the map.
                        tgKey = data.params.get("tgKey");
                        if (!TextUtils.isEmpty(tgKey)) {
                            try {
                                String decodedTgKey = URLDecoder.decode(tgKey, "utf-8");
                                data.params.put("tgKey", decodedTgKey);
                            } catch (Throwable throwable) {
                                //ignore exception
                            }
                        }
                    }

                    // Join params go in first and stored params last, so a duplicate key keeps the
                    // stored value: join {tgKey=a, x=1} plus stored {x=2} gives {tgKey=a, x=2}.
                    HashMap<String, String> params = new HashMap<String, String>();

                    if (data != null && data.params != null) {
                        params.putAll(data.params);
                    }

                    if (extraParams != null) {
                        params.putAll(extraParams);
                    }

                    // Action 0 does nothing and leaves the screen open.
                    switch (action) {
                        case 0:
                            break;
                        case 1:
                            addToCart(tradeVO, params);
                            break;
                        case 2:
                            buyNow(tradeVO, params);
                            break;
                        default:
                            break;
                    }

                } else {
                    // The error toast is shown only when the server sent a message, but the screen
                    // always closes.
                    String errMsg = data.errorMessage;
                    if (!TextUtils.isEmpty(errMsg)) {
                        DisplayUtils4.showToast(errMsg);
                    }
                    closeWithResult(resultCode, null);
                }
            } catch (Exception e) {
                closeWithResult(resultCode, null);
            }
        }

        /**
         * A null response picks its toast by network state; otherwise the server's message is
         * shown. Either way it closes with code 2 for cart or 4 for buy.
         */
        public void onJoinJhsFailed(MtopResponse response) {
            if (joinJhsCallbacks != null) {
                joinJhsCallbacks.remove(this);
            }

            int resultCode = 2;
            if (action > 1) {
                resultCode = 4;
            }

            if (response == null) {
                if (!NetworkUtils2.isNetworkAvailable(MainSkuActivity.this.getApplicationContext())) {
                    DisplayUtils4.showToast(NETWORK_UNAVAILABLE);
                } else {
                    DisplayUtils4.showToast(UNKNOW_ERR);
                }
                closeWithResult(resultCode, null);
                return;
            }

            String errMsg = response.getRetMsg();
            DisplayUtils4.showToast(errMsg);
            closeWithResult(resultCode, null);
        }

        /**
         * Both failure callbacks share one path, so system and business failures are handled
         * alike.
         */
        @Override
        public void onFailure(MtopResponse object) {
            MtopResponse response = object;
            onJoinJhsFailed(response);
        }

        @Override
        public void onSuccess(Object object) {
            MtopResponse response = (MtopResponse) object;
            onJoinJhsSuccess(response);
        }

        @Override
        public void onSystemFailure(MtopResponse response) {
            onJoinJhsFailed(response);
        }
    }

    /**
     * A buy checker that refuses stops the purchase and leaves the screen open with no result set.
     */
    public void buyNow(SkuTradeVO skuTradeVO, Map<String, String> requestParams) {
        if (DisplayUtils4.getBuyChecker() != null && !DisplayUtils4.getBuyChecker().isAllowed()) {
            DisplayUtils4.getBuyChecker();
            return;
        }

        // These three values are pulled out to become top-level build-order fields, while the full
        // map still travels inside exParams.
        String tgKey = requestParams == null ? null : requestParams.get("tgKey");
        String bookingDate = requestParams == null ? null : requestParams.get(K_BOOKING_DATE);
        String entranceDate = requestParams == null ? null : requestParams.get(K_ENTRANCE_DATE);

        Map<String, String> exParams = new HashMap<String, String>();
        exParams.putAll(requestParams);

        // Installment fields are added only for a positive plan: installmentPlan 3 adds
        // installmentPay "true" and installmentNum "3", plus the rate as text.
        if (skuTradeVO != null && skuTradeVO.installmentPlan > 0) {
            exParams.put("installmentPay", "true");
            exParams.put("installmentNum", String.valueOf(skuTradeVO.installmentPlan));
            exParams.put(InstallmentKeys.K_INSTALLMENT_RATE, String.valueOf(skuTradeVO.installmentRate));
        }

        String itemId = skuTradeVO.itemId;
        String quantity = String.valueOf(skuTradeVO.buyNum);
        String skuId = skuTradeVO.skuId;
        String serviceId = skuTradeVO.serviceId;
        // The extra params go into the order parameters as one JSON string, not as separate
        // entries.
        String extraParamJsonTxt = JSONObject.toJSONString(exParams);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("buyNow", "true");
        params.put("itemId", itemId);
        params.put("skuId", skuId);
        params.put("quantity", quantity);
        params.put("serviceId", serviceId);
        params.put("tgKey", tgKey);
        params.put(K_BOOKING_DATE, bookingDate);
        params.put(K_ENTRANCE_DATE, entranceDate);
        params.put("exParams", extraParamJsonTxt);

        Bundle bundle = new Bundle();
        bundle.putInt("purchase_from", 2);
        bundle.putSerializable("buildOrderParams", params);

        Intent data = new Intent();
        data.putExtra("id", itemId);
        data.putExtra("skuId", skuId);
        data.putExtra("sku_quantity", quantity);

        // With the custom source type, the caller receives the order bundle through the result
        // intent; otherwise this activity navigates to the build-order page itself. The screen
        // closes with code 3 in both cases.
        String msoaSourceType = "";
        if(getIntent() != null){
            msoaSourceType = getIntent().getStringExtra("sourceType");
        }
        if (!TextUtils.isEmpty(msoaSourceType) &&
                msoaSourceType.equals(MSOA_SOURCE_TYPE_CUSTOMED)) {
            data.putExtra("sourceType", msoaSourceType);
            data.putExtra("buildOrderParamsBundle", bundle);
        } else {
            String buildOrderUrl = "https://h5.m.shop.example/awp/base/buy.htm";
            NavigationHelper.navigateTo(MainSkuActivity.this, buildOrderUrl, bundle);
        }

        closeWithResult(3, data);
    }


    /**
     * Failed option request from requestSku; it closes the screen with code 8.
     */
    @Override
    public void onFailure(MtopResponse object) {
        MtopResponse response = object;
        onSkuLoadFailed(response);
    }


    /**
     * Handles both the first load and area reloads. It builds or resets the model, applies display
     * options, shows the fragment, then applies the preselected sku and quantity.
     */
    @Override
    public void onSuccess(SkuNode newNode) {
        skuNode = newNode;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (skuNode == null || skuNode.skuData == null) {
            closeWithResult(8, null);
            return;
        }

        if (skuModel == null) {
            skuModel = new NewSkuModel(skuNode.skuData, skuId);
        } else {
            skuModel.reset(skuNode.skuData);
        }

        // A negative maxValue leaves the model's own refundMaxValue unchanged.
        if (displayDTO != null) {
            if (displayDTO.maxValue >= 0) {
                skuModel.refundMaxValue = displayDTO.maxValue;
            }
        }
        if (!TextUtils.isEmpty(from)) {
            if (from.equals("cart")) {// Opened from the cart: hide the quantity selector.
                displayDTO.showNumberSelected = false;
            }
        }

        // The fragment kind is chosen only on the first load from isH5Sku; a reload that changes
        // that flag still reuses the existing fragment.
        if (skuFragment == null) {
            // H5 sku & Native sku
            skuFragment = skuModel.isH5Sku() ? new H5SkuFragment() : new MainSkuFragment();
            skuFragment.setDisplayDTO(displayDTO);
            skuFragment.setSkuModel(skuModel);
            skuFragment.setSkuOutsideNotifyListener(this);
        } else {
            skuFragment.setSkuModel(skuModel);
        }

        // On API 17 and above a destroyed activity skips the commit, since the response can arrive
        // after the screen has gone.
        if(Build.VERSION.SDK_INT >= 17){
            if(isDestroyed()){
                return;
            }
        }
        try {
            // commitAllowingStateLoss lets the commit run even after the state was saved, which
            // can happen because this runs from an asynchronous response.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.taosku_main_container, skuFragment, "SKU_FRAGMENT")
                    .commitAllowingStateLoss();
            DetailLog.logError("MainSkuActivity","container_id = "+R.id.taosku_main_container);
        } catch (Throwable e) {
            DetailLog.logException("MainSkuActivity", "show sku failed", e);
            // A failed commit also skips the sku preselection and quantity steps below.
            return;
        }

        // Preselection runs after the fragment is handed the model, so the model already holds the
        // fresh data it checks against.
        if (parameterModel != null && !TextUtils.isEmpty(parameterModel.getSkuId())) {
            skuModel.checkSkuId(parameterModel.getSkuId());
        }

        // Only a positive quantity from the display options overrides the model's buy count.
        if (displayDTO != null && displayDTO.skuQuantity > 0) {
            skuModel.setBuyNum(displayDTO.skuQuantity);
        }

    }

    /**
     * A screen that is already finishing does not set a second result.
     */
    public void onSkuLoadFailed(MtopResponse response) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (!this.isFinishing()) {
            closeWithResult(8, null);
        }
    }

    /**
     * Sets the result and calls finish; finish does not return early, so reporting and the cancel
     * broadcast below still run. Reporting happens only when the parameter model carries a
     * non-empty request id.
     */
    private void closeWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();

        if (parameterModel != null
                && !TextUtils.isEmpty(parameterModel.getMsoaRequestId())) {
            Map<String, Object> params = new HashMap<String, Object>();
            // The report always carries the code as text; item, sku and quantity are added from
            // the result extras with "" for missing keys.
            params.put("resultCode", "" + resultCode);

            try {
                if(data != null && data.getExtras() != null){
                    Bundle bundle = data.getExtras();

                    String itemId = bundle.getString("id", "");
                    params.put("itemId", itemId);

                    String skuId = bundle.getString("skuId", "");
                    params.put("skuId", skuId);

                    String quantity = bundle.getString("sku_quantity", "");
                    params.put("quantity", quantity);
                }

                // Exceptions in this block are swallowed, so the report still goes out with
                // whatever was collected before the failure.
                String msoaSourceType = data.getStringExtra("sourceType");
                Bundle buyNowBundle = data.getBundleExtra("buildOrderParamsBundle");

                // For the custom source type each build-order entry with non-null key and value is
                // copied into the report, so a null tgKey is left out.
                if(!TextUtils.isEmpty(msoaSourceType) && msoaSourceType.trim().equals(MSOA_SOURCE_TYPE_CUSTOMED)){
                    params.put("skuCloseFrom", "proBtnClick");
                    Serializable serializable = buyNowBundle.getSerializable("buildOrderParams");
                    if(serializable instanceof HashMap){
                        Iterator iterator = ((HashMap<String, String>)serializable).entrySet().iterator();
                        while(iterator != null && iterator.hasNext()){
                            Map.Entry entry = (Map.Entry)iterator.next();
                            if(entry != null && entry.getKey() != null && entry.getValue() != null){
                                params.put((String)entry.getKey(), (String)entry.getValue());
                            }
                        }
                    }
                }
            }  catch (Exception exception){
            }

            // The report is sent only when the environment check passes.
            if(EnvironmentUtil.isTaobaoApp()){
                MsoaReporter.reportSuccess(parameterModel.getMsoaRequestId(), params);
            }
        }

        // Only code 7 sends the cancel broadcast.
        if(resultCode == 7){
            notifyDetailCancelled();
        }
    }

    /**
     * Keeps the request params so the success path can return item, sku and quantity to the
     * caller; each exit first removes itself from the pending list.
     */
    public class AddBagCallback implements MtopResultListener {

        public AddBagRequestParams params;

        public AddBagCallback(AddBagRequestParams params) {
            this.params = params;
        }

        public void onAddBagSuccess(MtopResponse response) {
            if (addBagCallbacks != null) {
                addBagCallbacks.remove(this);
            }
            onAddToCartResult(response, params);
        }

        public void onAddBagFailed(MtopResponse response) {
            if (addBagCallbacks != null) {
                addBagCallbacks.remove(this);
            }
            onAddToCartFailed(response, params);
        }

        @Override
        public void onFailure(MtopResponse object) {
            MtopResponse response = object;
            onAddBagFailed(response);
        }

        @Override
        public void onSuccess(Object object) {
            MtopResponse response = (MtopResponse) object;
            onAddBagSuccess(response);
        }

        @Override
        public void onSystemFailure(MtopResponse response) {
            onAddBagFailed(response);
        }
    }

    /**
     * Merges the given params with pass-through params from the base and extra maps, builds the
     * request from the trade data, with quantity sent as text, and stores the callback before
     * running the request.
     */
    public void addToCart(SkuTradeVO itemSkuKey, Map<String, String> requestParams) {

        Map<String, String> params = new HashMap<String, String>();
        if (!EmptyUtils.isEmptyMap(requestParams)) {
            params.putAll(requestParams);
        }

        //透传异步透传至加购
        TransparentParamCopier.copyTransparentParams(baseParams, params);
        TransparentParamCopier.copyTransparentParams(extraParams, params);

        AddBagRequestParams addBagRequestParams = new AddBagRequestParams(
                itemSkuKey.itemId, itemSkuKey.skuId, "" + itemSkuKey.buyNum,
                itemSkuKey.serviceId, itemSkuKey.areaId, params);

        AddBagCallback callback = new AddBagCallback(addBagRequestParams);
        addBagCallbacks.add(callback);

        new AddBagRequestClient().execute(addBagRequestParams, callback, DisplayUtils4.getTtid());
    }


    /**
     * A null or failed response goes to the failure path; success shows a toast, closes with code
     * 1, then broadcasts a cart refresh.
     */
    public void onAddToCartResult(MtopResponse mtopResponse, AddBagRequestParams mtopParams) {
        if (mtopResponse == null || !mtopResponse.isApiSuccess()) {
            onAddToCartFailed(mtopResponse, mtopParams);
            return;
        }
        DisplayUtils4.showToast(ADD_CART_SUCCESS);
        Intent intent = new Intent();
        if (mtopParams != null) {
            intent.putExtra("id", mtopParams.itemId);
            intent.putExtra("skuId", mtopParams.skuId);
            intent.putExtra("sku_quantity", mtopParams.quantity);
        }

        closeWithResult(1, intent);
        notifyCartRefreshed();
    }

    /**
     * Local broadcasts on cartRefreshData tell listeners whether adding to the cart worked; they
     * use the application context so they still go out after finish.
     */
    public void notifyCartRefreshed() {
        Intent intent = new Intent();
        intent.setAction("cartRefreshData");
        intent.putExtra("result", "success");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    public void notifyCartRefreshFailed() {
        Intent intent = new Intent();
        intent.setAction("cartRefreshData");
        intent.putExtra("result", "fail");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Local broadcast on detailSKU sent when the screen closes with code 7.
     */
    public void notifyDetailCancelled(){
        Intent intent = new Intent();
        intent.setAction("detailSKU");
        intent.putExtra("result", "cancel");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    public void onAddToCartFailed(MtopResponse response, AddBagRequestParams params) {
        handleAddToCartError(response, params);
    }

    /**
     * Message choice: a non-null, non-41X response uses its message, or the cart-failed text if
     * that is empty; a null or 41X response uses the generic error. The toast is skipped for an
     * invalid session, but the screen still closes with code 2 and broadcasts a failed refresh.
     */
    private void handleAddToCartError(MtopResponse response, AddBagRequestParams params) {
        String errMsg = null;
        if (response != null && !response.is41XResult()) {
            errMsg = response.getRetMsg();
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = ADD_CART_FAILED;
            }
        } else {
            errMsg = UNKNOW_ERR;
        }

        if (response == null || !response.isSessionInvalid()) {
            DisplayUtils4.showToast(errMsg);
        }

        closeWithResult(2, null);

        notifyCartRefreshFailed();
    }

    /**
     * Output type given to the response converter so the Jhs join body parses into
     * JoinJhsResponseData, which getData returns.
     */
    public static class JoinJhsResult extends BaseOutDo {
        private JoinJhsResponseData data;

        @Override
        public Object getData() {
            return this.data;
        }

        public void setData(JoinJhsResponseData data) {
            this.data = data;
        }
    }

    /**
     * Jhs join payload: isSuccess picks the replay or error path, errorMessage feeds the toast,
     * and params are merged into the replayed request.
     */
    public static class JoinJhsResponseData implements Serializable {
        public boolean isSuccess;
        public String errorMessage;
        public Map<String, String> params;
    }
}
