/*
 * Customizes the password login fragment. On creation it sets the action bar title and back icon.
 * It attaches watchers that bold the account and password text while non-empty, and hides the
 * registration view on each resume. The bottom menu is replaced with a single entry that opens the
 * password login page in forced normal mode, carrying over only the login source from the
 * presenter's current login parameter.
 */
package com.taobao.homeai.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;
import com.alibaba.fastjson.JSON;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class LoginCustomFragment extends AliUserLoginFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any Throwable from the action bar setup is printed and swallowed, so onCreate still
        // completes. Calls after the one that threw are skipped.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().a(getString(R.string.aliuser_login_pwd_login));
                getSupportActionBar().d(R.drawable.ihome_icon_back);
                getSupportActionBar().c(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }




    @Override
    public void initMode() {
        // Both watchers are attached before super.initMode() runs. A null field gets no watcher,
        // and each field starts in normal weight.
        if (mAccountET!=null){
            mAccountET.setTypeface(null, Typeface.NORMAL);
            mAccountET.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    // Empty or null text gives normal weight and any other text gives bold, e.g.
                    // "a" turns bold and deleting it back to "" turns normal.
                    if (!TextUtils.isEmpty(text)) {
                        mAccountET.setTypeface(null, Typeface.BOLD);
                    } else {
                        mAccountET.setTypeface(null, Typeface.NORMAL);
                    }
                }
            });
        }
        if (mPasswordET!=null){
            mPasswordET.setTypeface(null, Typeface.NORMAL);
            mPasswordET.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    if (!TextUtils.isEmpty(text)) {
                        mPasswordET.setTypeface(null, Typeface.BOLD);
                    } else {
                        mPasswordET.setTypeface(null, Typeface.NORMAL);
                    }
                }
            });
        }
        super.initMode();
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden after the base onResume, so the registration view stays gone each time the
        // fragment returns to the foreground.
        if (mRegTV!=null){
            mRegTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBottomMenu() {
        // The menu is only built and shown while the fragment is active and visible; otherwise the
        // call does nothing.
        if (isActive() && isVisible()){
            BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
            List<MenuItem> menuItems = new ArrayList<>();
            MenuItem pwdMenuItem = new MenuItem();
            pwdMenuItem.setText(getString(R.string.aliuser_other_account_login));
            pwdMenuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,pwdMenuItem){
                @Override
                public void onClickMenuItem(View v, MenuItem item) {
                    UserTrackAdapter.sendControlUT(getPageName(),"Button-ChooseOtherAccountLogin");
                    Intent pwdloginintent = new Intent();
                    pwdloginintent.putExtra("forceNormalMode",true);
                    // Only the source is copied into a fresh LoginParam and sent as JSON, so other
                    // fields of the current parameter are dropped. With no presenter or no
                    // parameter, the intent carries no PARAM_LOGIN_PARAM extra.
                    if (mUserLoginPresenter!=null && mUserLoginPresenter.getLoginParam()!=null){
                        LoginParam param = new LoginParam();
                        param.source = mUserLoginPresenter.getLoginParam().source;
                        pwdloginintent.putExtra("PARAM_LOGIN_PARAM", JSON.toJSONString(param));
                    }
                    // mUserLoginActivity is used without a null check. The intent is handed to it
                    // to switch to the password login fragment.
                    mUserLoginActivity.gotoPwdLoginFragment(pwdloginintent);
                }
            });
            menuItems.add(pwdMenuItem);
            bottomMenuFragment.setMenuItems(menuItems);
            // The page name also serves as the fragment tag for the bottom menu.
            bottomMenuFragment.show(getFragmentManager(),getPageName());
        }
    }


}
