/*
 * Builds an account page by attaching an OfficialFragment to the activity's container view, and
 * passes activity results, permission results and key presses on to whatever fragment sits in that
 * container. The constructor reads a subscribe flag from the intent, and in fast mode it creates
 * and preloads one fragment ahead of time, keyed by page type. initView then either attaches the
 * page at once (fast mode) or parses the intent on a pool thread. That thread first waits on the
 * caller's latch and attaches the page only when the parser reports code 0. Cached fragments are
 * removed when taken, so each one is handed out at most once.
 */
package com.taobao.message.accounts.business.constructor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.homeai.R;
import com.taobao.message.accounts.activity.AccountActivity;
import com.taobao.message.accounts.business.account.AccountInfo;
import com.taobao.message.accounts.business.account.AccountTypeEnum;
import com.taobao.message.accounts.business.account.AccountTypeUtils;
import com.taobao.message.accounts.business.account.model.AccountIDomainModel;
import com.taobao.message.chatbiz.ChatIntentParser;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.official.fragment.OfficialFragment;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;
import com.taobao.message.zhouyi.databinding.event.ClickEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import tb.ConsumerCallback;

public abstract class IAccountConstructor {

    private static final String TAG = "IAccountConstructor";
    public CustomBaseActivity mActivity;
    /**
     * Holds preloaded fragments keyed by page type: 2 for chat accounts and 0 for all others.
     * registerOfficialFragment fills it and getOfficialFragment empties it.
     */
    private Map<Integer, OfficialFragment> fragmentMap = new ConcurrentHashMap<>(4);
    public Intent mIntent;
    public AccountIDomainModel mAccountIDomainModel;
    public AccountInfo mAccountInfo;
    /**
     * 等待锁,parseIntent执行前等待
     */
    public CountDownLatch parseIntentLock;

    public IAccountConstructor(CustomBaseActivity activity, AccountIDomainModel accountIDomainModel, Intent intent, AccountInfo accountInfo,CountDownLatch preLock) {
        this.mActivity = activity;
        mAccountIDomainModel = accountIDomainModel;
        this.mIntent = intent;
        this.mAccountInfo = accountInfo;
        this.parseIntentLock = preLock;
        if (intent != null) {
            setParams(intent);
        }
        // mAccountInfo is assigned above this line, which is needed because
        // registerOfficialFragment derives the page type from it.
        if (AccountActivity.isFastMode){
            registerOfficialFragment();
        }
    }


    /**
     * 是否订阅
     */
    public boolean mIsEnableScribe = true;

