/*
 * Base activity that runs login and initialization checks the first time its window gains focus,
 * then calls onLoaded once the required conditions hold. In onCreate it registers a weakly held
 * InitLoginEventListener with the init and login services from GlobalContainer, but only when
 * isTaoLoginRequired returns true; onDestroy removes it. Events from those services update the
 * shared flags mIsLoginCancel and mNeedRefresh and lead back into load, onInitSucceed or
 * checkLogin. Those flags decide whether a later check loads, retries login or finishes the
 * activity. Subclasses opt into each check by overriding the isXxxLoginRequired hooks.
 */
package com.taobao.message.accounts.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.taobao.android.nav.Nav;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.account.ILoginStateAdapter;
import com.taobao.message.init.IInitListener;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.login.ILoginListener;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.zhouyi.base.ZyFeatureActivity;
import com.taobao.message.zhouyi.databinding.IDomainModel;
import com.ut.mini.UTAnalytics;

import java.lang.ref.WeakReference;

/**
 * MessageBaseActivity<br>
 * 周易项目
 * 基类<br>
 * 1.初始化 2.登录状态监听 3.登录状态校验<br>
 */
public class MessageBaseActivity extends ZyFeatureActivity {
    public MessageBaseActivity() {
        super();
    }

    /**
     * whether isDataLoaded <br/>
     */
    public boolean mIsDataLoaded = false;

    /**
     * whether loginIsCancel <br/>
     */
    public boolean mIsLoginCancel = false;

    /**
     * whether need load <br/>
     */
    public boolean mNeedRefresh = true;
    /**
     * 初始化监听
     */
    private IInitListener mInitListener;

    /**
     * Nick recorded at check time or on the first init success; onInitSucceed compares it with the
     * current nick to detect an account switch.
     */
    private String mUserNick;

    /**
     * 登录监听
     */
    private InitLoginEventListener mInitLoginEventListener = new InitLoginEventListener(this);

    /**
     * 是否需要登录 <br/>
     *
     * @return <br/>
     */
    @Override
    public final boolean isLoginRequired() {
        // Final and fixed to false, so subclasses express login needs through the three hooks
        // below instead.
        return false;
    }

    /**
     * 是不是需要登录手淘 <br/>
     *
     * @return <br/>
     */
    public boolean isTaoLoginRequired() {
        // Returning true makes checkTaoLogin enforce login and initialization, and makes onCreate
        // register for init and login events.
        return false;
    }

    /**
     * 是不是需要登录旺信 <br/>
     *
     * @return
     */
    public boolean isWXLoginRequired() {
        return false;
    }

    /**
     * 是不是需要登录旺旗  <br/>
     *
     * @return
     */
    public boolean isWKLoginRequired() {
        return false;
    }

