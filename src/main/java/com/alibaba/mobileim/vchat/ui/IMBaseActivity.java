/*
 * A base activity that resolves a UserContext before subclass code runs. It reads it from saved
 * state first, then from the launching intent's "user_context" extra, and finishes the activity if
 * both are missing. onSaveInstanceState writes the context back under the same key, plus a flag
 * marking that state was saved. Calling finish() does not return early from onCreate, so subclass
 * code after super.onCreate can still see a null mUserContext and should check it.
 */
package com.alibaba.mobileim.vchat.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.mobileim.vchat.utils.LogUtils;
import com.taobao.message.kit.param.UserContext;

public class IMBaseActivity extends FragmentActivity{

    public UserContext mUserContext;
    public String mUrl;
    private static DisplayMetrics sDm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the intent. The intent is only consulted when
        // restoration yields nothing.
        if(savedInstanceState!=null){
            //少数机型销毁的时候，做数据保护
            mUserContext = savedInstanceState.getParcelable("user_context");
            LogUtils.d(TAG, "mUserContext = " + mUserContext);
        }

        if(mUserContext ==null){
            mUserContext = getIntent().getParcelableExtra("user_context");
        }

        if(mUserContext==null){
            //数据出错了，直接关闭activity
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.d(TAG, "onSaveInstanceState");
        if (outState != null) {
            //标识数据保存过，Activity 恢复时，进行判断处理
            outState.putBoolean(ONSAVEINSTANCESTATE, true);
            //少数机型销毁的时候，做数据保护
            outState.putParcelable("user_context", mUserContext);
        }
        super.onSaveInstanceState(outState);
    }

    public static final String ONSAVEINSTANCESTATE = "onSaveInstanceState";

    /**
     * 隐藏键盘
     */
    public void  hideKeyBoard() {
        // Only a focused view supplies a window token for hiding the keyboard; with no focus,
        // nothing is done.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void finish() {
        LogUtils.d(TAG, "IMBaseActivity finish");
        super.finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // If the framework's back handling throws, the exception is printed and the activity is
        // finished anyway, so Back still closes the screen.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private static final String TAG = "IMBaseActivity";

}
