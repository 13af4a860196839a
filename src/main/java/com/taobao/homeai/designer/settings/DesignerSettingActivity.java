/*
 * Shows a settings screen built from a SimpleLiquidFragment and handles a "switchIdentity" tap on
 * one of its cells. The tap flips the flag stored on the cell at once, redraws the cell, then
 * sends a request carrying the new value. On success it broadcasts a user-info refresh; on failure
 * it restores the old value and shows a toast. onResume and onPause report page enter and leave to
 * tracking under the same page name.
 */
package com.taobao.homeai.designer.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.cmykit.utils.CellUtils;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportActivity;

public class DesignerSettingActivity extends SupportActivity {

	/**
	 * When set, each method forwards its call and arguments here instead of running its own body.
	 */
	public static transient volatile IpChange $ipChange;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
			return;
		}

		super.onCreate(savedInstanceState);
		// Light status-bar icons need API 23, so older devices keep the default status bar look
		// and color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			View decor = window.getDecorView();
			int ui = decor.getSystemUiVisibility();
			ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			decor.setSystemUiVisibility(ui);
			window.setStatusBarColor(Color.parseColor("#FEFEFE"));
		}

		// The root gets a generated id because loadRootFragment places the fragment by container
		// id.
		final FrameLayout root = new FrameLayout(this);
		root.setId(View.generateViewId());
		setContentView(root);
		// The fragment is created before the tap handler so the handler can capture it and redraw
		// cells through it.
		final SimpleLiquidFragment fragment = new SimpleLiquidFragment().init("2019110501", null, "设计师身份",true,false);
		fragment.setOnTapDecoration(new SimpleLiquidFragment.TapDecoration() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void onTap(@NonNull View decoration, @NonNull Object[] paramList, @Nullable final BaseCell cell) {
				IpChange change = $ipChange;
				if (change != null) {
					change.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, decoration, paramList, cell});
					return;
				}

				try {
					// paramList holds the action name, the key and the current value as a string.
					// Boolean.parseBoolean yields false for anything but "true" in any case, so a
					// missing or odd value reads as not showing and the switch turns on.
					if (paramList.length >= 3 && TextUtils.equals((CharSequence) paramList[0], "switchIdentity")) {
						final String identifyKey = (String) paramList[1];
						final boolean isShowing = Boolean.parseBoolean((String) paramList[2]);
						// The cell shows the new state before the request answers; e.g. a current
						// value of "true" stores "false" now, and onFailure writes "true" back.
						CellUtils.putValue(cell.l, identifyKey, String.valueOf(!isShowing));
						fragment.updateCell(cell);

						HashMap params = new HashMap<>();
						MtopCallSender requestSender = new MtopCallSender("2019092501", new MtopResultCallback() {
							public static transient volatile IpChange $ipChange;

							@Override
							public void onSuccess(BaseMtopRequest request, String response, boolean fromCache) {
								IpChange change = $ipChange;
								if (change != null) {
									change.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, response, new Boolean(fromCache)});
									return;
								}

								// Other screens holding user info are told through a local
								// broadcast to reload; the cell already shows the new value, so
								// nothing is redrawn here.
								LocalBroadcastManager.getInstance(IHomeAppEnv.getInstance().getApplication()).sendBroadcast(new Intent("ihome.userinfo.refresh"));
							}

							@Override
							public void onFailure(BaseMtopRequest request, String error, boolean isMtopError) {
								IpChange change = $ipChange;
								if (change != null) {
									change.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, error, new Boolean(isMtopError)});
									return;
								}

								// A failure that arrives once the activity is finishing skips both
								// the rollback and the toast.
								if (isFinishing()) {
									return;
								}
								try {
									// roll the switch back to its previous state
									CellUtils.putValue(cell.l, identifyKey, String.valueOf(isShowing));
									fragment.updateCell(cell);
									HomeToast.makeText(IHomeAppEnv.getInstance().getApplication(), "操作失败，请稍后再试", 0).show();
								} catch (Exception e) {
									// ignored.
								}
							}
						}, "designer_identity_write");
						params.put("serviceCode", "designer_identity_write");
						// The request carries the new value, which is the opposite of the state
						// before the tap.
						params.put("showDesignerIdentity", !isShowing);
						requestSender.send(params, false);
						
						HashMap<String, String> stat = new HashMap<>();
						// mode records the state before the tap: "1" means the identity was
						// showing and is being hidden.
						stat.put("mode", isShowing ? "1" : "0");
						TrackingUtils.trackClickEvent("Page_iHomeAPP_Setting_Designer", "DesignerDisplay", stat);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		loadRootFragment(root.getId(), fragment);
	}

	@Override
	public void onResume() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onResume.()V", new Object[]{this});
			return;
		}

		super.onResume();
		// Uses the same page name and id as onPause, so each enter event pairs with a leave event.
		TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_Setting_Designer", true, "13650112");
	}

	@Override
	public void onPause() {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onPause.()V", new Object[]{this});
			return;
		}

		super.onPause();
		TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_Setting_Designer", false, "13650112");
	}

	/**
	 * Lets the forwarded implementation reach the superclass versions of onCreate, onResume and
	 * onPause, picked by the hash code of the given method name; any other name throws
	 * InstantReloadException.
	 */
	public static Object ipc$super(DesignerSettingActivity activity, String name, Object... args) throws InstantReloadException {
		switch (name.hashCode()) {
			case -1512649357:
				activity.super$onResume();
				return null;
			case -641568046:
				activity.super$onCreate((Bundle) args[0]);
				return null;
			case 797441118:
				activity.super$onPause();
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/designer/settings/DesignerSettingActivity"));
		}
	}

	/**
	 * These wrappers expose the superclass methods to ipc$super, which cannot call super directly
	 * from a static context.
	 */
	private void super$onPause() {
		super.onPause();
	}

	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void super$onResume() {
		super.onResume();
	}
}
