/*
 * Opens an address-picker activity from a mini-program page and sends the chosen address back
 * through the page's bridge callback. chooseAddress turns three show/hide parameters into boolean
 * extras and tags the intent with the page's toString() as a key. It starts the activity, then
 * registers a broadcast receiver on the page's activity. When a broadcast with a matching key and
 * package arrives, onReceiveData maps the delivered address into an AddressResult and sends it as
 * JSON, or sends error 11 when the result code is not RESULT_OK. The receiver unregisters itself
 * after the first match, so it answers at most once.
 */
package com.alibaba.triver.ebiz.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSON;
import com.alibaba.triver.ebiz.ChooseAddressActivity;
import com.alibaba.triver.ebiz.utils.AddressResult;
import com.alibaba.triver.ebiz.utils.DeliverAddrProvider;

public class AddressBridgeExtension implements BridgeExtension {

    /**
     * Runs on the UI thread, where it both starts the activity and registers the receiver.
     * addAddress, searchAddress and locateAddress each accept "show", "hide", null or empty. Any
     * other value, such as "visible", ends the call with INVALID_PARAM before anything is
     * launched.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void chooseAddress(@BindingParam("addAddress") String addAddress, @BindingParam("searchAddress") String searchAddress,
                              @BindingParam("locateAddress") String locateAddress, @BindingNode(Page.class) final Page page,
                              @BindingCallback final BridgeCallback callback) {
        try {
            //拉起页面
            Intent intent = new Intent(page.getPageContext().getActivity(), ChooseAddressActivity.class);
            Bundle bundle = new Bundle();
            // All three flags start as true, so a null or empty parameter leaves its control
            // shown.
            boolean addAddressFlag = true;
            boolean searchAddressFlag = true;
            boolean locateAddressFlag = true;
            // Example: addAddress "hide" makes showAddAddress false, "show" keeps it true, and an
            // empty string skips both branches and keeps the default.
            if (TextUtils.equals(addAddress, "hide")) {
                addAddressFlag = false;
            } else if (TextUtils.equals(addAddress, "show")) {
                addAddressFlag = true;
            } else {
                if (!TextUtils.isEmpty(addAddress)) {
                    callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
                    return;
                }
            }
            if (TextUtils.equals(searchAddress, "hide")) {
                searchAddressFlag = false;
            } else if (TextUtils.equals(searchAddress, "show")) {
                searchAddressFlag = true;
            } else {
                if (!TextUtils.isEmpty(searchAddress)) {
                    callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
                    return;
                }
            }
            if (TextUtils.equals(locateAddress, "hide")) {
                locateAddressFlag = false;
            } else if (TextUtils.equals(locateAddress, "show")) {
                locateAddressFlag = true;
            } else {
                if (!TextUtils.isEmpty(locateAddress)) {
                    callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
                    return;
                }
            }
            bundle.putBoolean("showSearchAddress", searchAddressFlag);
            bundle.putBoolean("showAddAddress", addAddressFlag);
            bundle.putBoolean("showLocateAddress", locateAddressFlag);
            // The page's toString() works as a key. The receiver only accepts broadcasts that
            // carry this same value back under "showAddress_page", so a result meant for a
            // different page is ignored.
            bundle.putString("showAddress_page", page.toString());
            intent.putExtras(bundle);
            page.getPageContext().getActivity().startActivity(intent);

            //注册广播接收器
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast is ignored if the intent is null, its page key differs or its
                    // package is not the host activity's package. In that case the receiver stays
                    // registered and keeps waiting.
                    if (intent != null && TextUtils.equals(intent.getStringExtra("showAddress_page"), page.toString()) && TextUtils.equals(intent.getPackage(), page.getPageContext().getActivity().getPackageName())) {
                        // A missing resultCode extra reads as 0, which equals
                        // Activity.RESULT_CANCELED, so it ends in the cancel error.
                        onReceiveData(intent.getIntExtra("resultCode", 0), intent, callback);
                        // Unregistering after the first match makes the receiver one-shot. Later
                        // broadcasts with the same key no longer reach this callback.
                        page.getPageContext().getActivity().unregisterReceiver(this);
                    }
                }
            };
            IntentFilter filter = new IntentFilter("com.taobao.triver.api.taobao.chooseAddress.Broadcast");
            // On API 33 (TIRAMISU) and later, the receiver is registered with
            // RECEIVER_NOT_EXPORTED, so only broadcasts from within the app reach it. Older
            // versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                page.getPageContext().getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                page.getPageContext().getActivity().registerReceiver(receiver, filter);
            }
        } catch (Throwable t) {
            // Any exception while reading the page, launching the activity or registering the
            // receiver is reported to the page as UNKNOWN_ERROR.
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
        }
    }

    /**
     * Builds the bridge answer from the picker's result. On RESULT_OK it copies each non-empty
     * field of the delivered address to AddressResult under its page-facing name, for example tel
     * to telNumber, area to countyName and areaCode to nationalCode. Empty fields keep
     * AddressResult's own initial values.
     */
    public void onReceiveData(final int resultCode, final Intent data, final BridgeCallback callback) {
        if (resultCode == Activity.RESULT_OK) {
            // On RESULT_OK, the intent must carry extras with a serializable "address" entry of
            // this type.
            DeliverAddrProvider.ArriveAddressInfo address = (DeliverAddrProvider.ArriveAddressInfo) data.getExtras().getSerializable("address");
            AddressResult addressResult = new AddressResult();
            if (!TextUtils.isEmpty(address.name)) {
                addressResult.name = address.name;
            }
            if (!TextUtils.isEmpty(address.tel)) {
                addressResult.telNumber = address.tel;
            }
            if (!TextUtils.isEmpty(address.province)) {
                addressResult.provinceName = address.province;
            }
            if (!TextUtils.isEmpty(address.area)) {
                addressResult.countyName = address.area;
            }
            if (!TextUtils.isEmpty(address.city)) {
                addressResult.cityName = address.city;
            }
            if (!TextUtils.isEmpty(address.cityCode)) {
                addressResult.cityCode = address.cityCode;
            }
            if (!TextUtils.isEmpty(address.street)) {
                addressResult.streetName = address.street;
            }
            if (!TextUtils.isEmpty(address.streetCode)) {
                addressResult.streetCode = address.streetCode;
            }
            if (!TextUtils.isEmpty(address.address)) {
                addressResult.detailInfo = address.address;
            }
            if (!TextUtils.isEmpty(address.lat)) {
                addressResult.latitude = address.lat;
            }
            if (!TextUtils.isEmpty(address.lon)) {
                addressResult.longitude = address.lon;
            }
            if (!TextUtils.isEmpty(address.areaCode)) {
                addressResult.nationalCode = address.areaCode;
            }
            if (!TextUtils.isEmpty(address.type)) {
                addressResult.type = address.type;
            }
            // The result is serialized to a JSON string by fastjson and parsed back into a
            // JSONObject, because sendJSONResponse takes that type.
            callback.sendJSONResponse(JSON.parseObject(JSON.toJSONString(addressResult)));
        } else {
            // Every result code other than RESULT_OK, including a missing one, is reported as
            // error code 11 with a user-cancelled message.
            callback.sendBridgeResponse(BridgeResponse.newError(11, "用户取消"));
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    /**
     * Returning null means this extension declares no permission of its own.
     */
    @Override
    public Permission permit() {
        return null;
    }

}
