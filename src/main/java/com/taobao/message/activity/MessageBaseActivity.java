/*
 * Base activity that holds back a page's data loading until the shared message components report
 * login and init state. onCreate fetches the IInitListener and ILoginListener from GlobalContainer
 * and registers one InitLoginEventListener with both, but only when isTaoLoginRequired() is true.
 * onResume, window focus and posted events all run checkLogin. checkLogin then calls onLoaded,
 * reInit, reLogin or finish. mNeedRefresh is the shared gate: each load path clears it with
 * getAndSet(false), so onLoaded runs once until something sets it true again. onDestroy removes
 * the listener from both sources.
 */
package com.taobao.message.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.taobao.android.nav.Nav;
import com.taobao.baseactivity.CustomBaseActivity;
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
import com.taobao.message.track.UTWrapper;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.LooperHandler;

/**
 * 基础功能Actvity 提供登陆、初始化等基础功能
 * 支持跨栈刷新数据到当前界面
 */
public class MessageBaseActivity extends CustomBaseActivity {
    private final static String TAG = "MessageBaseActivity";
    /**
     * One instance is added to and removed from both global sources; it holds this activity only
     * weakly, so those registrations alone do not keep a destroyed page alive.
     */
    private InitLoginEventListener mInitLoginEventListener = new InitLoginEventListener(this);
    /**
     * While false, each gain of window focus runs checkLogin again.
     */
    public AtomicBoolean mIsDataLoaded = new AtomicBoolean(false);
    /**
     * Set true by the listener's "00007" and "10002" events. While true, checkTaoLogin finishes
     * the page instead of asking for login, and reLogin clears it as it reads it.
     */
    public AtomicBoolean mIsLoginCancel = new AtomicBoolean(false);
    /**
     * Starts true so the first passing check loads data. onInitSucceed sets it back to true when
     * the account changes while this page is not on top.
     */
    public AtomicBoolean mNeedRefresh = new AtomicBoolean(true);
    /**
     * Nick of the account last seen, compared in onInitSucceed to detect an account switch.
     */
    private String mUserNick;
    private IInitListener mInitListener;
    /**
     * Set when the global listeners are missing and the app is relaunched; it makes onCreate skip
     * doAfterOnCreate.
     */
    private boolean cancleOnCreateLogic = false;

    /**
     * Kept false so the parent's own login gate stays off; login is handled by the checks in this
     * class.
     */
    @Override
    final public boolean isLoginRequired() {
        return false;
    }

    /** The account identifier the page works for: the one this class logs in and inits with. */
    public String getIdentifier() {
        return TaoIdentifierProvider.getIdentifier();
    }

    /**
     * Subclasses return true to require login. This chooses the branch in checkTaoLogin, whether
     * listeners are registered, and whether onInitSucceed compares nicks.
     */
    public boolean isTaoLoginRequired() {
        return false;
    }

    /**
     * When true and the account is not logged in on the "im_bc" key, checkWXLogin finishes the
     * page.
     */
    public boolean isWXLoginRequired() {
        return false;
    }

    /**
     * When true and the third login check fails, checkWKLogin finishes the page.
     */
    public boolean isWKLoginRequired() {
        return false;
    }

    /**
     * Compares the top activity class name of the first running task with this class's name; any
     * NullPointerException on the way yields false.
     */
    private boolean isTopActivity() {
        ActivityManager am = (ActivityManager) Env.getApplication().getSystemService(
                Context.ACTIVITY_SERVICE);
        try {
            String cn = am.getRunningTasks(1).get(0).topActivity.getClassName();
            return getClass().getName().equals(cn);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (!mIsDataLoaded.get()) {
                checkLogin();
            }
        }
    }


    /**
     * Single point through which checkTaoLogin and the init event reach onLoaded.
     */
    private void load() {
        onLoaded();
    }

    /**
     * 子类重写该方法, 完成活动的数据加载
     */
    @Override
    public void onLoaded() {
    }

    /**
     * 在onCreate之后调用, 基础逻辑被取消时不调用
     */
    public void doAfterOnCreate() {

    }

