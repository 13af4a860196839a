/*
 * Runs a debug screen that accepts only the "hotChange" type. onCreate builds a
 * DebugMessageHandler, hands it and the activity to a HotSwapPresenter through DebugHelper.attach,
 * and looks up the loading view. The helper reports back by building a Message with createMessage
 * and passing it to the handler. The handler then hides the loading view, shows a success or error
 * toast and, unless told otherwise, closes the activity. Any other type shows an error toast and
 * finishes at once. Every method first checks the static $ipChange and, when it is set, hands the
 * call to it and skips its own body.
 */
package com.alibaba.triver.center.test;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.triver.kit.api.utils.ActivityUtils;
import com.alibaba.triver.kit.api.utils.ToastUtils;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.core.HotSwapPresenter;

public class TriverDebugActivity extends AppCompatActivity {

    /**
     * When non-null, each method of this class forwards its call to this object through
     * ipc$dispatch and returns without running its own code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Set only on the hotChange path and stays null otherwise.
     */
    private DebugHelper helper;
    /**
     * Stays null when the type is not hotChange or no view with that id is found, so setLoading
     * has to check it.
     */
    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        ActivityUtils.setup(this, true);
        // Created before the type check but used only when a helper is attached.
        DebugMessageHandler debugMessageHandler = new DebugMessageHandler(this);
        String type = getIntent().getStringExtra("type");
        if ("hotChange".equals(type)) {
            helper = new HotSwapPresenter();
            // attach stores the activity and handler on the helper before the presenter's onAttach
            // runs, so the presenter can build messages from then on.
            helper.attach(this, debugMessageHandler);
            loadingView = findViewById(R.id.loading);
        } else {
            ToastUtils.showError(this, "当前debug工具只支持热替换，其他类型暂不支持");
            finish();
        }
    }

    public void setLoading(boolean isLoading) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(isLoading)});
            return;
        }
        // When the view is absent the call does nothing.
        if (loadingView != null) {
            if (isLoading) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStop() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
    }

    // Patch entry point that forwards calls to the superclass implementations.
    public static Object ipc$super(TriverDebugActivity activity, String methodName, Object... args) throws InstantReloadException {
        // Matches the hash of the requested name against three fixed values, each calling one
        // super$ helper; a name with any other hash throws InstantReloadException.
        switch (methodName.hashCode()) {
            case -1504501726:
                activity.super$onDestroy();
                break;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                break;
            case 188604040:
                activity.super$onStop();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/triver/center/test/TriverDebugActivity"));
        }
        return null;
    }

    /**
     * Turns results posted by a DebugHelper into UI feedback on the activity it was created with.
     */
    public static class DebugMessageHandler extends Handler {

        public static transient volatile IpChange $ipChange;

        private TriverDebugActivity activity;

        private DebugMessageHandler(TriverDebugActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
                return;
            }
            Bundle data = msg.getData();
            // A Message with no data gets an empty Bundle, so the defaults below still apply.
            if (data == null) {
                data = new Bundle();
            }
            // A missing key defaults to true, so a message without autoClose closes the activity.
            boolean autoClose = data.getBoolean("autoClose", true);
            String message = data.getString("message");
            // what 1 means success and 0 means error, matching createMessage; any other value
            // shows no toast but can still close the activity.
            switch (msg.what) {
                case 0:
                    activity.setLoading(false);
                    ToastUtils.showError(activity, message);
                    break;
                case 1:
                    activity.setLoading(false);
                    ToastUtils.showSuccess(activity, message);
                    break;
            }
            if (autoClose) {
                activity.finish();
            }
        }
    }

    public abstract static class DebugHelper {

        public static transient volatile IpChange $ipChange;

        public Handler handler;
        public TriverDebugActivity activity;

        public void attach(final TriverDebugActivity activity, final Handler handler) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/center/test/TriverDebugActivity;Landroid/os/Handler;)V", new Object[]{this, activity, handler});
                return;
            }
            this.activity = activity;
            this.handler = handler;
            this.onAttach(activity, handler);
        }

        public abstract void onAttach(TriverDebugActivity activity, Handler debugMessageHandler);

        /**
         * Builds the Message but does not send it, and reads handler, so attach must run first.
         * Example: createMessage(false, false, "x", null) gives what 0 with message "x", which the
         * handler shows as an error toast while leaving the activity open.
         */
        public Message createMessage(boolean success, boolean autoClose, String msg, Bundle bundle) {
            if (null != $ipChange) {
                return (Message) $ipChange.ipc$dispatch("a.(ZZLjava/lang/String;Landroid/os/Bundle;)Landroid/os/Message;", new Object[]{this, new Boolean(success), new Boolean(autoClose), msg, bundle});
            }
            Message msgMsg = handler.obtainMessage();
            if (success) {
                msgMsg.what = 1;
            } else {
                msgMsg.what = 0;
            }
            Bundle data = new Bundle();
            data.putString("message", msg);
            data.putBoolean("autoClose", autoClose);
            // Merged last, so a "message" or "autoClose" key in bundle replaces the values set
            // above.
            if (bundle != null) {
                data.putAll(bundle);
            }
            msgMsg.setData(data);
            return msgMsg;
        }

        public Handler getHandler() {
            if (null != $ipChange) {
                return (Handler) $ipChange.ipc$dispatch("a.()Landroid/os/Handler;", new Object[]{this});
            }
            return handler;
        }

        public TriverDebugActivity getActivity() {
            if (null != $ipChange) {
                return (TriverDebugActivity) $ipChange.ipc$dispatch("b.()Lcom/alibaba/triver/center/test/TriverDebugActivity;", new Object[]{this});
            }
            return activity;
        }
    }

    /**
     * These helpers give ipc$super a way to reach the AppCompatActivity versions of the lifecycle
     * methods.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onStop() {
        super.onStop();
    }

}
