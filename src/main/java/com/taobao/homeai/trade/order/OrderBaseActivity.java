/*
 * Base activity for the order screens: it sets up event handling and refreshes after a payment
 * result. onCreate runs SeerInitializer.init(), and initEvent, which this class does not call
 * itself, registers one handler per parameter class on this activity's event bus, sends a prepay
 * broadcast and registers a local receiver for payment success and failure. The receiver only sets
 * mNeedRefresh; the next onResume posts an EmptyParam on the bus and clears the flag. onDestroy
 * unregisters the receiver and removes the bus stored under getNamespace().
 */
package com.taobao.homeai.trade.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.foundation.base.LiteTaoBaseActivity;
import com.taobao.homeai.trade.SeerInitializer;

import app.media.EventIdRegistry;
import app.media.CancelOrderParam;
import app.media.ConfirmGoodParam;
import app.media.ConfirmAndPayParam;
import app.media.DeleteOrderParam;
import app.media.OpenUrlParam;
import app.media.PayParam;
import app.media.EmptyParam;
import app.media.RemindDeliveryParam;
import app.media.CancelOrderHandler;
import app.media.ConfirmGoodHandler;
import app.media.ContractHandler;
import app.media.DeleteOrderHandler;
import app.media.NavigateHandler;
import app.media.PayHandler;
import app.media.DeliveryNotifyEventHandler;

public class OrderBaseActivity extends LiteTaoBaseActivity {

    /**
     * Set only by mAlipayReceiver and cleared in onResume, so several payment results before one
     * resume produce one post.
     */
    public boolean mNeedRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SeerInitializer.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting happens on resume rather than in onReceive, so the refresh runs once the screen
        // is visible again.
        if (mNeedRefresh) {
            EventCenter.getBusFor(this).post(new EmptyParam());
            mNeedRefresh = false;
        }
    }

    public void initEvent() {
        // Each handler is keyed by the id EventIdRegistry gives its parameter class, so posting an
        // instance of that class reaches the matching handler.
        EventCenter.getBusFor(this).register(EventIdRegistry.getClassId(OpenUrlParam.class), new NavigateHandler(this));
        EventCenter.getBusFor(this).register(EventIdRegistry.getClassId(PayParam.class), new PayHandler(this));
        EventCenter.getBusFor(this).register(EventIdRegistry.getClassId(CancelOrderParam.class), new CancelOrderHandler(this));
        EventCenter.getBusFor(this).register(EventIdRegistry.getClassId(RemindDeliveryParam.class), new DeliveryNotifyEventHandler(this));
        EventCenter.getBusFor(this).register(EventIdRegistry.getClassId(ConfirmGoodParam.class), new ConfirmGoodHandler(this));
        EventCenter.getBusFor(this).register(EventIdRegistry.getClassId(DeleteOrderParam.class), new DeleteOrderHandler(this));
        EventCenter.getBusFor(this).register(EventIdRegistry.getClassId(ConfirmAndPayParam.class), new ContractHandler(this));
        alipayPreload();
        registerAliPayBroadcast();
    }

    public String getNamespace() {
        // Joins the simple class name and hashCode(); for example "OrderDetailActivity" with hash
        // 1234 gives "OrderDetailActivity1234", so two live instances of one subclass normally get
        // different names.
        return getClass().getSimpleName() + hashCode();
    }

    private void alipayPreload() {
        Intent intent = new Intent();
        intent.setAction("com.alipay.phonecashier.prepay");
        // setPackage limits delivery of this global broadcast to receivers in that package.
        intent.setPackage("com.taobao.homeai");
        sendBroadcast(intent);
    }

    private void registerAliPayBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alipay.android.app.pay.ACTION_PAY_SUCCESS");
        filter.addAction("com.alipay.android.app.pay.ACTION_PAY_FAILED");

        // The field is set by its initializer before onCreate and nulled only in onDestroy, so
        // this check skips registration once the activity is destroyed.
        if (mAlipayReceiver != null) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mAlipayReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        if (mAlipayReceiver != null) {
            // Exceptions from unregistering are ignored so that the bus removal and
            // super.onDestroy still run.
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mAlipayReceiver);
            } catch (Exception ignored) {
            }
            // Nulling the field makes a repeated onDestroy skip the unregister.
            mAlipayReceiver = null;
        }
        EventCenter.removeBus(getNamespace());
        super.onDestroy();
    }

    private BroadcastReceiver mAlipayReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.alipay.android.app.pay.ACTION_PAY_SUCCESS".equals(intent.getAction()) || "com.alipay.android.app.pay.ACTION_PAY_FAILED".equals(intent.getAction())) {
                // 需要刷新列表
                mNeedRefresh = true;
            }
        }
    };

}
