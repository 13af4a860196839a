package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.ali.user.mobile.model.LoginParam;

/**
 * Common part of the login screens: inflates the screen's layout, then initViews and initMode.
 */
public abstract class BaseLoginFragment extends Fragment {
    protected UserLoginActivity mUserLoginActivity;
    protected String fromPageTag;

    public abstract int getLayoutContent();

    public String getPageName() {
        return getClass().getSimpleName();
    }

    protected LoginParam readLoginParam() {
        Bundle args = getArguments();
        String json = args == null ? null : args.getString("PARAM_LOGIN_PARAM");
        return json == null ? new LoginParam() : JSON.parseObject(json, LoginParam.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof UserLoginActivity) {
            mUserLoginActivity = (UserLoginActivity) getActivity();
        }
        if (getArguments() != null) {
            fromPageTag = getArguments().getString("fromPageTag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutContent(), container, false);
        initViews(root);
        initMode();
        return root;
    }

    public void initViews(View root) {
    }

    public void initMode() {
    }

    public void showBottomMenu() {
    }

    public boolean isActive() {
        return isAdded() && !isDetached() && !isRemoving();
    }

    /** Back is not taken here, so the screen closes. */
    public boolean onBackPressed() {
        return false;
    }

    /** The host screen's title bar, or null when it has none. */
    public TitleBar getSupportActionBar() {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            return bar == null ? null : new TitleBar(bar);
        }
        return null;
    }

    public static class TitleBar {
        private final ActionBar bar;

        TitleBar(ActionBar bar) {
            this.bar = bar;
        }

        public void a(CharSequence title) {
            bar.setTitle(title);
        }

        public void c(boolean homeAsUp) {
            bar.setDisplayHomeAsUpEnabled(homeAsUp);
        }

        public void d(int homeAsUpIndicator) {
            bar.setHomeAsUpIndicator(homeAsUpIndicator);
        }
    }
}
