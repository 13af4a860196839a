/*
 * Gates a fragment's data load on the login and initialization state held in global containers.
 * onCreate registers a weakly held listener with the init and login listeners. onResume, window
 * focus and an optional onCreate hook all run checkLogin, which loads once per refresh cycle
 * through mNeedRefresh, or else re-inits, re-logs in or removes the fragment. Listener events are
 * posted to the main looper and drive the same flags. Subclasses override the is*Required hooks,
 * onLoaded and doAfterOnCreate, and onDestroy unregisters the listener.
 */
package com.taobao.message.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.taobao.util.LooperHandler;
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
import com.taobao.message.track.UTWrapper;
import com.taobao.tao.TBBaseFragment;

import java.lang.ref.WeakReference;

public class MessageBaseFragment extends TBBaseFragment {

	private static final String TAG = "MessageBaseActivity";
	private String mUserNick;
	/**
	 * The listener holds the fragment only through a WeakReference, so registering it in the
	 * global containers does not by itself keep the fragment reachable.
	 */
	private InitLoginEventListener mInitLoginEventListener = new InitLoginEventListener(this);
	public boolean mIsDataLoaded = false;
	public boolean mIsLoginCancel = false;
	/**
	 * Starts true so the first successful check loads. Every load path clears it, and
	 * onInitSucceed sets it again when the account nick changed while the activity was not on top.
	 */
	public boolean mNeedRefresh = true;
	private IInitListener mInitListener;
	/**
	 * Set when the global listeners are missing and the app's launch intent has been started;
	 * doAfterOnCreate is then skipped.
	 */
	private boolean cancleOnCreateLogic = false;

	public static class InitLoginEventListener implements EventListener {

		/**
		 * Bound to the main looper, so events arriving on any thread change fragment state on the
		 * UI thread.
		 */
		private LooperHandler mHandler = new LooperHandler(Looper.getMainLooper());
		private WeakReference<MessageBaseFragment> mSelf;

		public InitLoginEventListener(MessageBaseFragment frag) {
			mSelf = new WeakReference<>(frag);
		}

