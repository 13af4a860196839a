/*
 * Onboarding guide card that lets the user enter a new nickname and submits it through an Mtop
 * user-update request. createCustomCard must run before setDefaultNick, because setDefaultNick
 * uses the edit text, icon and prefix views without null checks. Listeners on the edit text keep
 * the positive button and the length counter in step with the input. A positive-button click calls
 * confirmNick, which allows only one request at a time through mUpdateMtopBusiness. On success the
 * guide step is saved, and 600 ms later a local broadcast is sent and finish is reported;
 * detaching cancels any pending request.
 */
package com.taobao.homeai.myhome.widgets.nativecell.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.media.AppContextHolder;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.myhome.network.updateuserinfo.MtopTaobaoAihomeUserUpdateRequest;
import com.taobao.homeai.myhome.network.updateuserinfo.MtopTaobaoAihomeUserUpdateResponse;
import com.taobao.homeai.myhome.utils.GuideUtils;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.IHomeTextView;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 新手指引之修改昵称模块
 */
public class GuideModifyNickWidget extends GuideBaseWidget {

    /**
     * Used only to build the counter text, for example "3/14" after three characters.
     */
    private static final int MAX_NICK_LENGTH = 14;
    private EditText mNickEditText;
    /**
     * Non-null only while a nickname update is pending; it is cleared in every callback and on
     * detach, and confirmNick uses it as its re-entry guard.
     */
    private MtopBusiness mUpdateMtopBusiness;
    private IHomeTextView mDefaultNickText;
    private TUrlImageView mIconView;
    private IHomeTextView mContentPrefixText;
    private IHomeTextView mCountDownText;
    private ViewGroup mCustomCard;

    public GuideModifyNickWidget(Context context) {
        super(context);
    }

    public GuideModifyNickWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideModifyNickWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GuideModifyNickWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * When rawDataHash differs from the stored mRawDataHash, the typed text is cleared, and that
     * change fires the text watcher, which disables the button and resets the counter to "0/14".
     * If the shown default nick already equals nick, the method returns early and skips the icon,
     * prefix, hint and button updates.
     */
    public void setDefaultNick(String nick, String prefix, String url, String postfix, int rawDataHash) {
        if (rawDataHash != mRawDataHash) {
            mNickEditText.setText("");
        }
        mRawDataHash = rawDataHash;
        if (mDefaultNickText != null) {
            if (TextUtils.equals(nick, mDefaultNickText.getText().toString())) {
                return;
            }
            mDefaultNickText.setText(nick);
        }

        // The button state follows whatever text survived the hash check, so text kept across a
        // rebind leaves the button enabled.
        if (mNickEditText.getText().length() == 0) {
            disablePositiveBt();
        } else {
            enablePositiveBt();
        }
        mIconView.setImageUrl(url);
        mContentPrefixText.setText(prefix);
        // postfix is shown only as the hint and never as real text, so it does not enable the
        // button.
        mNickEditText.setHint(postfix);
        updateUI();
    }

    @Override
    public View createCustomCard() {
        mCustomCard = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.my_home_guide_modify_nick, null);

        mIconView = (TUrlImageView) mCustomCard.findViewById(R.id.myhome_modify_nick_icon);
        mContentPrefixText = (IHomeTextView) mCustomCard.findViewById(R.id.myhome_modify_nick_content_prefix);
        mCountDownText = (IHomeTextView) mCustomCard.findViewById(R.id.myhome_modify_nick_countdown);
        // The counter starts at "0/14" and stays hidden until the field gains focus.
        mCountDownText.setText("0/" + MAX_NICK_LENGTH);
        mCountDownText.setVisibility(INVISIBLE);

        mDefaultNickText = (IHomeTextView) mCustomCard.findViewById(R.id.myhome_modify_nick_default_nick);
        mDefaultNickText.setText("");
        mNickEditText = (EditText) mCustomCard.findViewById(R.id.myhome_modify_nick_edittext);
        mNickEditText.setText("");

        mNickEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mCountDownText.setVisibility(hasFocus ? VISIBLE : INVISIBLE);
            }
        });
        mNickEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when there is at least one character. Whitespace
                // counts, since only the length is checked.
                if(s.length() > 0) {
                    enablePositiveBt();
                } else {
                    disablePositiveBt();
                }
                mCountDownText.setText(s.length()+"/"+MAX_NICK_LENGTH);
            }
        });
        mNickEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves editor actions to the default handling.
                return false;
            }
        });

        return mCustomCard;
    }

    @Override
    public String getActionName() {
        return "action_guide_finish_modify_nick";
    }

    @Override
    public GuideUtils.GuideType getLabelKey() {
        return GuideUtils.GuideType.NICK_MODIFY;
    }

    @Override
    public String getUTName() {
        return "GuideNickName";
    }

    @Override
    public void onClickPositiveButton(boolean isPositiveEnabled) {
        // Clicks on a disabled button do nothing here.
        if (isPositiveEnabled) {
            confirmNick();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pending request is cancelled and the guard cleared, so a new confirmNick can start a
        // request after the widget is attached again.
        if(mUpdateMtopBusiness != null){
            mUpdateMtopBusiness.cancelRequest();
            mUpdateMtopBusiness = null;
        }
    }

    public void hideSoftKeybord() {
        if (mNickEditText != null) {
            InputMethodManager mImm = (InputMethodManager) IHomeAppEnv.getInstance().getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method is active and the context is an
            // Activity with a focused view. Any Throwable from hiding is swallowed.
            if (mImm.isActive() && getContext() instanceof Activity && ((Activity) getContext()).getCurrentFocus() != null) {
                try {
                    mImm.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(),
                            0);
                } catch (Throwable e) {
                }
            }
        }
    }

    private void confirmNick() {
        // Empty text returns at once, which also guards against calls made while the button is
        // disabled.
        final String nick = mNickEditText.getText().toString();
        if(TextUtils.isEmpty(nick)){
            return;
        }
        // a request is already in flight
        if(mUpdateMtopBusiness != null) {
            return;
        }
        MtopTaobaoAihomeUserUpdateRequest nickRequest = new MtopTaobaoAihomeUserUpdateRequest();
        // The typed text is sent exactly as entered, with no trimming or length check in this
        // method.
        nickRequest.setUniqueName(nick);
        mUpdateMtopBusiness = MtopBusiness.build(nickRequest);
        mUpdateMtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The guard is cleared first in each callback so a later click can send again.
                mUpdateMtopBusiness = null;
                GuideModifyNickWidget.this.showPositiveAnimation(true);
                GuideUtils.saveGuideType(IHomeLogin.getInstance().getUserId(), GuideUtils.GuideType.NICK_MODIFY);
                // The broadcast, the finish notification and the hiding of the animation run 600
                // ms after success, while the animation started by showPositiveAnimation(true) is
                // showing.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("ihome.userinfo.refresh");
                        // The broadcast goes through LocalBroadcastManager, so only receivers in
                        // this app process get it; it carries a boolean extra set to true.
                        intent.putExtra("com.taobao.homeai.onlyRefreshHead", true);
                        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
                        GuideModifyNickWidget.this.notifyFinish(getActionName(), false);
                        GuideModifyNickWidget.this.hidePositiveAnimation();
                    }
                }, 600L);

                // The tracking event name is getUTName() plus "Submit", which gives
                // "GuideNickNameSubmit".
                GuideModifyNickWidget.this.track(GuideModifyNickWidget.this.getUTName() + "Submit");
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                mUpdateMtopBusiness = null;
                // The toast shows the server's message from the response, and the animation is
                // hidden without finishing the guide.
                HomeToast.makeText(GuideModifyNickWidget.this.getContext(), mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
                GuideModifyNickWidget.this.hidePositiveAnimation();
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                mUpdateMtopBusiness = null;
                // 0 here equals Toast.LENGTH_SHORT.
                HomeToast.makeText(GuideModifyNickWidget.this.getContext(), "网络错误", 0).show();
                GuideModifyNickWidget.this.hidePositiveAnimation();
            }

        }).startRequest(MtopTaobaoAihomeUserUpdateResponse.class);

        // The non-success animation starts right after the request is sent; onSuccess later calls
        // it again with true.
        showPositiveAnimation(false);
    }
}
