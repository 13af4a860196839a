/*
 * Shows the login screen that lets the user sign in through the Taobao app (SSO) or through an
 * in-app account flow, and reports page views, clicks and outcomes to tracking. Both login buttons
 * first require the protocol checkbox, asking through a confirm dialog when it is unchecked, then
 * innerLogin records which route was taken in isSsoLogin. The login result arrives later as a
 * local broadcast, which the receiver registered in onCreate turns into tracking, the mHasSuccess
 * flag, closing the page and starting the stored ActionCallbacks. When an SSO attempt was
 * dismissed or returns without success, showAnimation pulses the account-login button, and its end
 * listener resets the shared flags so it plays only once per attempt.
 */
package com.taobao.homeai.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.utils.SharedPreferencesUtil;
import com.taobao.android.nav.Nav;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.R;
import com.taobao.homeai.activity.AlipaySSOResultActivity;
import com.taobao.homeai.activity.FragmentContainerActivity;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.dialog.ProtocolConfirmDialog;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.proxy.abtest.biz.impl.AbTestManager;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.IHomeCommonOrangeUtil;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.router.annotation.RouterRule;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import app.media.ABTestUtils;
import app.media.ActionCallbacks;
import app.media.ActivityStack;
import app.media.ReleasableHolder;

/**
 * 自定义登录页面
 */
@RouterRule("ihome://m.ihome.com/login")
public class CustomSsoFragment extends SupportFragment implements View.OnClickListener {

    /**
     * Page name passed to every tracking and event call in this class.
     */
    public static final String PAGE_NAME = "Page_iHomeApp_Login";
    private static final String SPMB = "14535278";
    private static final String TAG = "CustomSsoFragment11";

    /**
     * Callback to run after a successful login; it is started at most once and then nulled, or
     * reset on cancel.
     */
    private ActionCallbacks mIHomeLoginListener;
    private BroadcastReceiver mLoginReceiver;
    private CheckBox mProtocalCb;
    private View mtbAccountLV;
    private TextView loginDesc;

    //是否登录成功
    private boolean mHasSuccess = false;

    //动画相关
    private boolean isSsoLogin = false;
    /**
     * Guards against overlapping animations; set in the set's onAnimationStart and cleared in
     * onAnimationEnd.
     */
    private boolean doingAnimation = false;
    /**
     * Length in milliseconds of each scale step, also used as the start delay and, times six, as
     * the 1800 ms offset of the second pulse group.
     */
    private long ANIM_DURATION = 300;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and wires both login buttons and the back button to this fragment's
        // onClick.
        View view = inflater.inflate(R.layout.homeai_user_fragment_sso_login, container, false);
        View btnSso = view.findViewById(R.id.common_aliuser_login_sso_btn_ll);
        mtbAccountLV = view.findViewById(R.id.common_aliuser_login_account_btn_ll);
        View back = view.findViewById(R.id.common_aliuser_login_sso_btn_back);
        TextView mobile = view.findViewById(R.id.sso_login_mobile);
        TextView pass = view.findViewById(R.id.sso_login_pass);
        loginDesc = view.findViewById(R.id.sso_login_desc);
        setHighLightText(loginDesc);
        // Button labels come from the remote text configuration rather than the layout.
        mobile.setText(IHomeCommonOrangeUtil.getInstance().getLoginByMobileText());
        pass.setText(IHomeCommonOrangeUtil.getInstance().getLoginBySsoText());