    /**
     * Registers only when both listeners exist and login is required or force is true; onCreate
     * passes false. If either listener is missing, it relaunches the app's launch activity with
     * the task cleared and flags onCreate to skip its subclass hook.
     */
    private void observerLoginStatus(boolean force) {
        mInitListener = GlobalContainer.getInstance().get(IInitListener.class);
        ILoginListener loginListener = GlobalContainer.getInstance().get(ILoginListener.class);
        if (mInitListener != null && loginListener != null) {
            if (isTaoLoginRequired() || force) {
                mInitListener.addEventListener(mInitLoginEventListener);
                loginListener.addEventListener(mInitLoginEventListener);
            }//不需要淘宝登陆的就不管了
        } else {//异常情况
            Context context = getBaseContext();
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launchIntent);
            cancleOnCreateLogic=true;
        }
    }

    /**
     * Returns silently if either global listener is missing, so calling it when nothing was
     * registered is harmless.
     */
    @Override
    public void unObserverLoginStatus() {
        if (GlobalContainer.getInstance().get(ILoginListener.class) == null
                || GlobalContainer.getInstance().get(IInitListener.class) == null
                || mInitLoginEventListener == null) {
            return;
        }
        GlobalContainer.getInstance().get(ILoginListener.class)
                .removeEventListener(mInitLoginEventListener);
        GlobalContainer.getInstance().get(IInitListener.class)
                .removeEventListener(mInitLoginEventListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportDisablePublicMenu();
        // Must run before the cancel check below, because it is what sets that flag.
        observerLoginStatus(false);
        if(!cancleOnCreateLogic){
            doAfterOnCreate();
        }

        // Login checks run here only on opt-in; otherwise the first check waits for onResume or
        // window focus.
        if (isOnCreateOnLoad()) {
            checkLogin();
        }
    }

    public boolean isOnCreateOnLoad() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but data reloads only while mNeedRefresh is true.
        checkLogin();
        //UT页面埋点
        UTWrapper.enterPage(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //UT页面埋点
        UTWrapper.leavePage(this);
    }

    /**
     * Tao first, so a load or login request can start before the later checks finish the page.
     */
    private void checkLogin() {
        //检查淘宝登录
        checkTaoLogin();
        //检查旺信登录
        checkWXLogin();
        //检查接口登录
        checkWKLogin();
    }

    /**
     * If showWaitDialog throws, it logs the failure and shows a short toast instead; a failure of
     * the toast itself is ignored.
     */
    public void tryToShowWaitDialog() {

        try {

            showWaitDialog();

        } catch (Throwable e) {
            try {
                MessageLog.e(TAG, "tryToShowWaitDialog failed =" + e.getMessage());
                Toast.makeText(this, "正在处理,请稍候...", Toast.LENGTH_SHORT).show();
            } catch (Throwable e2) {

            }
        }

    }

    /**
     * Example with login required: when logged in but not initialized, it shows the wait dialog
     * and calls reInit, and the later "10001" event hides the dialog and loads. Without required
     * login, it clears the cancel flag, caches the nick when the adapter has a non-empty sid, and
     * loads once.
     */
    private void checkTaoLogin() {

        if (isTaoLoginRequired()) {
            boolean isLogin = isLogin();
            boolean isInit = isInit();
            if (isInit && isLogin) {
                // A second resume after the first load finds the flag false and does not reload.
                if (mNeedRefresh.getAndSet(false)) {
                    load();
                }
            } else if(!isInit && isLogin){
                //已登陆但未初始化,主动发起
                MessageLog.e("MsgInitializer"," BASE 补偿逻辑   "+TaoIdentifierProvider.getIdentifier());
                tryToShowWaitDialog();
                reInit();

            }else if(!mIsLoginCancel.get()){
                reLogin();//如果禁用则不走登陆接口
            }else {
                finish();//如果禁用则关闭界面
            }
        } else {
            // Pages that do not need login never stay in the cancelled state.
            mIsLoginCancel.set(false);
            ILoginStateAdapter taoLoginStateAdapter = GlobalContainer
                    .getInstance().get(ILoginStateAdapter.class,
                                       TaoIdentifierProvider.getIdentifier(), "im_cc");
            if (taoLoginStateAdapter != null
                    && !TextUtils.isEmpty(taoLoginStateAdapter.getSid())) {
                mUserNick = AccountContainer.getInstance()
                        .getAccount(TaoIdentifierProvider.getIdentifier()).nick();
            }
            if (mNeedRefresh.getAndSet(false)) {
                load();
            }
        }

    }

    private void checkWXLogin() {
        if (isWXLoginRequired() && !isWXLogin()) {//需要登陆未登陆
            finish();
        }
    }

    private void checkWKLogin() {
        if (isWKLoginRequired() && !isWKLogin()) {//需要登陆未登陆
            finish();
        }
    }

    /**
     * getAndSet(false) reads and clears the cancel flag together, so one cancel suppresses exactly
     * one prompt. No prompt is shown while finishing or when no adapter is found for the "im_cc"
     * key.
     */
    @Override
    public void reLogin() {
        ILoginStateAdapter taoLoginStateAdapter = GlobalContainer
                .getInstance().get(ILoginStateAdapter.class,
                                   TaoIdentifierProvider.getIdentifier(), "im_cc");
        if (!mIsLoginCancel.getAndSet(false) && !isFinishing() && taoLoginStateAdapter != null) {
            taoLoginStateAdapter.login(true);
        }
    }

    /**
     * Always returns true. Trace: the first call with nick "a" stores "a", and the names match, so
     * nothing happens. A later call with nick "b" stores "b", then either navigates home when on
     * top or sets mNeedRefresh so the next resume reloads. A null nick always takes the switch
     * branch.
     */
    public boolean onInitSucceed() {
        if (isTaoLoginRequired()) {
            IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
            String nick = account != null ? account.nick() : null;
            if (mUserNick == null) {
                mUserNick = nick;
            }
            if (mUserNick != null && TextUtils.equals(nick, mUserNick)) {//兼容账户切换

            } else {
                mUserNick = nick;
                if (isTopActivity()) {//如果非最top界面则通过更新是否需要更新;
                    Nav.from(this).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .toUri("http://m.shop.example/index.htm");//账户切换到主page
                } else {
                    mNeedRefresh.set(true);//跨栈调用;
                }
            }

            return true;
        }
        return true;
    }


    /**
     * Unregisters before super so no event reaches a page that is being destroyed.
     */
    @Override
    public void onDestroy() {
        unObserverLoginStatus();
        super.onDestroy();
    }

    /**
     * Home finishes the page and returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; it reaches the activity only
     * through the weak reference.
     */
    public static class InitLoginEventListener implements EventListener {
        private WeakReference<MessageBaseActivity> mSelf;
        /**
         * Events may arrive on any thread, so every UI step is posted to the main looper.
         */
        private LooperHandler mHandler = new LooperHandler(Looper.getMainLooper());

        public InitLoginEventListener(MessageBaseActivity activity) {
            mSelf = new WeakReference<>(activity);
        }

        @Override
        public void onEvent(final Event<?> event) {
            // Ignores the event when the activity has been collected or the event is null.
            final MessageBaseActivity activity = mSelf.get();
            if (activity == null || event == null) {
                return;
            }
            MessageLog.e("MsgInitializer"," MessageBaseActivity  onEvent   "+event.type);
            switch (event.type) {
                // Clears the cancel flag. If a refresh is pending, it loads; otherwise it runs
                // onInitSucceed to catch an account switch.
                case "10001":
                    activity.mIsLoginCancel.set(false);
                    if (activity.mNeedRefresh.getAndSet(false)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.hideWaitDialog();
                                activity.load();
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.hideWaitDialog();
                                activity.onInitSucceed();
                            }
                        });
                    }
                    break;
                // Marks the login cancelled, and finishes the page only if login is required and
                // an account is still logged in.
                case "00007":
                    activity.mIsLoginCancel.set(true);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (activity.isTaoLoginRequired()) {
                                if (activity.isLogin()) {
                                    activity.finish();
                                }
                            }
                        }
                    });
                    break;
                // Marks the login cancelled, then rechecks. If login is still missing,
                // checkTaoLogin now finishes the page instead of prompting again.
                case "10002":
                    activity.mIsLoginCancel.set(true);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.hideWaitDialog();
                            activity.checkLogin();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * False until observerLoginStatus has stored a listener; only init status 2 counts as
     * initialized.
     */
    public boolean isInit() {
        if (mInitListener == null){
            return false;
        }
        if (mInitListener.getInitStatus() != 2) {
            return false;
        }
        return true;
    }

    /**
     * Checks the "im_cc" key, the same key that reLogin and checkTaoLogin use for the login
     * adapter.
     */
    public boolean isLogin() {
        IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        if (account == null
                || !account.isLogin(TaoIdentifierProvider.getIdentifier(), "im_cc")) {//未登录
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same account lookup as isLogin, checked on the "im_bc" key.
     */
    public boolean isWXLogin() {
        IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        if (account == null
                || !account.isLogin(TaoIdentifierProvider.getIdentifier(), "im_bc")) {//未登录
            return false;
        } else {
            return true;
        }
    }


    /**
     * Same account lookup, checked on a third channel key.
     */
    public boolean isWKLogin() {
        IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        if (account == null
                || !account.isLogin(TaoIdentifierProvider.getIdentifier(), "im_dingtalk")) {//未登录
            return false;
        } else {
            return true;
        }
    }

    /**
     * Looks the listener up again from the container instead of using the field, and does nothing
     * if none is registered.
     */
    public void reInit() {//基础组件重新初始化
        IInitListener mInitListener = GlobalContainer.getInstance().get(
                IInitListener.class);
        if (mInitListener != null) {
            mInitListener.onReInit();
        }
    }

}
