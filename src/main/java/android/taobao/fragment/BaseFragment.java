/*
 * A base fragment that holds a content view supplied by its subclass, tracks whether it is resumed
 * and visible, and runs a data load that may be gated on login. Android lifecycle calls drive the
 * flow: onResume registers a receiver for "Broadcast_Activity" intents and calls resume() when the
 * fragment is visible, and setUserVisibleHint toggles pause() and resume() once the fragment is
 * resumed. resume() decides between load() and reLogin(). reLogin() registers
 * LoginBroadcastReceiver, whose callbacks later call load() or onLoginSuccess(). These paths share
 * the fields mIsDataLoaded, isResume, mNeedRefresh and mUserNick. setContentView must run before
 * onCreateView, or no view is returned.
 */
package android.taobao.fragment;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.login4android.api.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.tao.Globals;

@Deprecated
public class BaseFragment extends Fragment {
	/**
	 * This field is static, so it applies to every instance. When it holds an IpChange, the
	 * methods below pass their signature string and boxed arguments to ipc$dispatch, and most of
	 * them return its result instead of running their own body.
	 */
	public static transient volatile IpChange $ipChange;
	/**
	 * Returns true only for the two exact error codes; a null str throws NullPointerException
	 * because equals is called on it.
	 */
	public boolean isLoginOut(String str)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isLoginOut.(Ljava/lang/String;)Z", new Object[]{this, str})).booleanValue();
        }
        if (str.equals("ERR_SID_INVALID") || str.equals("ERRCODE_AUTH_REJECT")){
            return true;
        }
        return false;
    }
    private final String TAG = "BaseFragment";
    /**
     * Root view set by setContentView. It is what onCreateView returns, the fallback for getView,
     * and the parent the loading mask is inflated into.
     */
    private View mContentView;
    /**
     * Created lazily by reLogin and reused on later login attempts.
     */
    private BroadcastReceiver loginReceiver;
    /**
     * Snapshot of the login nick. Null means no user is known, which makes resume() reload already
     * loaded data.
     */
    public String mUserNick;
    /**
     * Shared by all instances; while true, resume() returns without marking the fragment resumed
     * or loading.
     */
    public static boolean sScrolling = false;
    private OnTitleButtonClickedListener mOnTitleButtonClickedListener;
    /**
     * Non-null from onResume until onPause clears it, so onResume creates and registers a new one
     * only when none exists.
     */
    private BroadcastReceiver mBroadcastReceiver;

    public ProgressDialog mProgressDialog;
    /**
     * Set by load() and never reset here, so only the first resume triggers the initial load path.
     */
    public boolean mIsDataLoaded = false;
    public boolean mIsLoginRequired = false;
    public boolean isResume = false;
    /**
     * A subclass sets this to make the next resume() reload once; resume() clears it before
     * loading.
     */
    public boolean mNeedRefresh = false;

    /**
     * Hook called by the receiver registered in onResume for each "Broadcast_Activity" intent; the
     * default body does nothing.
     */
    public void handleBroadcastReceive(Context context, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleBroadcastReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
		}
    }

    public void onCreate(Bundle savedInstanceState) {
    	IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The nick recorded at creation lets resume() and onLoginSuccess detect that a different
        // user logged in.
        mUserNick = Login.getNick();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch(
                    "onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The same view object is returned each time the view is recreated. Android throws
        // IllegalStateException when a view that still has a parent is added again, so it is
        // detached first.
        if (mContentView != null && mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }

        return mContentView;
    }

    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this});
        }
        View view = super.getView();
        // Before onCreateView has returned, super.getView() is null, so mContentView is answered
        // instead.
        return view != null ? view : this.mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUserVisibleHint.(Z)V", new Object[]{this, new Boolean(isVisibleToUser)});
            return;
        }
        // Before the fragment is resumed the hint is only stored, so onResume reads it from
        // getUserVisibleHint().
        super.setUserVisibleHint(isVisibleToUser);
        // If the fragment is not resumed, only the hint is stored. For example, swiping to this
        // page while it is resumed calls resume(), and swiping away calls pause().
        if (isResumed()) {
            if (!isVisibleToUser) {
                pause();
            } else {
                resume();
            }
        }
    }

    public View findViewById(int viewId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("findViewById.(I)Landroid/view/View;", new Object[]{this, new Integer(viewId)});
        }
        if (this.getView() != null){
            return this.getView().findViewById(viewId);
        } else if (this.mContentView != null) {
            return this.mContentView.findViewById(viewId);
        }
        return null;
    }

    public Context getApplicationContext() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("getApplicationContext.()Landroid/content/Context;", new Object[]{this});
        }
        // A detached fragment has no activity, so the global application is used as the context.
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        } else {
            return Globals.getApplication();
        }
    }

    public Application getApplication() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Application) ipChange.ipc$dispatch("getApplication.()Landroid/app/Application;", new Object[]{this});
        }
        return Globals.getApplication();
    }

    public String getSid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSid.()Ljava/lang/String;", new Object[]{this});
        }
        return Login.getSid();
    }

    public void showLoadingMaskLayout(Boolean isClickable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoadingMaskLayout.(Ljava/lang/Boolean;)V", new Object[]{this, isClickable});
            return;
        }
        // The mask is looked up by id, so a mask inflated earlier is reused rather than added
        // twice.
        View view = findViewById(R.id.mask_layout);
        if (view == null) {
            // inflate answers the parent it adds the mask to, so the mask is looked up again
            LayoutInflater.from(Globals.getApplication()).inflate(R.layout.loading_mask_layout, (ViewGroup) mContentView);
            view = findViewById(R.id.mask_layout);
        }
		// When clickable, the mask takes touches and keeps them from reaching the views under it;
		// bringToFront places it above its siblings.
		view.setClickable(isClickable);
        view.setFocusable(isClickable.booleanValue());
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
    }

    /**
     * The default mask is not clickable.
     */
    public void showLoadingMaskLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoadingMaskLayout.()V", new Object[]{this});
            return;
        }
        showLoadingMaskLayout(false);
    }

    public void hideloadingMaskLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideloadingMaskLayout.()V", new Object[]{this});
            return;
        }
        // Hiding keeps the mask in the tree so the next show finds it by id.
        View view = findViewById(R.id.mask_layout);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void createDialogifNeed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createDialogifNeed.()V", new Object[]{this});
            return;
        }
        // The dialog is built once against the current activity and reused on later calls. It
        // cannot be cancelled by the back key.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle("温馨提示");
            mProgressDialog.setMessage("正在处理中，请稍后...");
            mProgressDialog.setCancelable(false);
        }
    }

    public void showWaitDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showWaitDialog.()V", new Object[]{this});
            return;
        }
        createDialogifNeed();
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    /**
     * The flag is set before onLoaded runs, so a resume() triggered from within onLoaded does not
     * start the initial load again. The nick is refreshed so later comparisons use the user the
     * data was loaded for.
     */
    private void load(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("load.()V", new Object[]{this});
            return;
        }
        mIsDataLoaded = true;
        mUserNick = Login.getNick();
        onLoaded();
    }

    /**
     * Hook where a subclass fetches or binds its data; the default does nothing.
     */
    public void onLoaded() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLoaded.()V", new Object[]{this});
        }
    }

    public void onLoginSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLoginSuccess.()V", new Object[]{this});
            return;
        }
        // Navigates only when a nick is stored and differs from the current one.
        if (mUserNick != null && !mUserNick.equals(Login.getNick())) {
            mUserNick = Login.getNick();
            // Navigates to the home page with FLAG_ACTIVITY_CLEAR_TOP, so activities above an
            // existing home instance are cleared.
            Nav.from(getActivity()).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).toUri("http://m.taobao.com/index.htm");
        }
    }

    /**
     * The receiver is registered before Login.login starts, so the success, cancel or failure
     * broadcast reaches it. The mask then covers the content while login is pending.
     */
    public void reLogin() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("reLogin.()V", new Object[]{this});
            return;
        }
        if (loginReceiver == null) {
            loginReceiver = new LoginBroadcastReceiver();
        }

        LoginBroadcastHelper.registerLoginReceiver(getApplicationContext(), loginReceiver);

        Login.login(true);
        showLoadingMaskLayout();
    }

    /**
     * With the default false, resume() loads without checking the session and ignores nick changes
     * when the nick is non-null.
     */
    public boolean isLoginRequired() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isLoginRequired.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    public void setContentView(int layoutResID) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContentView.(I)V", new Object[]{this, new Integer(layoutResID)});
            return;
        }
        // Inflating with a null root means the layout's root layout parameters are not applied
        // until the view is attached.
        mContentView = LayoutInflater.from(Globals.getApplication()).inflate(layoutResID, null);
    }

    public void setContentView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContentView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        mContentView = view;
    }

    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        // Unregistering and clearing the field together lets the next onResume register a new
        // receiver.
        if (mBroadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        // pause() also runs on a hidden fragment; its isResume guard makes the extra call
        // harmless.
        pause();
    }

    /**
     * Returns early when already paused, so calls from both onPause and setUserVisibleHint leave
     * isResume false once.
     */
    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("pause.()V", new Object[]{this});
            return;
        }
        if (!isResume) {
            return;
        }
        isResume = false;
    }

    @Override
	public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
		if(mBroadcastReceiver == null){
			mBroadcastReceiver = new BroadcastReceiver(){

                public void onReceive(Context context, Intent intent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                        return;
                    }
                    handleBroadcastReceive(context, intent);
                }
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction("Broadcast_Activity");
			if(getActivity() != null){
				getActivity().registerReceiver(mBroadcastReceiver, filter);
			}
		}
        // A fragment that is resumed but not visible, such as an off-screen page, does not run
        // resume() until its hint turns true.
        if (getUserVisibleHint()) {
            resume();
        }
	}

    /**
     * Example: on the first visible resume with isLoginRequired() true and no sid, reLogin() runs;
     * on login success the receiver calls load() because isResume is true. On a later resume where
     * mUserNick is "a" but Login.getNick() is "b" and login is required, load() runs again.
     */
    public void resume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("resume.()V", new Object[]{this});
            return;
        }
        // The isResume guard keeps onResume and setUserVisibleHint from loading twice for one
        // visible period.
        if (isResume ||  sScrolling) {
            return;
        }
        isResume = true;
        // A missing sid means no session, so the nick is cleared; the loaded branch below then
        // sees null and reloads.
        if (Login.getSid() == null) {
            mUserNick = null;
        }
        if (!mIsDataLoaded) {
            if (isLoginRequired()) {
                if (getSid() != null) {
                    load();
                } else {
                    reLogin();
                }
            } else {
                load();
            }
        } else {
            // reload when a refresh was requested or the logged-in user changed
            if (mNeedRefresh) {
                mNeedRefresh = false;
                load();
            } else if (mUserNick  == null
                    || (isLoginRequired() && !mUserNick.equals(Login.getNick()))) {
                load();
            }
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Removes the login receiver in case login never finished, and dismisses the dialog so it
        // does not outlive the window.
        LoginBroadcastHelper.unregisterLoginReceiver(getApplicationContext(), loginReceiver);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog.setOnDismissListener(null);
        }
        super.onDestroy();
    }

    /**
     * Null means no area of this fragment needs horizontal scrolling disabled.
     */
    public View[] getDisableHorizontalScrollArea() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View[]) ipChange.ipc$dispatch("getDisableHorizontalScrollArea.()[Landroid/view/View;", new Object[]{this});
        }
        return null;
    }

    public void onFingerTouchScreen() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFingerTouchScreen.()V", new Object[]{this});
        }
    }

    public void onFingerLeaveScreen() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFingerLeaveScreen.()V", new Object[]{this});
        }
    }

    public void onNewIntent(Bundle intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/os/Bundle;)V", new Object[]{this, intent});
        }
    }

    /**
     * False reports the key as not consumed, leaving it to the caller.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event})).booleanValue();
        }
        return false;
    }

    public void setOnTitleButtonClickedListener(OnTitleButtonClickedListener listener){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "setOnTitleButtonClickedListener.(Landroid/taobao/fragment/BaseFragment$a;)V", new Object[]{this, listener});
            return;
        }
        // The listener is only stored here; the title click handler below checks it for null.
        mOnTitleButtonClickedListener = listener;
    }

    public interface OnTitleButtonClickedListener{

    }


    //站点标题点击回调
    private View.OnClickListener mTitleBtnOnClickedListener = new View.OnClickListener() {

        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            if(mOnTitleButtonClickedListener != null){
                int index = ((Integer)v.getTag()).intValue();

            }
        }
    };

    /**
     * Inner class, so its callbacks read and change the enclosing fragment's load state and nick.
     */
    public class LoginBroadcastReceiver extends BroadcastReceiver {
    	public static transient volatile IpChange $ipChange;

        public LoginBroadcastReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            } else if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                // valueOf throws IllegalArgumentException when the action is not the name of a
                // LoginAction constant.
                LoginAction action = LoginAction.valueOf(intent.getAction());
                switch (action) {
                    case NOTIFY_LOGIN_SUCCESS:
                        // When data is not yet loaded and the fragment is paused, nothing runs
                        // now; mIsDataLoaded stays false, so the next resume() takes the initial
                        // load path.
                        if (!mIsDataLoaded){
                            if (isResume){
                                load();
                            }
                        } else {
                            onLoginSuccess();
                        }
                        // The receiver removes itself after one outcome; reLogin() registers it
                        // again for the next attempt.
                        LoginBroadcastHelper.unregisterLoginReceiver(getApplicationContext(), this);
                        break;
                    case NOTIFY_LOGIN_CANCEL:
        	        case NOTIFY_LOGIN_FAILED:
                        // Clearing the nick on cancel or failure makes the next resume() reload or
                        // retry.
                        mUserNick = null;
                        LoginBroadcastHelper.unregisterLoginReceiver(getApplicationContext(), this);
                        break;
                }
            }
        }
    }
}