        // Only records whether the Alipay device token is present; the result does not change what
        // the page shows.
        if (TextUtils.isEmpty(AlipayInfo.getInstance().getApdidToken())) {
            UserTrackAdapter.sendUT("Event_EmptyApdidToken");
        } else {
            UserTrackAdapter.sendUT("Event_NonEmptyApdidToken");
        }
        if (btnSso != null) {
            btnSso.setOnClickListener(this);
        }
        if (mtbAccountLV != null) {
            mtbAccountLV.setOnClickListener(this);
        }
        // The SSO button stays in the layout but is made invisible when the installed Taobao app
        // cannot handle SSO v2.
        if (SsoLogin.isSupportTBSsoV2(AppContextProvider.getContext())) {
            btnSso.setVisibility(View.VISIBLE);
        } else {
            btnSso.setVisibility(View.INVISIBLE);
        }
        back.setOnClickListener(this);
        // The back button is hidden while the A/B experiment is enabled; onBackPressedSupport
        // handles that case separately.
        back.setVisibility(!AbTestManager.getInstance().isEnabled() ? View.VISIBLE : View.INVISIBLE);
        TrackingUtils.trackEvent(PAGE_NAME, "Show", null);
        mProtocalCb = view.findViewById(R.id.cb_sso_login);
        // Stores "smsLogin" as the saved login type whenever any other value (or nothing) is
        // stored, so the preference holds "smsLogin" after this view is created.
        String login_type = (String) SharedPreferencesUtil.getData(getActivity().getApplicationContext(), "login_type", "");
        if (!"smsLogin".equals(login_type))
            SharedPreferencesUtil.saveData(getActivity().getApplicationContext(), "login_type", "smsLogin");
        return view;
    }

    /**
     * Makes the two bracketed agreement titles in the consent text black, bold, clickable links
     * without underline; the span offsets are tied to this exact string.
     */
    private void setHighLightText(final TextView view) {
        // Character offsets: the user agreement title with its brackets runs from index 7 to 14
        // and the privacy title from 15 to 21, so the spans below use ends 15 and 22 (exclusive).
        String content = "我已阅读并同意《用户服务协议》《隐私权政策》";
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLACK);
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                try {
                    // Prefers the top activity so navigation starts from a visible screen, falling
                    // back to the application context; any navigation failure is swallowed.
                    ContextWrapper activity = IHomeAppEnv.getInstance().getTopActivity();
                    Context context = activity == null ? AppContextProvider.getContext() : activity;
                    Nav.from(context)
                            .toUri("https://terms.example/legal-agreement/user-service.html");
                } catch (Throwable e) {
                }
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLACK);
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // This link opens only when a top activity is available, returning without action
                // otherwise.
                ContextWrapper activity = IHomeAppEnv.getInstance().getTopActivity();
                if (activity == null) return;
                Context context = activity == null ? AppContextProvider.getContext() : activity;
                Nav.from(context)
                        .toUri("https://terms.example/legal-agreement/privacy-policy.html");
            }
        }, 15, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes ClickableSpan receive taps; the transparent highlight
        // hides the pressed-state background.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spannableString);
        view.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Keeps the callback for the success and cancel paths and also registers it with
     * ReleasableHolder.
     */
    public void setLoginListener(ActionCallbacks listener) {
        this.mIHomeLoginListener = listener;
        ReleasableHolder.getInstance().setTask(listener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resets the success flag for each new fragment instance so clicks are accepted again.
        mHasSuccess = false;

        // Listens for login results sent by the login flow over the local broadcast manager; it is
        // unregistered in onDestroy.
        mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("ihome.login.success.action".equals(intent.getAction())) {
                    TLog.logi(TAG, "LoginReceiver success");
                    Map<String, String> eventMap = new HashMap<>();
                    // Adds the number of days since install to the success click event.
                    eventMap.put("dayAfterDeviceActive", String.valueOf(ABTestUtils.getDaysSinceInstall()));
                    TrackingUtils.trackClickEvent(PAGE_NAME, "Success", eventMap);
                    Log.e(TAG, "LoginReceiver success isSsoLogin:" + isSsoLogin);
                    if (isSsoLogin) {
                        TBS.Ext.commitEvent(PAGE_NAME, 19999, "IHome_SSO_Login_Success", null, null);
                    } else {
                        TBS.Ext.commitEvent(PAGE_NAME, 19999, "IHome_Account_Login_Success", null, null);
                    }
                    // Marks success before closing the page so later clicks are ignored.
                    mHasSuccess = true;
                    goBack();
                    // When the intent asks to go to interest selection, the callback is left
                    // pending instead of being started here.
                    if (!intent.getBooleanExtra("goSelectInterest", false)) {
                        if (mIHomeLoginListener != null) {
                            mIHomeLoginListener.start();
                            mIHomeLoginListener = null;
                        }
                    }
                } else if ("ihome.login.fail.action".equals(intent.getAction())) {
                    Log.e(TAG, "LoginReceiver fail isSsoLogin:" + isSsoLogin);
                    if (isSsoLogin) {
                        // Failures raise an alarm and an event named after the route taken; the
                        // page stays open so the user can retry.
                        AlarmUtil.commitXflushAlarm("IHome_SSO_Login_Failed", "sso登录失败", null);
                        TBS.Ext.commitEvent(PAGE_NAME, 19999, "IHome_SSO_Login_Failed", null, null);
                    } else {
                        AlarmUtil.commitXflushAlarm("IHome_Account_Login_Failed", "账号登录失败", null);
                        TBS.Ext.commitEvent(PAGE_NAME, 19999, "IHome_Account_Login_Failed", null, null);
                    }
                } else {
                    Log.e(TAG, "LoginReceiver other isSsoLogin:" + isSsoLogin);
                }

            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ihome.login.success.action");
        intentFilter.addAction("ihome.login.fail.action");
        // Registered with the application context so the same manager instance is used for
        // unregistering in onDestroy.
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).registerReceiver(mLoginReceiver, intentFilter);
    }

    @Override
    public boolean onBackPressedSupport() {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("physical_back", "true");
        TrackingUtils.trackCustomEvent(PAGE_NAME, "cancel", eventMap);
        Intent intent = new Intent("com.ali.user.sdk.login.CANCEL");
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
        if (mIHomeLoginListener != null) {
            mIHomeLoginListener.reset();
            mIHomeLoginListener = null;
        }
        // With the A/B experiment enabled, back clears the whole activity stack and consumes the
        // event instead of the default pop.
        if (AbTestManager.getInstance().isEnabled()) {
            ActivityStack.getInstance().clear();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and detaches the span text so the clickable spans no longer
        // hold the view.
        if (mLoginReceiver != null) {
            LocalBroadcastManager.getInstance(AppContextProvider.getContext()).unregisterReceiver(mLoginReceiver);
        }
        if (loginDesc != null) {
            loginDesc.setText("");
            loginDesc.setMovementMethod(null);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Example: after a successful login mHasSuccess is true, so a tap on the SSO button fails
        // both tests and is ignored, while the back button still passes.
        if (id == R.id.common_aliuser_login_sso_btn_back || !mHasSuccess) {//登录成功后只响应返回键
            if (id == R.id.common_aliuser_login_sso_btn_ll ||
                    id == R.id.common_aliuser_login_account_btn_ll) {
                // Login proceeds straight away only when the protocol checkbox is ticked;
                // otherwise the dialog must confirm, which ticks the box before logging in.
                if (mProtocalCb.isChecked()) {
                    innerLogin(id);
                } else {
                    final ProtocolConfirmDialog dialog = new ProtocolConfirmDialog();
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            mProtocalCb.setChecked(true);
                            innerLogin(id);
                        }
                    })
                            .setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    mProtocalCb.setChecked(false);
                                }
                            });
                    dialog.show(getFragmentManager(), "protocalConfirm");
                }
            } else if (id == R.id.common_aliuser_login_sso_btn_back) {
                TrackingUtils.trackCustomEvent(PAGE_NAME, "cancel", null);
                // With a pending callback the page closes itself and resets the callback (which
                // stays stored); without one a system back key event is injected instead.
                if (mIHomeLoginListener != null) {
                    goBack();
                    mIHomeLoginListener.reset();
                } else {
                    backPress();
                }
            }
        }
    }

    /**
     * Records the chosen route in isSsoLogin before starting it, so the broadcast receiver and
     * onResume can tell which attempt finished.
     */
    private void innerLogin(int id) {
        if (id == R.id.common_aliuser_login_sso_btn_ll) {
            isSsoLogin = true;
            // Support is checked again here, since the Taobao app may have changed since the view
            // was created.
            if (SsoLogin.isSupportTBSsoV2(AppContextProvider.getContext())) {
                showOpenDialog();
            } else {
                showDownloadDialog();
            }
            TrackingUtils.trackCustomEvent(PAGE_NAME, "sso_login", null);
        } else if (id == R.id.common_aliuser_login_account_btn_ll) {
            isSsoLogin = false;
            // Account login is delegated to IHomeLogin with no argument; its outcome comes back
            // through the broadcast receiver.
            IHomeLogin.getInstance().login(null);
            TrackingUtils.trackCustomEvent(PAGE_NAME, "account_login", null);
        }
    }

    /**
     * Sends a back key event through the shell input command; an IOException is only logged.
     */
    private void backPress() {
        try {
            Runtime.getRuntime().exec("input keyevent " + KeyEvent.KEYCODE_BACK);
        } catch (IOException e) {
            TLog.loge("Exception when doBack", e.toString());
        }
    }

    /**
     * Finishes the host activity when the fragment is hosted by FragmentContainerActivity,
     * otherwise pops it from the fragment stack.
     */
    private void goBack() {
        if (_mActivity instanceof FragmentContainerActivity) {
            _mActivity.finish();
        } else {
            pop();
        }
    }

    /**
     * Asks before switching to the Taobao app; skipped when the fragment is not attached to an
     * activity.
     */
    private void showOpenDialog() {
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("友啥想打开手机淘宝")
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TrackingUtils.trackClickEvent(PAGE_NAME, "TbSSO", null);
                        onTbLoginClick();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TrackingUtils.trackCustomEvent(PAGE_NAME, "CancelSSOBt", null);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showAnimation();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                TrackingUtils.trackCustomEvent(PAGE_NAME, "OnCancelSSO", null);
                showAnimation();
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * Shown when SSO is chosen but not supported; it only informs and dismisses, and isSsoLogin
     * stays true.
     */
    private void showDownloadDialog() {
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }
        TrackingUtils.trackCustomEvent(PAGE_NAME, "NoTaobaoApp", null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("暂未找到手机淘宝")
                .setMessage("请先下载[手机淘宝]后进行授权登录")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * Builds the parameter object that launches Taobao for SSO, with the result delivered to
     * AlipaySSOResultActivity.
     */
    public void onTbLoginClick() {
        try {
            // Each getter reads the current value from the login SDK providers at call time
            // instead of copying it here.
            ISsoRemoteParam ssoRemoteParam = new ISsoRemoteParam() {
                @Override
                public String getTtid() {
                    return DataProviderFactory.getDataProvider().getTTID();
                }

                @Override
                public String getImei() {
                    return DataProviderFactory.getDataProvider().getImei();
                }

                @Override
                public String getImsi() {
                    return DataProviderFactory.getDataProvider().getImsi();
                }

                @Override
                public String getDeviceId() {
                    return DataProviderFactory.getDataProvider().getDeviceId();
                }

                @Override
                public String getAppKey() {
                    return DataProviderFactory.getDataProvider().getAppkey();
                }

                @Override
                public String getApdid() {
                    return AlipayInfo.getInstance().getApdid();
                }

                @Override
                public String getUmidToken() {
                    return AppInfo.getInstance().getUmidToken();
                }

                @Override
                public String getAtlas() {
                    // Test environments TEST and TEST_2 report "daily"; every other environment
                    // returns an empty string.
                    AppPackageInfo.Env env = AppPackageInfo.getEnv();
                    if (env == AppPackageInfo.Env.TEST
                            || env == AppPackageInfo.Env.TEST_2) {
                        return "daily";
                    }
                    return "";
                }

                @Override
                public String getServerTime() {
                    // Returns the four-character text "null", not a null reference.
                    return "null";
                }
            };
            SsoLogin.launchTao(getActivity(), ssoRemoteParam, AlipaySSOResultActivity.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
            // On any launch failure the SDK is told of a network error and a short error toast is
            // shown; a failure of the toast itself is caught too.
            Intent intent = new Intent("com.ali.user.sdk.login.NETWORK_ERROR");
            LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
            try {
                Toast.makeText(DataProviderFactory.getApplicationContext(),
                        DataProviderFactory.getApplicationContext().getString(R.string.ihome_status_error_hang),
                        Toast.LENGTH_SHORT).show();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume:" + isSsoLogin + " ===" + !IHomeLogin.getInstance().enabled);
        // Replays the attention animation on return when an SSO attempt is in progress and
        // IHomeLogin.enabled is false, for example after coming back from Taobao without success.
        if (isSsoLogin && !IHomeLogin.getInstance().enabled) {
            showAnimation();
        }

        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("dayAfterDeviceActive", String.valueOf(ABTestUtils.getDaysSinceInstall()));
        // Starts the page-view timing with the days-since-install property; onPause closes it with
        // the same page name and SPM value.
        TrackingUtils.trackPageEvent(getActivity(), PAGE_NAME, true, SPMB, eventMap);
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.trackPageEvent(getActivity(), PAGE_NAME, false, SPMB);
    }

    /**
     * Runs only when no animation is running, the account button exists and the last route was
     * SSO, so repeated triggers are ignored.
     */
    private void showAnimation() {
        if (!doingAnimation && mtbAccountLV != null && isSsoLogin) {

            // One listener applies the animated value to both scale axes of the account button, so
            // every animator below drives the same view.
            ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float animatedValue = (float) valueAnimator.getAnimatedValue();
                    mtbAccountLV.setScaleX(animatedValue);
                    mtbAccountLV.setScaleY(animatedValue);
                }
            };
            // Each step moves the scale between 1.0 and 1.05 over 300 ms; one up-down-up-down
            // sequence therefore lasts 1200 ms.
            ValueAnimator scaleUp1 = ValueAnimator.ofFloat(1.0F, 1.05F);
            ValueAnimator scaleUp2 = ValueAnimator.ofFloat(1.0F, 1.05F);
            scaleUp1.setDuration(ANIM_DURATION);
            scaleUp2.setDuration(ANIM_DURATION);
            scaleUp1.addUpdateListener(listener);
            scaleUp2.addUpdateListener(listener);
            ValueAnimator scaleDown1 = ValueAnimator.ofFloat(1.05F, 1.0F);
            ValueAnimator scaleDown2 = ValueAnimator.ofFloat(1.05F, 1.0F);
            scaleDown1.setDuration(ANIM_DURATION);
            scaleDown2.setDuration(ANIM_DURATION);
            scaleDown1.addUpdateListener(listener);
            scaleDown2.addUpdateListener(listener);

            AnimatorSet animatorSet1 = new AnimatorSet();
            AnimatorSet animatorSet2 = new AnimatorSet();
            AnimatorSet animatorSet3 = new AnimatorSet();
            // Both sets sequence the same four animator instances; set2 is scheduled 1800 ms (300
            // times 6) after set3 starts, and set3 as a whole starts after a 300 ms delay.
            animatorSet1.playSequentially(scaleUp1, scaleDown1, scaleUp2, scaleDown2);
            animatorSet2.playSequentially(scaleUp1, scaleDown1, scaleUp2, scaleDown2);
            animatorSet3.play(animatorSet2).after(ANIM_DURATION * 6);
            animatorSet3.play(animatorSet1);
            // The end callback clears doingAnimation, IHomeLogin.enabled and isSsoLogin, so
            // onResume will not replay the animation until another SSO attempt sets isSsoLogin
            // again.
            animatorSet3.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    Log.e(TAG, "onAnimationStart");
                    doingAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Log.e(TAG, "onAnimationEnd");
                    doingAnimation = false;
                    IHomeLogin.getInstance().enabled = false;
                    isSsoLogin = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    Log.e(TAG, "onAnimationCancel");
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    Log.e(TAG, "onAnimationRepeat");
                }
            });
            animatorSet3.setStartDelay(ANIM_DURATION);
            animatorSet3.start();
        }
    }
}
