/*
 * Hosts the cart screen. onCreate either forwards to a hybrid URL taken from the launch intent and
 * finishes, or inflates the cart layout and places a CartFragment in its root container. After
 * that, key presses and activity results are offered to that fragment. The screen reports that it
 * needs login and uses immersive status, and the remaining lifecycle callbacks only add log lines.
 * Each method first hands the call to $ipChange when that hook is set and then skips its own body.
 */
package com.taobao.homeai.trade.cart;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.cart.util.CartHybridUtil;
import com.taobao.homeai.trade.cart.util.CartUtil;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;
import com.ut.mini.UTAnalytics;

public class CartBaseActivity extends CustomBaseActivity {

    public static transient volatile IpChange $ipChange;

    public static final String TAG = "CartBaseActivity";
    /**
     * Null until onCreate builds it, and it stays null when onCreate redirects, which is why the
     * forwarding methods check it.
     */
    private CartFragment cartFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        LogFacade.logInfo(TAG, "onCreate");

        // check if should redirect to the url
        String hybridUrl = CartHybridUtil.getH5UrlFromIntent(getIntent());
        // The intent's data string is joined with the hybrid URL. Only a non-empty result triggers
        // the redirect; otherwise the native cart is shown.
        if (CartHybridUtil.isHybridUrl(hybridUrl)) {
            String uriString = CartUtil.joinQueryString(getIntent().getDataString(), hybridUrl);
            if (!TextUtils.isEmpty(uriString)) {
                Nav.from(this).toUri(Uri.parse(uriString));
                // Finishing and returning here skips setContentView and fragment creation, so the
                // activity shows nothing before it closes.
                finish();
                return;
            }
        }

        setContentView(R.layout.cart_activity_layout);
        UTAnalytics.getInstance().getDefaultTracker().skipPage(this);
        // On a fresh instance the field is always null at this point, so each onCreate makes a new
        // fragment. replace then swaps out any fragment already in the root container under the
        // resource tag, and commit applies it asynchronously.
        if (cartFragment == null) {
            cartFragment = new CartFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                       .replace(R.id.cart_activity_root, cartFragment,
                                getResources().getString(R.string.cart_fragment_tag)).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event});
        }
        // The fragment gets the key first. Default handling, such as back, runs only when its
        // panel returns false and does not consume the key.
        if (cartFragment != null && cartFragment.onPanelKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling. When the redirect path left no fragment, the result
        // goes nowhere.
        if (cartFragment != null) {
            cartFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isImmersiveStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isImmersiveStatus.()Z", new Object[]{this});
        }

        // Returns a fixed true unless the hook answers, and isLoginRequired below does the same.
        return true;
    }

    @Override
    public boolean isLoginRequired() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isLoginRequired.()Z", new Object[]{this});
        }

        return true;
    }

    public CartFragment getCartFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CartFragment) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/trade/cart/CartFragment;", new Object[]{this});
        }

        // May return null before onCreate or after a redirect.
        return cartFragment;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        LogFacade.logInfo(TAG, "onResume");
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        LogFacade.logInfo(TAG, "onPause");
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        super.onStop();
        LogFacade.logInfo(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        LogFacade.logInfo(TAG, "onDestroy");
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }
        super.finish();
        // CartActivity overrides this to leave ActivityStack before calling here, so its entry is
        // gone before this log line is written.
        LogFacade.logInfo(TAG, "finish");
    }
}
