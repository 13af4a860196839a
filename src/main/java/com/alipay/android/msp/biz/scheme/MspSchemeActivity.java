package com.alipay.android.msp.biz.scheme;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.core.context.MspContext;
import com.alipay.android.msp.core.context.MspContextManager;
import com.alipay.android.msp.drivers.actions.ActionsCreator;
import com.alipay.android.msp.drivers.actions.EventAction;
import com.alipay.android.msp.framework.statistics.StatisticManager;
import com.alipay.android.msp.framework.statistics.logfield.LogFieldEvent;
import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.ui.views.AbsActivity;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.beehive.eventbus.IEventSubscriber;
import com.alipay.mobile.beehive.eventbus.ThreadMode;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Subscribes to the event bus only for the e-bank result case, so that onEvent can resend the
 * parsed action once the matching plugin reports it has loaded.
 */
public class MspSchemeActivity extends AbsActivity implements IEventSubscriber {
    /**
     * When non-null, every method in this class and in its anonymous runnables delegates to this
     * hook instead of running its local logic.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * App id passed to startWalletApp when no context matches and the scheme biz type is
     * onEbankResult.
     */
    private static final String ALIPAY_BILL_APPID = "20000003";
    private static final String ALIPAY_SCHEME = "alipay";
    private static final String ALIPAY_SCHEME_WITH_HOST = (ALIPAY_SCHEME + "://" + "merchantpay");
    private static final String TAG = "MspSchemeActivity";
    /**
     * Taken from the synch query parameter. It stays -1 when the parameter is absent or not an
     * integer, and is then compared against context ids and event payloads.
     */
    private int mBizId;
    private EventAction mEventAction;
    private String mMethod;
    private String mParams;
    private String mSchemeBizType;
    private String mType;

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(bundle);
            // The activity has no lasting role. It parses and dispatches, then finishes in the
            // same call, while processing and logging continue off this call.
            distribute();
            finish();
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    private void distribute() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String dataString = getIntent().getDataString();
            String message = "onScheme:" + dataString;
            LogUtil.record(1, TAG, message);
            // Only a URI that parses fully produces an action. The statistics log below is sent
            // either way.
            if (isParseSchemeSuccess(dataString)) {
                this.mEventAction = new EventAction();
                this.mEventAction.setMspActionFromScheme(this.mType, this.mMethod, this.mParams);
                processEvent();
            }
            submitActionLog(dataString);
            return;
        }
        ipChange.ipc$dispatch("distribute.()V", new Object[]{this});
    }

    private void submitActionLog(final String dataString) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A plain new thread keeps the statistics submit off the caller. Any failure inside it
            // is only printed.
            new Thread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        try {
                            StatisticManager.submit("cashier_scheme_recv", new LogFieldEvent("-", "urlaction", dataString));
                        } catch (Throwable t) {
                            LogUtil.printExceptionStackTrace(t);
                        }
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            }).start();
            return;
        }
        ipChange.ipc$dispatch("submitActionLog.(Ljava/lang/String;)V", new Object[]{this, dataString});
    }

    private boolean isParseSchemeSuccess(String uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("isParseSchemeSuccess.(Ljava/lang/String;)Z", new Object[]{this, uri})).booleanValue();
        } else if (!TextUtils.equals(getIntent().getScheme(), ALIPAY_SCHEME)) {
            return false;
        } else {
            if (TextUtils.isEmpty(uri) || !uri.startsWith(ALIPAY_SCHEME_WITH_HOST)) {
                return false;
            }
            try {
                // path after "alipay://merchantpay/" up to the query: "<type>/<method>"
                String path = uri.substring(21, uri.indexOf("?"));
                // A path with no slash leaves a single element, so reading index 1 throws and
                // parsing fails. Extra segments past the second are ignored.
                String[] pathParts = path.split("/");
                this.mType = pathParts[0];
                this.mMethod = pathParts[1];
                // Defaults are reset on each parse so that absent parameters never keep earlier
                // values.
                this.mBizId = -1;
                this.mSchemeBizType = "";
                JSONObject params = new JSONObject();
                String[] pairs = uri.substring(uri.indexOf("?") + 1).split("&");
                for (String pair : pairs) {
                    String[] keyValue = pair.split("=");
                    // Pairs without "=" are skipped and do not appear in the parameters.
                    if (keyValue.length >= 2) {
                        String rawKey = keyValue[0];
                        // The value is everything after the first "=", so "k=a=b" gives key "k"
                        // and value "a=b" rather than only "a".
                        String rawValue = pair.substring(rawKey.length() + 1);
                        String key = rawKey.trim();
                        String value = rawValue.trim();
                        if (TextUtils.equals(key, "synch")) {
                            try {
                                // A bad synch value is logged but does not fail the parse, and
                                // mBizId stays -1.
                                this.mBizId = Integer.parseInt(value);
                            } catch (Throwable e) {
                                LogUtil.record(8, TAG, "bizId parse failed");
                            }
                        } else if (TextUtils.equals(key, "schemeBizType")) {
                            this.mSchemeBizType = value;
                        }
                        // All values are stored as strings, including synch. A repeated key
                        // overwrites the earlier value.
                        params.put(key, value);
                    }
                }
                this.mParams = params.toJSONString();
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
    }

    private void processEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Runs on TaskHelper, so the lookup and dispatch happen after onCreate has already
            // called finish.
            TaskHelper.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (MspContextManager.getInstance().getMspContextByBizId(MspSchemeActivity.this.mBizId) != null) {
                            MspContext mspContextByBizId = MspContextManager.getInstance().getMspContextByBizId(MspSchemeActivity.this.mBizId);
                            if (mspContextByBizId != null) {
                                // Marks the scheme-built action as a local event before it is fed
                                // to the context's ActionsCreator.
                                MspSchemeActivity.this.mEventAction.setFromLocalEvent(true);
                                ActionsCreator.get(mspContextByBizId).createEventAction(MspSchemeActivity.this.mEventAction);
                                if (TextUtils.equals(MspSchemeActivity.this.mSchemeBizType, "onEbankResult")) {
                                    // The same action is sent once more from onEvent when the
                                    // plugin for this biz id reports it has loaded.
                                    EventBusManager.getInstance().register(MspSchemeActivity.this, ThreadMode.CURRENT, "com.alipaysdk.broadcast.NOTIFY_PLUGIN_ONLOAD");
                                }
                            }
                        } else if (TextUtils.equals(MspSchemeActivity.this.getPackageName(), "com.eg.android.AlipayGphone") && TextUtils.equals(MspSchemeActivity.this.mSchemeBizType, "onEbankResult")) {
                            PhoneCashierMspEngine.getMspJump().startWalletApp(MspSchemeActivity.ALIPAY_BILL_APPID, null);
                        }
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("processEvent.()V", new Object[]{this});
    }

    @Override
    public void onEvent(String event, Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LogUtil.record(15, TAG, "mNotifyPluginOnLoadReceiver onEvent:" + event);
            if (TextUtils.equals(event, "com.alipaysdk.broadcast.NOTIFY_PLUGIN_ONLOAD")) {
                // Unregisters before checking the payload, so at most one notification is handled
                // per registration.
                EventBusManager.getInstance().unregister(this, "com.alipaysdk.broadcast.NOTIFY_PLUGIN_ONLOAD");
                // The event payload is expected to be the Integer biz id of the plugin that
                // loaded.
                int intValue = ((Integer) data).intValue();
                // Only a notification for the same biz id as the parsed synch value resends the
                // action. Others are logged and dropped.
                if (this.mBizId == intValue) {
                    MspContext mspContextByBizId = MspContextManager.getInstance().getMspContextByBizId(this.mBizId);
                    if (mspContextByBizId != null) {
                        this.mEventAction.setFromLocalEvent(true);
                        ActionsCreator.get(mspContextByBizId).createEventAction(this.mEventAction);
                    }
                } else {
                    LogUtil.record(15, TAG, "mNotifyPluginOnLoadReceiver bizId not match!");
                }
            }
        } else {
            ipChange.ipc$dispatch("onEvent.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, event, data});
        }
    }

    public static Object ipc$super(MspSchemeActivity activity, String methodSignature, Object... args) throws InstantReloadException {
        // Only one method signature, matched by string hash, is supported. It routes to the
        // superclass onCreate, and any other signature throws.
        if (methodSignature.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/alipay/android/msp/biz/scheme/MspSchemeActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    private void super$onCreate(Bundle bundle) {
        // Gives the dispatch path access to AbsActivity.onCreate, which cannot be called through
        // super from a static method.
        super.onCreate(bundle);
    }
}
