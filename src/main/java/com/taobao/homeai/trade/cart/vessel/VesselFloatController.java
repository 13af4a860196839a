/*
 * Shows a page loaded by URL in a bottom float fragment over a cart activity, and hides it again.
 * The constructor creates one VesselFloatFragment, and showUrl adds it into the
 * layout_coupon_fragment container. dismiss, dismissWithAnimation and onKeyDown act only while
 * that fragment is added. When the fragment reports that it was dismissed, the listener sets the
 * cart footer's checked flag to false and refreshes cart areas with code 4, so the footer follows
 * the float window.
 */
package com.taobao.homeai.trade.cart.vessel;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * 底部浮窗 控制器
 */
public class VesselFloatController {
    /**
     * When set, each method here hands its call and arguments to ipc$dispatch and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private VesselFloatFragment floatFragment;
    private Activity activity;
    private AbsCartEngine cartEngine;

    /**
     * One fragment instance is created per controller and reused by every showUrl call, which is
     * why showUrl does nothing while it is still added.
     */
    public VesselFloatController(Activity activity, AbsCartEngine cartEngine) {
        this.activity = activity;
        floatFragment = new VesselFloatFragment();
        this.cartEngine = cartEngine;
        floatFragment.setOnDismissListener(new FloatFragment.DismissListener() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void onDismiss() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                // With no engine, dismissal changes nothing. The footer flag is cleared before
                // refreshAreas, so the refreshed area shows it unchecked.
                if(VesselFloatController.this.cartEngine != null){
                    VesselFloatController.this.cartEngine.getFooterData().setChecked(false);
                    VesselFloatController.this.cartEngine.refreshAreas(4);
                }
            }
        });
    }

    public void showUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        // Fragment transactions need a FragmentActivity's support manager. A finishing activity is
        // skipped so nothing is committed into a host that is closing.
        if (activity == null || !(activity instanceof FragmentActivity) || activity.isFinishing())
            return;
        // If the fragment is already added, the float is showing; adding the same instance a
        // second time would throw, so repeated calls are ignored.
        if (floatFragment == null || floatFragment.isAdded())
            return;
        if (TextUtils.isEmpty(url)) return;
        // setUrl only records the URL and its type. Loading happens later, when the fragment's
        // initView reads mUrl.
        floatFragment.setUrl(url);
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_coupon_fragment, floatFragment, VesselFloatFragment.TAG);
        // commit() is scheduled rather than run at once, so isAdded() can still be false right
        // after this returns.
        transaction.commit();
    }

    /**
     * Does nothing unless the fragment is added; the animation itself is handled by the fragment.
     */
    public void dismissWithAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (floatFragment != null && floatFragment.isAdded()) {
            floatFragment.dismissWithAnimation();
        }
    }

    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        if (floatFragment != null && floatFragment.isAdded()) {
            floatFragment.dismiss();
        }
    }

    /**
     * Returns true only when back is pressed while the float is added, telling the caller the
     * event is consumed; every other key or state returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event});
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != floatFragment && floatFragment.isAdded()) {
                dismissWithAnimation();
                return true;
            }
        }
        return false;
    }
}
