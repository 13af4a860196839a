/*
 * Base activity for screens driven by the shared BizRouter that ControllerHolder keeps. onCreate
 * binds the activity to the router. onActivityResult hands each result to the router's result
 * listener. onDestroy tears the router down when the destroyed activity is the router's entrance
 * screen. Each lifecycle method first reads the static $ipChange field; when it is set, the call
 * and its arguments go there instead of running the body, and ipc$super with the private super$
 * methods lets that replacement reach the AppCompatActivity versions. getTaopaiParams reads entry
 * parameters from a launching intent.
 */
package com.taobao.taopai.business.bizrouter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.WindowInsetsUtils;

import app.media.TaopaiLog;

/**
 * $ipChange is static, so one value applies to every instance of this class and of its subclasses.
 */
public class BaseControllerActivity extends AppCompatActivity {public static transient volatile IpChange $ipChange;

    private BasePublishController ctrlCallback;
    /**
     * Cleared on every onStart; onDestroy releases the router only while this is false.
     */
    private boolean killByMemory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            // Kept for its side effect only: on first use it creates the shared router from this
            // activity's intent, and on every call it makes this activity the router's current
            // one.
            ControllerHolder.getController(this);
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
        } else {
            super.onStart();
            killByMemory = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The two ints are boxed into Integer objects so they fit the Object[] that the
            // forwarded call takes.
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // getController also rebinds the router to this activity before the listener is
            // fetched.
            BizRouter ctrl = ControllerHolder.getController(this);
            if (ctrl != null) {
                BasePublishController callback = ctrl.getResultListener();
                if (callback != null) {
                    // The listener gets the raw request and result codes plus this activity, so it
                    // decides the next step itself.
                    callback.onResult(requestCode, resultCode, data, this);
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
        } else {
            super.onNewIntent(intent);
            BizRouter ctrl = ControllerHolder.getController(this);
            if (ctrl != null) {
                ctrl.getResultListener();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", new Object[]{this, outState});
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
            // isReleased is true when no router exists or the router reports no workflow. In that
            // case nothing is torn down and getController is not called, since that call would
            // build a fresh router during destruction.
            if (!ControllerHolder.isReleased()) {
                BizRouter ctrl = ControllerHolder.getController(this);
                // Only the entrance activity ends the flow; destroying any other screen leaves the
                // router and its state in place.
                if (ctrl.isEntranceActivity(this) && !killByMemory) {
                    TaopaiLog.logError("Taopai", "is entrance activity, destroy: " + BaseControllerActivity.this.getClass().getName());
                    // reset runs here and again inside releaseController, which then drops the
                    // static reference so the next getController builds a new router.
                    ctrl.reset();
                    ControllerHolder.releaseController();
                }
            }
        }
    }

    public TaopaiParams getTaopaiParams(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TaopaiParams) ipChange.ipc$dispatch("getTaopaiParams.(Landroid/content/Intent;)Lcom/taobao/taopai/business/common/model/TaopaiParams;", new Object[]{this, intent});
        } else {
            TaopaiParams params;
            // The serialized extra wins, and the data URI is parsed only when that extra is
            // absent. Example: an intent with data but no extra goes through TaopaiParams.from,
            // while an intent with both uses the extra.
            if (intent.getSerializableExtra("taopai_enter_param") == null && intent.getData() != null) {
                params = TaopaiParams.from(intent.getData());
            } else {
                params = (TaopaiParams) intent.getSerializableExtra("taopai_enter_param");
            }
            // Reached with null when neither the extra nor the data URI is present, or when
            // TaopaiParams.from returns null; callers must handle a null result.
            if (params == null) {
                return null;
            }

            // Applied to every non-null result before it is returned.
            WindowInsetsUtils.disableRestrictedFeatures(params);

            return params;
        }
    }

    // Dispatches hot-patched super calls by the hash code of the method signature.
    public static Object ipc$super(BaseControllerActivity activity, String methodName, Object... args)
            throws InstantReloadException {
        // A name whose hash matches no case throws InstantReloadException naming the method, its
        // hash and this class.
        switch (methodName.hashCode()) {
            case -2147180915:
                activity.super$onSaveInstanceState((Bundle) args[0]);
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 1257714799:
                activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        (Intent) args[2]);
                return null;
            case 1264052993:
                activity.super$onNewIntent((Intent) args[0]);
                return null;
            case 2133689546:
                activity.super$onStart();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/business/bizrouter/BaseControllerActivity"));
        }
    }

    /**
     * Each super$ method calls the AppCompatActivity implementation directly, skipping this
     * class's override and its $ipChange check, so ipc$super does not re-enter the forwarded
     * method.
     */
    private void super$onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void super$onStart() {
        super.onStart();
    }
}
