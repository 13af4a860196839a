/*
 * Declares cart callbacks for refresh, state, response, lifecycle, edit/visibility toggles,
 * business results and reset, whose default bodies do nothing unless the static $ipChange hook is
 * installed. Each method reads that shared hook once and, if it is present, hands it a key string
 * and an Object array that starts with the receiving instance and then holds the arguments in
 * declaration order, with booleans boxed. Subclasses override the callbacks they need, and because
 * no method calls another, they can be invoked in any order.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.business.CartSyncInfo;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Every method has the same shape: a no-op body that is routed to the hook when one is set.
 * Because the hook is static, installing it affects every instance and subclass at once.
 */
public abstract class CartActionListener {
    // Hot-patch hook: when set, calls are routed to the patch by their signature string.
    public static transient volatile IpChange $ipChange;

    /**
     * Without a hook this is a no-op; with one, the flag becomes the second element of the
     * forwarded array.
     */
    public void onRefreshState(boolean readonly) {
        // Copying the volatile field into a local means the null check and the call see the same
        // hook, even if another thread clears it between the two.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The key is a short name followed by a JVM method descriptor: "(Z)V" means one
            // boolean parameter and a void return. The descriptor is what separates this call from
            // the other "a." keys.
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(readonly)});
        }
    }

    /**
     * The two flags go into the array in parameter order, refresh then addCart, as indexes 1 and 2
     * after the instance.
     */
    public void onStateChanged(boolean refresh, boolean addCart) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The key shares the name "a" with onRefreshState, onResponse and onPrepare; only
            // "(ZZ)V", two booleans, sets it apart.
            ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, new Boolean(refresh), new Boolean(addCart)});
        }
    }

    /**
     * The response reference is forwarded unchanged, so a null response reaches the hook as a null
     * array element.
     */
    public void onResponse(MtopResponse response, boolean more) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;Z)V", new Object[]{this, response, new Boolean(more)});
        }
    }

    /**
     * With no parameters, the forwarded array holds only the instance itself.
     */
    public void onPrepare() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        }
    }

    public void onRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        }
    }

    public void onClear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

    /**
     * The setters reuse the names b to e from the no-argument callbacks and are told apart by the
     * "(Z)V" descriptor instead of "()V".
     */
    public void setEditable(boolean editable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(editable)});
        }
    }

    public void setVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Z)V", new Object[]{this, new Boolean(visible)});
        }
    }

    public void setEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Z)V", new Object[]{this, new Boolean(enabled)});
        }
    }

    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Z)V", new Object[]{this, new Boolean(selected)});
        }
    }

    /**
     * Both the result object and the boxed flag are forwarded as is; no check is made on the
     * result before dispatch.
     */
    public void onBusinessResult(CartSyncInfo result, boolean requestBatch) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/business/b;Z)V", new Object[]{this, result, new Boolean(requestBatch)});
        }
    }

    /**
     * Uses name "g", the next free name among the no-argument callbacks after onClear's "f".
     */
    public void onReset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        }
    }
}