    /**
     * Only chat and composite accounts get a page here; feed accounts and a null mAccountInfo
     * leave the container empty.
     */
    public void initView(View view) {
        if (mAccountInfo != null) {
            AccountTypeEnum type = AccountTypeUtils.getAccountType(mAccountInfo);
            switch (type) {
                case AccountChat:
                case AccountComposite:
                    if (AccountActivity.isFastMode){
                        buildAccountPage();
                    }else {
                        parseIntent(mIntent);
                    }
                    break;
                case AccountFeed:
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Replaces the stored account info and asks the domain model to reload. It does not rebuild a
     * fragment that is already attached.
     */
    public void refreshData(AccountInfo accountInfo) {
        mAccountInfo = accountInfo;
        if (mAccountIDomainModel != null) {
            mAccountIDomainModel.refrshData();
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public static final int ACTIVITY_SERVICE_CONFIG_CODE = 1;

    /**
     * A RESULT_OK for the service-config request closes the whole activity. Every other result is
     * passed to the fragment in R.id.container, if there is one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACTIVITY_SERVICE_CONFIG_CODE && resultCode == Activity.RESULT_OK) {
            mActivity.finish();
        } else if (mActivity != null) {
            OfficialFragment fragment = (OfficialFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mActivity != null) {
            OfficialFragment fragment = (OfficialFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Returns false when there is no activity or no fragment in the container, so the caller falls
     * back to its default key handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (mActivity != null) {
            OfficialFragment fragment = (OfficialFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null) {
                ret = fragment.onKeyDown(keyCode, event);
            }
        }
        return ret;
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * 解析传递的参数
     */
    private void setParams(Intent intent) {
        // The URI query is read after the extras, so it overrides them. For example, an extra of
        // true with a URI containing isEnableSubscribe=false ends as false. Boolean.parseBoolean
        // treats anything other than "true" (any case) as false, so "1" also gives false.
        if (intent != null) {
            if (intent.getExtras() != null) {
                mIsEnableScribe = intent.getBooleanExtra("isEnableSubscribe", true);
            }
            if (intent.getData() != null) {
                String codeStr = Uri.parse(intent.getData().toString()).getQueryParameter("isEnableSubscribe");
                if (codeStr != null) {
                    mIsEnableScribe = Boolean.parseBoolean(codeStr);
                }
            }
        }
    }


    /**
     * 设置错误显示
     */
    public void setErrorView(int code, String count) {
    }

    /**
     * 点击事件
     */
    public void onClick(ClickEvent event) {
    }

    /**
     * 错误页面按钮的点击
     */
    public void onClickErrorButton() {
    }

    /**
     * 解析Intent
     */
    public void parseIntent(final Intent intent) {

        // Runs on the thread pool because the latch wait blocks. If the latch is never counted
        // down, the parse never starts and no page is built.
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {

                try {
                    // An interrupt is only printed, and parsing goes on as if the latch had
                    // opened.
                    parseIntentLock.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MessageLog.e(TAG, "parseIntent() called" + " start");
                new ChatIntentParser().parse(mActivity).subscribe(new ConsumerCallback<Integer>() {
                    @Override
                    public void accept(Integer code) {
                        MessageLog.e(TAG, "parseIntent() called" + " end");
                        // Code 0 means the parse succeeded and the page is built. Any other code
                        // throws in debug builds so it is noticed, and closes the activity in
                        // release builds.
                        if (code == 0) {
                            //parse 结束执行
                            buildAccountPage();
                        } else {
                            if(Env.isDebug()){
                                throw new IllegalArgumentException(String.valueOf(code));
                            }
                            mActivity.finish();
                        }
                    }
                }, new ConsumerCallback<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        MessageLog.e(TAG, "parseIntent() called" + " end");
                        if(Env.isDebug()){
                            // Wraps only the cause of the failure. In release builds the activity
                            // is closed instead.
                            throw new IllegalArgumentException(throwable.getCause());
                        }
                        mActivity.finish();
                    }
                });
            }
        });

    }


    /**
     * Does nothing if the container already holds a fragment, so a second call never stacks a page
     * on top. In fast mode it reuses the preloaded fragment for the type and creates a new one
     * only if none is cached.
     */
    public void buildAccountPage() {
        if (mActivity != null) {
            OfficialFragment feedSlideFragment = (OfficialFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (feedSlideFragment == null) {
                int type = 0;
                if(AccountTypeUtils.getAccountType(mAccountInfo) == AccountTypeEnum.AccountChat){
                    type = 2;
                }
                if (AccountActivity.isFastMode){
                    feedSlideFragment = getOfficialFragment(type);
                }
                if (feedSlideFragment == null) {
                    feedSlideFragment = OfficialFragment.newInstance(type);
                }
                ActivityUtils.addFragmentToActivity(mActivity.getSupportFragmentManager(), feedSlideFragment, R.id.container);
            }
        }
    }

    /**
     * The feed and composite branches are empty, so both fall through to type 0, the same as any
     * other account type.
     */
    private void registerOfficialFragment(){
        int type = 0;
        AccountTypeEnum accountTypeEnum = AccountTypeUtils.getAccountType(mAccountInfo);
        if(accountTypeEnum == AccountTypeEnum.AccountChat){
            type = 2;
        }else if(accountTypeEnum == AccountTypeEnum.AccountFeed){

        }else if(accountTypeEnum == AccountTypeEnum.AccountComposite){

        }
        OfficialFragment officialFragment = OfficialFragment.newInstance(type);
        // The fragment is wired to the activity and starts loading messages before it is attached,
        // which is what lets fast mode show content sooner.
        officialFragment.injectComponent(mActivity);
        officialFragment.preLoadMessage(mActivity);
        fragmentMap.put(type,officialFragment);
    }

    /**
     * Uses remove rather than get, so a second request for the same type returns null and
     * buildAccountPage creates a new fragment.
     */
    public OfficialFragment getOfficialFragment(int type){
        return fragmentMap.remove(type);
    }

}
