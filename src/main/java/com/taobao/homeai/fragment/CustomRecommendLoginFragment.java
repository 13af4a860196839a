/*
 * Customizes the recommended-login fragment. After the base views are built, the account and
 * password fields start in normal weight and switch to bold while they hold text. The right-hand
 * function view is hidden after every login mode update.
 */
package com.taobao.homeai.fragment;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ali.user.mobile.login.ui.LoginModeState;
import com.ali.user.mobile.login.ui.RecommendLoginFragment;

public class CustomRecommendLoginFragment extends RecommendLoginFragment {
    private static final String TAG = "CustomRecommendLoginFragment";

    @Override
    public void initViews(View root) {
        super.initViews(root);

        // Each field is handled only when non-null, so a missing field simply gets no watcher.
        if (mLoginAccountET!=null) {
            mLoginAccountET.setTypeface(null, Typeface.NORMAL);
            mLoginAccountET.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    // Typing into an empty field, e.g. one character, enables the next button and
                    // bolds the text. Clearing the field only resets the weight and never disables
                    // the button here. If the button is null, the text stays normal even when
                    // non-empty.
                    if (!TextUtils.isEmpty(text) && mRecommendLoginNextBtn != null) {
                        mRecommendLoginNextBtn.setEnabled(true);
                        mLoginAccountET.setTypeface(null, Typeface.BOLD);
                    } else {
                        mLoginAccountET.setTypeface(null, Typeface.NORMAL);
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
                    // Bold also depends on the next button existing, as with the account field,
                    // though the button itself is not touched.
                    if (!TextUtils.isEmpty(text) && mRecommendLoginNextBtn != null) {
                        mPasswordET.setTypeface(null, Typeface.BOLD);
                    } else {
                        mPasswordET.setTypeface(null, Typeface.NORMAL);
                    }
                }
            });
        }
    }

    @Override
    public void updateLoginModeState(LoginModeState state) {
        super.updateLoginModeState(state);
        // Runs after the base update, so hiding wins over whatever visibility that update set.
        // mRightFuncTV is used without a null check.
        mRightFuncTV.setVisibility(View.GONE);
    }
}
