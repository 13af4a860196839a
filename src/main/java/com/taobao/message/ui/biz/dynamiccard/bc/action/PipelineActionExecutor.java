/*
 * Runs a card action string, which may be a JSON list of fallback actions, by trying each entry in
 * order until one succeeds. It then starts the successful entry's intent, hands the intent to the
 * caller, or waits for an activity result. pipelineCallAction calls parseAction to fill
 * pipelineList and routes each entry by its form to a VIEW-intent check, a custom intent from
 * TaskReceiverMgr, or ActionBridge.callMethod, reporting to the IActionCallback held in mCallback.
 * For activity results it registers mBroadcastReceiver and starts ActionTransActivity; the later
 * 'action_callback' broadcast reaches the same mCallback. setContext has to run first, since the
 * intent checks read mContext and launching uses the bridge's context.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.biz.dynamiccard.bc.action.activity.ActionTransActivity;
import com.taobao.message.uibiz.service.dynamiccard.IDynamicCardService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class PipelineActionExecutor {
    public static transient volatile IpChange $ipChange;

    /**
     * Matched with find(), so either alternative can match anywhere in the string, and each needs
     * at least one character after the '?'.
     */
    public static String OPEN_WXPUSH_SHOW = "wx://push\\?(.+)|wxtab://show\\?(.+)"; //wx://push? 和 wxtab://show?
    public static String OPEN_WEIXIN = "weixin://";
    private static final String TAG = PipelineActionExecutor.class.getName();
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 4; // Context.RECEIVER_NOT_EXPORTED
    private Context mContext;
    private ActionBridge actionBridge;

    /**
     * Rebuilt by every parseAction call; the order of entries is the order in which they are
     * tried.
     */
    private List<String> pipelineList = new ArrayList<>();

    /**
     * Overwritten by each pipelineCallAction and read later by the broadcast receiver, so a second
     * call before the broadcast arrives sends that result to the newer callback.
     */
    private IDynamicCardService.IActionCallback mCallback;

    public PipelineActionExecutor(ActionBridge actionBridge) {
        this.setActionBridge(actionBridge);
    }

    public void setContext(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setContext.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Intent checks use mContext, while launching and receiver registration use the bridge's
        // context, so both are set together here.
        mContext = context;
        getActionBridge().setContext(context);
    }

    private boolean parseAction(String action) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("parseAction.(Ljava/lang/String;)Z", new Object[]{this, action})).booleanValue();
        }
        // Cleared first so that entries from an earlier call are not tried again.
        pipelineList.clear();
        try {
            JSONArray actionArray = new JSONObject(action).getJSONArray("action");
            for (int i = 0; i < actionArray.length(); i++) {
                String actionStr = actionArray.getString(i);
                if (!TextUtils.isEmpty(actionStr)) {
                    pipelineList.add(actionStr);
                }
            }
        } catch (Exception e) {
            if (!TextUtils.isEmpty(action)) {
                pipelineList.add(action);
            } else {
                return false;
            }
        }
        return true;
    }

    public void pipelineCallAction(String actionGroup, IDynamicCardService.IActionCallback callback, ActionParam actionParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pipelineCallAction.(Ljava/lang/String;Lcom/taobao/message/uibiz/service/dynamiccard/IDynamicCardService$IActionCallback;Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionParam;)V", new Object[]{this, actionGroup, callback, actionParam});
            return;
        }
        mCallback = callback;
        // A null or empty action string and a JSON array with no usable entries both end here with
        // code 101.
        if (!parseAction(actionGroup) || pipelineList.isEmpty()) {
            if (mCallback != null) {
                mCallback.onError(101, "action is null");
            }
            return;
        }
        Iterator actionIter = pipelineList.iterator();
        ActionResult pipelineResult = null;
        boolean isExecuted = false;
        while (actionIter.hasNext()) {
            String action = (String) actionIter.next();
            String actionInfo = "callAction: " + action;
            // String scheme uri
            if (!TextUtils.isEmpty(action) && action.startsWith("taobao://")) {
                // taobao://
                Intent startIntent = new Intent("android.intent.action.VIEW", Uri.parse(action));
                pipelineResult = new ActionResult();
                pipelineResult.setIntent(startIntent);
                if (hasIntentHandler(mContext, startIntent)) {
                    pipelineResult.setSuccess(true);
                } else {
                    pipelineResult.setSuccess(false);
                }
            } else if (!TextUtils.isEmpty(action) && (action.startsWith("http://") || action.startsWith("https://"))) {
                //http:// https://

                Object destIntentObj = TaskReceiverMgr.getInstance().getCustomData(4, mContext, action);

                // A receiver set in TaskReceiverMgr may return a ready Intent for an http(s) URL
                // when asked with type 4, the context and the URL; anything else, including null
                // when no receiver is set, falls back to the VIEW intent check.
                if (destIntentObj instanceof Intent) {

                    Intent intent = (Intent) destIntentObj;
                    pipelineResult = new ActionResult();
                    pipelineResult.setIntent(intent);
                    pipelineResult.setSuccess(true);
                } else {
                    Intent startIntent = new Intent("android.intent.action.VIEW", Uri.parse(action));
                    pipelineResult = new ActionResult();
                    pipelineResult.setIntent(startIntent);
                    if (hasIntentHandler(mContext, startIntent)) {
                        pipelineResult.setSuccess(true);
                    } else {
                        pipelineResult.setSuccess(false);
                    }
                }
            } else if (!TextUtils.isEmpty(action) && matchPath(action, OPEN_WXPUSH_SHOW)) {
                Uri uri = Uri.parse(action);
                if (TextUtils.isEmpty(uri.getPath())) {
                    uri = uri.buildUpon().appendPath("defaultmethod").build();
                }
                pipelineResult = callAction(uri.toString(), actionParam);
            } else if (!TextUtils.isEmpty(action) && matchPath(action, OPEN_WEIXIN)) {
                Uri uri = Uri.parse(action);
                if (TextUtils.isEmpty(uri.getAuthority())) {
                    uri = uri.buildUpon().authority("defaultclass").build();
                }

                if (TextUtils.isEmpty(uri.getPath())) {
                    uri = uri.buildUpon().appendPath("defaultmethod").build();
                }
                pipelineResult = callAction(uri.toString(), actionParam);
            } else {
                // Every other entry, including schemes not matched above, goes to
                // ActionBridge.callMethod unchanged.
                pipelineResult = callAction(action, actionParam);
            }

            // The first successful entry ends the loop; a failed entry only leaves its
            // ActionResult behind so its error text can be reported.
            if (null != pipelineResult && pipelineResult.isSuccess()) {
                isExecuted = true;
                if (!pipelineResult.isActivityForResult() || null == pipelineResult.getIntent()) {
                    // With returnIntent set, the intent goes to the callback with RESULT_OK
                    // instead of being started, and the callback then also gets onSuccess below.
                    if (null != pipelineResult.getIntent() && actionParam.isReturnIntent()) {
                        if (mCallback != null) {
                            mCallback.onSuccessResultIntent(Activity.RESULT_OK, pipelineResult.getIntent());
                        }
                    } else if (null != pipelineResult.getIntent() && !actionParam.isReturnIntent()) {
                        Context context = getActionBridge().getContext();
                        Intent destIntent = pipelineResult.getIntent();
                        if (context != null) {
                            // An Application context has no task of its own, so NEW_TASK is
                            // required, and SINGLE_TOP with CLEAR_TOP reuses a running instance of
                            // the target instead of stacking a new one.
                            if (context instanceof Application) {
                                destIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                String tag = "以Application方式启动Activity:" + destIntent.getAction();
                            }
                            getActionBridge().getContext().startActivity(destIntent);
                        }
                    }
                } else {
                    // Registered before ActionTransActivity starts, so an 'action_callback'
                    // broadcast sent after the launch finds the receiver in place; the real target
                    // rides along under 'target_intent'.
                    registerBoradcastReceiver();
                    Intent intent = new Intent(getActionBridge().getContext(), ActionTransActivity.class);
                    intent.putExtra("target_intent", pipelineResult.getIntent());
                    if (getActionBridge().getContext() != null) {
                        getActionBridge().getContext().startActivity(intent);
                    }
                }
                break;
            }
        }
        if (mCallback != null) {
            // If no entry succeeded, the error is code 102 with the last tried entry's error text
            // when it has one, or a generic message otherwise.
            if (!isExecuted) {
                String errorInfo = "executor result error";
                if (null != pipelineResult && null != pipelineResult.getErrorInfo()) {
                    errorInfo = pipelineResult.getErrorInfo().getErrorInfo();
                }
                mCallback.onError(102, errorInfo);
            } else if (null != pipelineResult) {
                // After the loop breaks on a success, pipelineResult holds that success, so
                // onSuccess gets its data map.
                if (pipelineResult.isSuccess()) {
                    mCallback.onSuccess(pipelineResult.getDataMap());
                } else {
                    String errorInfo = "result is fail";
                    if (null != pipelineResult.getErrorInfo()) {
                        errorInfo = pipelineResult.getErrorInfo().getErrorInfo();
                    }
                    mCallback.onError(104, errorInfo);
                }
            } else {
                mCallback.onError(103, "result is null");
            }
        }
    }


    private boolean matchPath(String url, String regex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("matchPath.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, url, regex})).booleanValue();
        }
        // Compiles the pattern on each call and uses find(), so a match anywhere in the URL
        // counts.
        return Pattern.compile(regex).matcher(url).find();
    }

    private ActionResult callAction(String action, ActionParam param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ActionResult) ipChange.ipc$dispatch("callAction.(Ljava/lang/String;Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionParam;)Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionResult;", new Object[]{this, action, param});
        }
        // A null ActionResult from the bridge counts as a failure in the loop and moves on to the
        // next entry.
        return getActionBridge().callMethod(action, param);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }
            if (intent.getAction().equals("action_callback")) {
                Bundle extras = intent.getExtras();
                Object resultObj = extras.get("callback_data");
                // 'callback_code' defaults to 0 when the broadcast does not carry it.
                int requestCode = intent.getIntExtra("callback_code", 0);
                // A returned Intent is delivered once and mCallback is then cleared; without an
                // Intent the callback gets null and is kept.
                if (null != resultObj && resultObj instanceof Intent) {
                    Intent resultIntent = (Intent) resultObj;
                    if (mCallback != null) {
                        mCallback.onSuccessResultIntent(requestCode, resultIntent);
                    }
                    mCallback = null;
                } else if (mCallback != null) {
                    mCallback.onSuccessResultIntent(requestCode, null);
                }
            }
            // Unregistering after the first broadcast makes each registration one-shot, so every
            // for-result launch registers again.
            if (getActionBridge().getContext() != null) {
                getActionBridge().getContext().unregisterReceiver(mBroadcastReceiver);
            }
        }
    };

    public void registerBoradcastReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerBoradcastReceiver.()V", new Object[]{this});
            return;
        }
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action_callback");
        // The flag keeps the receiver closed to broadcasts from other apps from API 33. Before
        // that, a signature permission that only this app holds does the same.
        if (Build.VERSION.SDK_INT >= 33) {
            getActionBridge().getContext().registerReceiver(mBroadcastReceiver, myIntentFilter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            getActionBridge().getContext().registerReceiver(mBroadcastReceiver, myIntentFilter, getActionBridge().getContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public ActionBridge getActionBridge() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ActionBridge) ipChange.ipc$dispatch("getActionBridge.()Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionBridge;", new Object[]{this});
        }
        return actionBridge;
    }

    public void setActionBridge(ActionBridge actionBridge) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setActionBridge.(Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionBridge;)V", new Object[]{this, actionBridge});
        } else {
            this.actionBridge = actionBridge;
        }
    }

    public static boolean hasIntentHandler(Context context, Intent startIntent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("hasIntentHandler.(Landroid/content/Context;Landroid/content/Intent;)Z", new Object[]{context, startIntent})).booleanValue();
        }
        // Uses flags 0 and no package restriction, so any installed app's activity counts, unlike
        // Nav, which pins the intent to a package first.
        List<ResolveInfo> intentList = context.getPackageManager().queryIntentActivities(startIntent, 0);
        return intentList.size() > 0;
    }
}
