/*
 * Shows a web page in a floating fragment over the activity and removes it again, tying its
 * dismissal back to the cart engine. The constructor creates one fragment for the manager's whole
 * life and registers a listener that, on dismiss, unchecks the engine's footer data and refreshes
 * areas with 4. showUrl adds that fragment to its container only when the activity is a
 * FragmentActivity that is not finishing and the URL is non-empty. The dismiss methods and onKey
 * act only while the fragment is added.
 */
package com.taobao.homeai.trade.cart.vessel;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.taobao.homeai.R;

/**
 * Float manager.
 */
public class VesselFloatManager {
    private Activity activity;
    private VesselFloatFragment fragment;

    private com.alibaba.android.cart.kit.core.AbsCartEngine cartKitCore;

    public VesselFloatManager(Activity activity, com.alibaba.android.cart.kit.core.AbsCartEngine cartKitCore){
        this.activity = activity;
        this.fragment = new VesselFloatFragment();
        this.cartKitCore = cartKitCore;
        fragment.setOnDismissListener(new FloatFragment.DismissListener() {
            @Override
            public void onDismiss() {
                // The engine may be null, and then dismissing changes no cart state.
                if(VesselFloatManager.this.cartKitCore != null){
                    VesselFloatManager.this.cartKitCore.getFooterData().setChecked(false);
                    VesselFloatManager.this.cartKitCore.refreshAreas(4);
                }
            }
        });
    }

    public void showUrl(String pageUrl) {
        if(this.activity != null && this.activity instanceof FragmentActivity){
            if(!this.activity.isFinishing()){
                // The isAdded check stops the single fragment instance from being added a second
                // time while it is already showing.
                if(this.fragment != null && !this.fragment.isAdded()){
                    if(!TextUtils.isEmpty(pageUrl)){
                        FragmentActivity activity = (FragmentActivity)this.activity;
                        // The URL is set before the transaction is committed, so the fragment has
                        // it by the time it attaches.
                        fragment.setUrl(pageUrl);
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.layout_coupon_fragment,fragment,VesselFloatFragment.TAG);
                        transaction.commit();
                    }
                }
            }
        }
    }

    public void dismissAnimated(){
        if(this.fragment != null && this.fragment.isAdded()){
            this.fragment.dismissWithAnimation();
        }
    }

    public void dismiss(){
        if(this.fragment != null && this.fragment.isAdded()){
            this.fragment.dismiss();
        }
    }


    public boolean onKey(int keyCode, KeyEvent event){
        // Back is consumed only while the float is shown: returning true tells the caller it was
        // handled, while false leaves normal back handling to proceed.
        if(keyCode == KeyEvent.KEYCODE_BACK && this.fragment != null && this.fragment.isAdded()){
            dismissAnimated();
            return true;
        }
        return false;
    }
}