    /**
     * 判断当前activity是不是栈顶activity <br/>
     *
     * @return <br/>
     */
    private boolean isTopActivity() {
        // Asks for one running task and compares its top activity class name with this instance's
        // runtime class name; a NullPointerException along the way yields false.
        ActivityManager manager = (ActivityManager) Env.getApplication().getSystemService(ACTIVITY_SERVICE);
        try {
            ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
            String className = runningTaskInfo.topActivity.getClassName();
            return getClass().getName().equals(className);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * App onWindowFocusChanged 判断是否需要load <br/>
     *
     * @param hasFocus <br/>
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus does nothing; once load has set mIsDataLoaded, later focus gains skip the
        // checks.
        if (hasFocus) {
            if (!mIsDataLoaded) {
                checkLogin();
            }
        }
    }

    /**
     * 标记数据已加载并回调 onLoaded <br/>
     */
    private void load() {
        // The flag is set before the callback, so a focus gain after this point no longer reruns
        // checkLogin.
        mIsDataLoaded = true;
        onLoaded();
    }

    /**
     * 载入 初始化数据完成 <br/>
     */
    @Override
    public void onLoaded() {
    }

    /**
     * 登录状态监听 <br/>
     *
     * @param fromSub 是否是子类调用 <br/>
     */
    private void observerLoginStatus(boolean fromSub) {
        // fromSub forces registration even when the hook returns false; onCreate passes false.
        if (isTaoLoginRequired() || fromSub) {
            mInitListener = GlobalContainer.getInstance().get(IInitListener.class);
            ILoginListener loginListener = GlobalContainer.getInstance().get(ILoginListener.class);
            //兜底逻辑
            if (mInitListener == null || loginListener == null) {
                // If either service is missing, the app's launch activity is started with
                // CLEAR_TOP and CLEAR_TASK, which replaces the current task, and no listener is
                // registered.
                Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                        getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                // The same listener instance goes to both services, so one onEvent switch handles
                // init and login events.
                mInitListener.addEventListener(mInitLoginEventListener);
                loginListener.addEventListener(mInitLoginEventListener);
            }
        }
    }

    @Override public void unObserverLoginStatus() {
        // Both services are looked up again rather than read from mInitListener; removal happens
        // only when both are present.
        if (GlobalContainer.getInstance().get(ILoginListener.class) != null && GlobalContainer.getInstance()
                .get(IInitListener.class) != null && mInitLoginEventListener != null) {
            GlobalContainer.getInstance().get(ILoginListener.class).removeEventListener(mInitLoginEventListener);
            GlobalContainer.getInstance().get(IInitListener.class).removeEventListener(mInitLoginEventListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportDisablePublicMenu();
        // Registration comes after super.onCreate and the public menu call.
        observerLoginStatus(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with pageDisAppear in onPause so each visible period is tracked.
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this);
    }

    /**
     * 检查登录 <br/>
     */
    public void checkLogin() {
        // All three checks run in this order; the last two can each finish the activity on their
        // own, and only the first can call load.
        checkTaoLogin();
        checkWXLogin();
        checkWKLogin();
    }

    /**
     * 检查手淘登录 <br/>
     */
    private void checkTaoLogin() {
        // Four cases: logged in and initialized loads once; logged in but not initialized shows a
        // wait dialog and asks for reinit; not logged in and not cancelled calls reLogin;
        // otherwise the activity finishes. For example, after a failure event sets mIsLoginCancel
        // with no login, this path finishes.
        if (isTaoLoginRequired()) {
            boolean isLogin = isLogin();
            boolean isInit = isInit();
            if (isLogin && isInit) {
                if (mNeedRefresh) {
                    mNeedRefresh = false;
                    load();
                }
            } else if (!isInit && isLogin) {
                MessageLog.e("MsgInitializer", " BASE 补偿逻辑   " + TaoIdentifierProvider.getIdentifier());
                showWaitDialog();
                reInit();
            } else if (!mIsLoginCancel) {
                reLogin();
            } else {
                finish();
            }
        } else {
            // Without the login requirement the cancel flag is cleared, the nick is recorded only
            // if the adapter reports a non-empty sid, and data loads once.
            mIsLoginCancel = false;
            ILoginStateAdapter loginStateAdapter = GlobalContainer.getInstance()
                    .get(ILoginStateAdapter.class, TaoIdentifierProvider.getIdentifier(), "im_cc");
            if (loginStateAdapter != null && !TextUtils.isEmpty(loginStateAdapter.getSid())) {
                mUserNick = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).nick();
            }
            if (mNeedRefresh) {
                mNeedRefresh = false;
                load();
            }
        }
    }

    /**
     * 检查旺信登录 <br/>
     */
    private void checkWXLogin() {
        if (isWXLoginRequired() && !isWXLogin()) {
            finish();
        }
    }

    /**
     * 检查旺旗登录 <br/>
     */
    private void checkWKLogin() {
        if (isWKLoginRequired() && !isWKLogin()) {
            finish();
        }
    }

    /**
     * 重新登录 <br/>
     */
    @Override
    public void reLogin() {
        ILoginStateAdapter loginStateAdapter =
                GlobalContainer.getInstance().get(ILoginStateAdapter.class, TaoIdentifierProvider.getIdentifier(),
                        "im_cc");
        // login(true) is requested only when not cancelled, not finishing and an adapter exists;
        // the flag is cleared afterwards either way, so a cancel suppresses exactly one attempt.
        if (!mIsLoginCancel && !isFinishing() && loginStateAdapter != null) {
            loginStateAdapter.login(true);
        }
        mIsLoginCancel = false;
    }

    /**
     * 初始化成功后根据情况判断是否跳转 <br/>
     *
     */
    public boolean onInitSucceed() {
        // Every path returns true. When the nick differs from the recorded one, the activity
        // either marks itself for refresh (in the background) or navigates with CLEAR_TOP (on
        // top). Example: recorded "a", now "b", not on top, so mNeedRefresh becomes true and the
        // next success event calls load instead of this method.
        if (isTaoLoginRequired()) {
            IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
            String nick = account != null ? account.nick() : null;
            // On the first call the current nick is adopted, so a logged-in account matches
            // itself; a null nick never matches and takes the switch branch.
            if (mUserNick == null) {
                mUserNick = nick;
            }
            if (mUserNick != null && TextUtils.equals(nick, mUserNick)) {
                return true;
            } else {
                if (!isTopActivity()) {
                    mNeedRefresh = true;
                } else {
                    //登录成功刷新页面
                    Nav.from(this).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).toUri("http://m.mall.example/index.htm");
                }
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before super.onDestroy so no event reaches a destroyed activity.
        unObserverLoginStatus();
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the activity and returns false without calling the superclass.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                return false;
        }

        boolean result= super.onOptionsItemSelected(item);
        return result;
    }

    public boolean isInit() {
        boolean isInit = false;
        // 状态 2 表示初始化完成
        if (mInitListener != null && mInitListener.getInitStatus() == 2) {
            isInit = true;
        }
        return isInit;
    }

    public boolean isLogin() {
        // isLogin, isWXLogin and isWKLogin differ only in the second argument to account.isLogin;
        // a null account gives false.
        IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        if (account != null && account.isLogin(TaoIdentifierProvider.getIdentifier(), "im_cc")) {
            return true;
        }
        return false;
    }

    public boolean isWXLogin() {
        IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        if (account != null && account.isLogin(TaoIdentifierProvider.getIdentifier(), "im_bc")) {
            return true;
        }
        return false;
    }

    public boolean isWKLogin() {
        IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        if (account != null && account.isLogin(TaoIdentifierProvider.getIdentifier(), "im_dingtalk")) {
            return true;
        }
        return false;
    }

    public void reInit() {
        // Looks the service up afresh instead of using mInitListener; the outcome arrives later as
        // an event to the registered listener.
        IInitListener initListener = GlobalContainer.getInstance().get(IInitListener.class);
        if (initListener != null) {
            initListener.onReInit();
        }
    }

    public static class InitLoginEventListener implements EventListener {
        private WeakReference<MessageBaseActivity> mSelf;

        public InitLoginEventListener(MessageBaseActivity target) {
            super();
            mSelf = new WeakReference<>(target);
        }

        @Override
        public void onEvent(Event<?> event) {
            // If the activity has been collected, the event is only logged.
            MessageBaseActivity self = mSelf.get();
            MessageLog.e("MsgInitializer", " MessageBaseActivity  onEvent   " + event.type);
            if (self != null && event != null) {
                switch (event.type) {
                    // 取消登录
                    case "00007":
                        // The cancel flag is set first; if login is required and the account is
                        // nonetheless logged in, the activity finishes.
                        self.mIsLoginCancel = true;
                        if (self.isTaoLoginRequired() && self.isLogin()) {
                            self.finish();
                        }
                        break;
                    // 成功：刷新数据或校验账号
                    case "10001":
                        // On success the first pass loads once; later successes go to
                        // onInitSucceed to check for an account switch.
                        self.hideWaitDialog();
                        self.mIsLoginCancel = false;
                        if (self.mNeedRefresh) {
                            self.mNeedRefresh = false;
                            self.load();
                        } else {
                            self.onInitSucceed();
                        }
                        break;
                    // 失败：重新检查登录
                    case "10002":
                        self.hideWaitDialog();
                        // The cancel flag is set before checkLogin, so if still not logged in,
                        // checkTaoLogin finishes instead of calling reLogin again.
                        self.mIsLoginCancel = true;
                        self.checkLogin();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public IDomainModel getDomainModel() {
        // The base class provides no domain model.
        return null;
    }


}
