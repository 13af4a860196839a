/*
 * Runs a phone-number login screen that adds a user-agreement checkbox on top of the inherited
 * SMS-code login flow. initViews wires a check icon and a label whose bracketed middle part is a
 * link to the agreement; tapping either toggles mIsChecked and reruns the button check. Both
 * button checks, the private no-argument one and the override taking an EditText, leave the login
 * button disabled while mIsChecked is false, so the agreement gate holds on either path. initMode
 * makes the phone and code fields bold once they hold text, and showBottomMenu offers a single
 * option: switching to another account.
 */
package com.taobao.homeai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.login.ui.RegProtocolDialog;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;
import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.dialog.IHomeRegProtocolDialog;

import java.util.ArrayList;
import java.util.List;

public class LoginMobileFragment extends AliUserMobileLoginFragment {

    private ImageView mUserAgreeCheck;
    private TextView mUserAgreeText;
    /**
     * Starts false, so the login button stays disabled until the user ticks the agreement.
     */
    private boolean mIsChecked = false;
    /**
     * Set by the link span and read by the label's click listener, so a tap on the link does not
     * also toggle the checkbox.
     */
    private boolean mAgreeLinkClicked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while setting up the action bar is printed and swallowed, so the screen
        // still opens without a title or back icon.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().a(getString(R.string.login_mobile_login));
                getSupportActionBar().d(R.drawable.ihome_icon_back);
                getSupportActionBar().c(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        mUserAgreeCheck = (ImageView) view.findViewById(R.id.ihome_login_user_agree_ck);
        mUserAgreeText = (TextView) view.findViewById(R.id.ihome_login_user_agree_tv);
        // The icon and its label share one listener, so tapping either (outside the agreement
        // link) toggles the checkbox and re-checks the login button.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label click that arrives after a link tap is swallowed and the flag is
                // cleared, leaving the checkbox unchanged.
                if (v == mUserAgreeText && mAgreeLinkClicked) {
                    mAgreeLinkClicked = false;
                    return;
                }
                // Cleared on every real toggle so that a flag left over from an earlier link tap
                // cannot swallow a later label tap.
                mAgreeLinkClicked = false;
                if(!mIsChecked) {
                    mUserAgreeCheck.setImageDrawable(getContext().getDrawable(R.drawable.login_checked_icon));
                    mIsChecked = true;
                }else {
                    mUserAgreeCheck.setImageDrawable(getContext().getDrawable(R.drawable.login_uncheck_icon));
                    mIsChecked = false;
                }
                // Re-evaluated after each toggle: unticking disables the button at once, and
                // ticking enables it only if the phone and code fields already qualify.
                checkSignInable();
            }
        };
        mUserAgreeCheck.setOnClickListener(listener);
        mUserAgreeText.setOnClickListener(listener);

        String s = "我已阅读淘宝账号《用户授权协议》并允许授权";

        SpannableString spannableString = new SpannableString(s);
        // Characters 8 up to 16 (end exclusive) cover the bracketed agreement title, so only that
        // part is drawn as a link and is clickable.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //点击事件
                mAgreeLinkClicked = true;
                Nav.from(widget.getContext()).toUri("https://terms.alicdn.com/legal-agreement/terms/suit_bu1_taobao/suit_bu1_taobao201805231731_83368.html");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#4A90E2"));
                ds.setUnderlineText(false);       //设置文字的下划线属性。
            }
        },8,16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mUserAgreeText.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        mUserAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void initMode() {
        if (mMobileET != null) {

            // Both fields start in normal weight and switch to bold while they contain any text,
            // returning to normal when emptied.
            mMobileET.setTypeface(null, Typeface.NORMAL);
            mMobileET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(!TextUtils.isEmpty(s)){
                        mMobileET.setTypeface(null, Typeface.BOLD);
                    }else{
                        mMobileET.setTypeface(null, Typeface.NORMAL);
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        if(mSMSCodeET!=null){
            mSMSCodeET.setTypeface(null, Typeface.NORMAL);
            mSMSCodeET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(!TextUtils.isEmpty(s)){
                        mSMSCodeET.setTypeface(null, Typeface.BOLD);
                    }else{
                        mSMSCodeET.setTypeface(null, Typeface.NORMAL);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // The text watchers are attached before the base setup runs.
        super.initMode();
    }

    /**
     * Enables login only when all of these hold: the agreement is ticked, the phone is non-empty
     * (in history mode it comes from mMobileTV instead of the edit field), and the SMS code has at
     * least 4 characters. For example, a code of "123" keeps the button disabled, while "1234"
     * enables it.
     */
    private void checkSignInable(){
        if(!mIsChecked){
            mLoginBtn.setEnabled(false);
            return;
        }
        String mobileCode = mMobileET.getText().toString();
        String mobile;
        if (isHistoryMode) {
            mobile = mMobileTV.getText().toString();
        } else {
            mobile = mobileCode;
        }
        String smsCode = mSMSCodeET.getText().toString();
        boolean enable = !TextUtils.isEmpty(mobile)
                && !TextUtils.isEmpty(smsCode)
                && (smsCode.length() >= 4);
        mLoginBtn.setEnabled(enable);
        // The login button's shadow background is cleared on every evaluation that gets past the
        // agreement check.
        mLoginBtnShadow.setBackgroundDrawable(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The register entry is hidden on every resume, not just once, in case it is shown again
        // while the screen is in the background.
        if(mRegTV!=null){
            mRegTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void checkSignInable(EditText mobileET) {
        // The base class decides first; an unticked agreement then overrides any enable it made.
        super.checkSignInable(mobileET);
        if(!mIsChecked){
            mLoginBtn.setEnabled(false);
        }
    }

    @Override
    public void showBottomMenu() {
        // No menu is shown while the fragment is inactive or not visible.
        if (!isActive() || !isVisible()) {
            return;
        }

        BottomMenuFragment menuFragment = new BottomMenuFragment();
        List<MenuItem> menuItems = new ArrayList<>();

        MenuItem otherAccountLogin = new MenuItem();
        otherAccountLogin.setText(getString(R.string.aliuser_other_account_login));
        otherAccountLogin.setMenuItemOnClickListener(new MenuItemOnClickListener(menuFragment, otherAccountLogin) {
            @Override
            public void onClickMenuItem(View view, MenuItem item) {
                UserTrackAdapter.sendControlUT(getPageName(), "Button-ChooseOtherAccountLogin");
                Intent intent = new Intent();
                // Only the source field of the current login parameters is carried over, copied
                // into a fresh LoginParam and sent as JSON; it is left out when the presenter or
                // its parameters are null.
                intent.putExtra("forceNormalMode", true);
                if (null != mMobileLoginPresenter && null != mMobileLoginPresenter.getLoginParam()) {
                    LoginParam _loginParam = new LoginParam();
                    _loginParam.source = mMobileLoginPresenter.getLoginParam().source;
                    intent.putExtra("PARAM_LOGIN_PARAM", JSON.toJSONString(_loginParam));
                }
                mUserLoginActivity.gotoMobileLoginFragment(intent);
            }
        });
        menuItems.add(otherAccountLogin);

        menuFragment.setMenuItems(menuItems);
        menuFragment.show(getFragmentManager(), getPageName());
    }


    @Override
    public RegProtocolDialog getRegProtocolDialog() {
        // A new dialog instance is returned on each call.
        return new IHomeRegProtocolDialog();
    }
}
