package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts the login screens, one fragment at a time, each on the back stack.
 */
public class UserLoginActivity extends AppCompatActivity {
    public FragmentManager mFragmentManager;
    public String mCurrentFragmentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
    }

    public void gotoPwdLoginFragment(Intent intent) {
        showFragment(AliUserLoginFragment.class, intent, "aliuser_pwd_login");
    }

    public void gotoMobileLoginFragment(Intent intent) {
        showFragment(AliUserMobileLoginFragment.class, intent, "aliuser_mobile_login");
    }

    private void showFragment(Class<? extends Fragment> type, Intent intent, String tag) {
        try {
            Fragment fragment = type.newInstance();
            fragment.setArguments(intent == null ? new Bundle() : intent.getExtras());
            mFragmentManager.beginTransaction().replace(android.R.id.content, fragment, tag)
                    .addToBackStack(tag).commitAllowingStateLoss();
            mCurrentFragmentTag = tag;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
