/*
 * Shows a brief welcome screen that fades in and then closes its hosting activity 900 ms after the
 * enter animation ends. The delayed close is posted to a main-looper Handler created in the
 * constructor. The Back button is ignored while the screen is shown, and every pending callback is
 * removed in onDestroy, so the close cannot run after the fragment is destroyed.
 */
package com.taobao.homeai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.homeai.user.UserBizSingleton;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.router.annotation.RouterRule;
import com.taobao.tao.log.TLog;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

@RouterRule("ihome://m.ihome.com/loginwelcome")
public class LoginWelcomeFragment extends SupportFragment {

    private Handler mHandler ;

    private static final String TAG = "LoginWelcomeFragment";


    public LoginWelcomeFragment(){
        super();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homeai_user_fragment_login_welcome, container, false);
        TLog.loge(TAG, "onCreateView");
        return view;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator mFragmentAnimator = super.onCreateFragmentAnimator();
        // 设置特有的转场动画
        mFragmentAnimator.setEnter(R.anim.login_welcome_fade_in);
        mFragmentAnimator.setExit(R.anim.login_welcome_fade_out);
        // Only entering and leaving use the fade; the pop-enter and pop-exit animations are set to
        // resource 0.
        mFragmentAnimator.setPopEnter(0);
        mFragmentAnimator.setPopExit(0);
        return mFragmentAnimator;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may already be detached when the delay expires, so nothing is
                // finished then.
                if(getActivity() != null){
                    try{
                        getActivity().finish();
                    }catch (Throwable e){
                        // A failed finish is recorded as a tracking event instead of being
                        // rethrown.
                        TrackingUtils.trackCustomEvent("Welcome", "finish_error", null);
                    }
                }
            }
        }, 900);
    }

    @Override
    public boolean onBackPressedSupport() {
        Log.e(TAG, "onBackPressedSupport");
        // Returning true consumes Back, so the user cannot leave before the timed close.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserBizSingleton.getInstance();
        // A null token removes every pending callback, including the delayed finish.
        mHandler.removeCallbacksAndMessages(null);
    }
}