		@Override
		public void onEvent(final Event<?> event) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// The reference is read inside the runnable, so a fragment collected between
					// post and run is ignored.
					MessageBaseFragment baseFragment = mSelf.get();
					if (baseFragment == null || event == null) {
						return;
					}
					MessageLog.e("MsgInitializer", " MessageBaseActivity  onEvent   " + event.type);
					switch (event.type) {
						// Clears the cancel flag, then loads if a refresh is pending, or otherwise
						// lets onInitSucceed compare the account nick.
						case "10001":
							baseFragment.mIsLoginCancel = false;
							if (baseFragment.mNeedRefresh) {
								baseFragment.mNeedRefresh = false;
								baseFragment.load();
							} else {
								baseFragment.onInitSucceed();
							}
							break;
						case "00007":
							baseFragment.mIsLoginCancel = true;
							// Removal happens only when Tao login is required and the user is
							// still logged in.
							if (baseFragment.isTaoLoginRequired() && baseFragment.isLogin()) {
								baseFragment.finish();
							}
							break;
						case "10002":
							// With the cancel flag set, checkTaoLogin removes the fragment instead
							// of calling reLogin when login is required but missing.
							baseFragment.mIsLoginCancel = true;
							baseFragment.checkLogin();
							break;
						default:
							break;
					}
				}
			});
		}
	}

	public boolean isTaoLoginRequired() {
		return false;
	}

	public boolean isWXLoginRequired() {
		return false;
	}

	public boolean isWKLoginRequired() {
		return false;
	}

	private boolean isTopActivity() {
		ActivityManager manager = (ActivityManager) Env.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		String topClazz = null;
		try {
			topClazz = manager.getRunningTasks(1).get(0).topActivity
					.getClassName();
			// Compares the hosting activity's class name with the top activity's class name; a
			// NullPointerException while reading the task counts as not on top.
			return getActivity().getClass().getName().equals(topClazz);
		} catch (NullPointerException e) {
			e.printStackTrace();
			return false;
		}

	}

	public void onWindowFocusChanged(boolean hasFocus) {
		// Retries the checks each time focus returns until a load has happened.
		if (hasFocus && !mIsDataLoaded) {
			checkLogin();
		}
	}

	private void load() {
		// Set before onLoaded, which stops onWindowFocusChanged from re-checking after the first
		// load.
		mIsDataLoaded = true;
		onLoaded();
	}

	public void onLoaded() {
	}

	public void doAfterOnCreate() {
	}

	private void observerLoginStatus(boolean needLogin) {
		mInitListener = GlobalContainer.getInstance().get(IInitListener.class);
		ILoginListener loginListener = GlobalContainer.getInstance().get(ILoginListener.class);
		// Both global listeners are needed. If either is missing, the app's launcher intent is
		// started with the task cleared, nothing is registered, and onCreate skips
		// doAfterOnCreate.
		if (mInitListener == null || loginListener == null) {//全局监听不存在  需要重新拉起APP
			Intent intent = getContext().getPackageManager()
					.getLaunchIntentForPackage(getContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			cancleOnCreateLogic = true;
			return;
		}
		// onCreate passes false, so registration happens only for subclasses that require Tao
		// login.
		if (this.isTaoLoginRequired() || needLogin) {
			mInitListener.addEventListener(mInitLoginEventListener);
			loginListener.addEventListener(mInitLoginEventListener);
		}

	}

	public void unObserverLoginStatus() {
		// Each listener is fetched again for removal; if either is absent, nothing is removed.
		if (GlobalContainer.getInstance().get(ILoginListener.class) == null
				|| GlobalContainer.getInstance().get(IInitListener.class) == null
				|| mInitLoginEventListener == null) {
			return;
		}
		GlobalContainer.getInstance().get(ILoginListener.class).removeEventListener(mInitLoginEventListener);
		GlobalContainer.getInstance().get(IInitListener.class).removeEventListener(mInitLoginEventListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the flag test below, because it is what sets cancleOnCreateLogic.
		observerLoginStatus(false);
		if (!cancleOnCreateLogic) {
			doAfterOnCreate();
		}
		// The default is false, so the first check normally happens in onResume.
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
		checkLogin();
		UTWrapper.enterPage(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		UTWrapper.leavePage(this);
	}

	private void checkLogin() {
		// The Tao check runs first and may load; the WX and WK checks can then still remove the
		// fragment.
		checkTaoLogin();
		checkWXLogin();
		checkWKLogin();
	}

	public void finish() {
		// Removal only works when the fragment is nested in a parent; for a top-level fragment
		// nothing happens. commitAllowingStateLoss lets the removal go through after state has
		// been saved.
		if (getParentFragment() != null) {
			FragmentTransaction transaction = getParentFragment().getChildFragmentManager().beginTransaction();
			transaction.remove(this);
			transaction.commitAllowingStateLoss();
		}
	}

	public void tryToShowWaitDialog() {
	}

	private void checkTaoLogin() {
		if (isTaoLoginRequired()) {
			boolean userLoginStatus = isLogin();
			boolean initStatus = isInit();
			// Decision order: init and login both true loads; login without init asks for re-init;
			// otherwise it re-logs in unless the user cancelled, and removes the fragment if they
			// did.
			if (initStatus && userLoginStatus) {// 用户登陆态和初始化状态都ok 执行页面业务逻辑
				if (mNeedRefresh) {
					mNeedRefresh = false;
					load();
				}
			} else if (!initStatus && userLoginStatus) {//补偿逻辑
				MessageLog.e("MsgInitializer", " BASE 补偿逻辑   " + TaoIdentifierProvider.getIdentifier());
				tryToShowWaitDialog();
				reInit();
			} else if (!mIsLoginCancel) {
				reLogin();
			} else {
				finish();
			}
		} else {
			// Without a Tao login requirement it always loads once per refresh, and caches the
			// nick only when the adapter has a non-empty sid.
			mIsLoginCancel = false;
			ILoginStateAdapter iLoginStateAdapter = GlobalContainer.getInstance()
					.get(ILoginStateAdapter.class, TaoIdentifierProvider.getIdentifier(), "im_cc");
			if (iLoginStateAdapter != null) {
				String sid = iLoginStateAdapter.getSid();
				if (!TextUtils.isEmpty(sid)) {
					mUserNick = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).nick();
				}
			}
			if (mNeedRefresh) {
				mNeedRefresh = false;
				load();
			}
		}
	}

	private void checkWXLogin() {
		if (isWXLoginRequired() && !isWXLogin()) {
			finish();
		}
	}

	private void checkWKLogin() {
		if (isWKLoginRequired() && !isWKLogin()) {
			finish();
		}
	}

	public void reLogin() {
		ILoginStateAdapter iLoginStateAdapter = GlobalContainer.getInstance()
				.get(ILoginStateAdapter.class, TaoIdentifierProvider.getIdentifier(), "im_cc");
		// Login is triggered only when not cancelled, not being removed and an adapter exists. The
		// flag is cleared afterwards in every case, so the next check may prompt again.
		if (!mIsLoginCancel && !isRemoving() && null != iLoginStateAdapter) {
			iLoginStateAdapter.login(true);
		}
		mIsLoginCancel = false;
	}

	/**
	 * 初始化成功后处理
	 */
	public boolean onInitSucceed() {
		// Never changed, so the method always returns true.
		boolean bReload = true;
		if (isTaoLoginRequired()) {
			IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
			String userNick = account != null ? account.nick() : null;

			// The first call seeds the cached nick from the current account.
			if (mUserNick == null) {
				mUserNick = userNick;
			}

			// Example: cached "a" and current "b" trigger the branch. If no nick could be found at
			// all, the cached value stays null, which also triggers it.
			if (mUserNick == null || !TextUtils.equals(userNick, mUserNick)) {
				if (isTopActivity()) {
					// On top, it navigates to a fixed page with FLAG_ACTIVITY_CLEAR_TOP; otherwise
					// it only marks a refresh so the next check reloads.
					Nav.from(getActivity()).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).toUri("http://m.shop.example/index.htm");
				} else {
					mNeedRefresh = true;
				}
			}
		}
		return bReload;
	}

	@Override
	public void onDestroy() {
		unObserverLoginStatus();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Returning false after finish leaves the up action unconsumed.
				finish();
				return false;
		}
		return super.onOptionsItemSelected(item);
	}

	public boolean isInit() {
		if (mInitListener != null) {
			// True only when the status equals 2, and false when no init listener was registered.
			return mInitListener.getInitStatus() == 2;
		}
		return false;
	}

	public boolean isLogin() {
		IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
		// The three login checks differ only in the scope string passed to isLogin.
		return account != null && account.isLogin(TaoIdentifierProvider.getIdentifier(), "im_cc");
	}

	public boolean isWXLogin() {
		IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
		return account != null && account.isLogin(TaoIdentifierProvider.getIdentifier(), "im_bc");
	}

	public boolean isWKLogin() {
		IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
		return account != null && account.isLogin(TaoIdentifierProvider.getIdentifier(), "im_dingtalk");
	}

	public void reInit() {
		IInitListener initListener = GlobalContainer.getInstance().get(IInitListener.class);
		if (initListener != null) {
			initListener.onReInit();
		}
	}
}
