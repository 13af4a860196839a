/*
 * Hosts the order confirmation page built by PurchasePage and passes lifecycle events and activity
 * results on to it. onCreate runs trade setup and then takes one of three paths: it sends the user
 * to login and closes, skips setup when a downgrade check applies, or builds the page. On the
 * build path it also turns on the immersive status bar and sends a prepay broadcast restricted to
 * this app's package. purchaseController is only created on the full path, so every later
 * lifecycle method checks it for null.
 */
package com.taobao.homeai.trade.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.taobao.android.purchase.core.PurchasePage;
import com.taobao.android.purchase.core.utils.BuildOrderContext;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.trade.TradeInitializer;
import com.taobao.homeai.trade.TradeTracker;
import com.taobao.homeai.trade.purchase.theme.PurchaseThemeConfig;
import com.taobao.tao.util.SystemBarDecorator;

import java.util.HashMap;
import java.util.Map;

import app.core.CrashDowngradeChecker;
import app.core.OrderDowngradeConfig;
import app.core.OrderDowngradeSubscriber;
import app.core.OrderResultDispatcher;
import app.core.OrderSubmitSuccessSubscriber;
import app.core.PluginManager2;

public class PurchaseActivity extends AppCompatActivity {

	private PurchasePage purchaseController;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before any branch, so it runs even when the screen closes at once for login.
		TradeInitializer.init();
		if (!HomeLogin.getInstance().isSessionValid()) {
			HomeLogin.getInstance().requestLoginWithExtras(true,null,null);
			finish();
		} else if (OrderDowngradeConfig.forceNavToOldPurchase(this)
				||
				CrashDowngradeChecker.shouldCrashDowngrade(PurchaseActivity.this)
				) {
			// downgraded: the page is not set up
		}else {
			initViews(savedInstanceState);
			setupImmersiveStatusBar();
			sendPrepayBroadcast();
		}
	}

	public void initViews(Bundle savedInstanceState) {
		purchaseController = new PurchasePage(this);
		purchaseController.setLayout(R.layout.activity_create_order);
		purchaseController.clearView();
		purchaseController.getThemeManager().setThemeConfig(new PurchaseThemeConfig());
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		purchaseController.getViewManager().register("addressRemind", "address");

		// Plugins and the submit and downgrade handlers are registered before buildPurchasePage,
		// the last step here.
		purchaseController.loadPluginsFromAsset(getApplicationContext(),
				"ext/purchase_ext_plugins.json");
		registerHandlers();

		Map<String, String> fields = null;
		// If the build parameters cannot be read, fields stays null and the BuildOrderContext is
		// created with null.
		try {
			fields = purchaseController.getRequest().getBuildParams().getParams();
		} catch (Exception ignore) {

		}
		BuildOrderContext fileUploadOptions = new BuildOrderContext(purchaseController.getActivity(), fields);
		purchaseController.getStateTracker().register(new OrderResultDispatcher(fileUploadOptions));

		// Building the page comes last, after the layout, theme, plugins, handlers and result
		// dispatcher are all in place.
		purchaseController.buildPurchasePage();
	}

	private void registerHandlers() {
		PluginManager2 pluginManager2 = purchaseController.getPluginManager();
		pluginManager2.registerPlugin("submitSuccess", new OrderSubmitSuccessSubscriber());
		pluginManager2.registerPlugin("downgrade", new OrderDowngradeSubscriber());
	}

	private void setupImmersiveStatusBar() {
		SystemBarDecorator decorator = new SystemBarDecorator(this);
		decorator.enableImmersiveStatusBar(true);
	}

	private void sendPrepayBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.alipay.phonecashier.prepay");
		intent.setPackage("com.taobao.homeai");
		sendBroadcast(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode ,data);
		// Request code 4321 is the one PayNavigator.navigateForResult uses. A successful return
		// from it closes this screen with result code 10001, and all other results go to the page
		// controller when it exists.
		if (requestCode == 4321
				&& resultCode == Activity.RESULT_OK) {
			setResult(10001);
			finish();
		} else {
			if (purchaseController != null) {
				purchaseController.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (purchaseController != null) {
			purchaseController.onPageResume();
		}
		// A page view is tracked on each resume, also when the page was downgraded and never
		// built.
		Map<String, String> param = new HashMap<>();
		param.put("spm-cnt","a212qk.12890988.0.0");
		TradeTracker.trackPage(this, "Page_iHomeAPP_Place", param);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The controller is destroyed before super.onDestroy, while the activity is still alive.
		if (purchaseController != null) {
			purchaseController.onDestroy();
		}
		super.onDestroy();
	}

}
