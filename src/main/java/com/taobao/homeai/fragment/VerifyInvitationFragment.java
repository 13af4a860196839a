/*
 * Runs a routed page that asks a logged-in user for a six-character invitation code and checks it
 * with an mtop request. onCreateView binds the views and adds a text watcher that enables submit
 * only at six characters. onResume pre-fills the input from the clipboard when it holds only
 * digits and uppercase letters. On submit, onClick builds an InvitationRequest. The success
 * callback then reads the result nested in the response and either goes home or shows the error.
 * The exit button and back both log out and pop the page.
 */
package com.taobao.homeai.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.mtop.mtopfit.MtopFitRequestBuilder;
import com.taobao.homeai.foundation.utils.PreferenceUtils;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.view.BreathableInputTextView;
import com.taobao.router.annotation.RouterRule;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.yokeyword.fragmentation.SupportFragment;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the fragment with the router under the verifyInvitation URI so it can be opened by
 * link.
 */
@RouterRule({"ihome://m.ihome.com/verifyInvitation"})
public class VerifyInvitationFragment extends SupportFragment implements View.OnClickListener {
    private Button mSubmitBtn;
    private ImageView mActionExit;
    private ImageView mActionClear;
    private BreathableInputTextView mBreathView;
    // The length at which submit becomes enabled and the keyboard hides: five characters leave the
    // button disabled, six enable it.
    private static final int MAX_INPUT_COUNT = 6;

    private TextView mTipTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View root = inflater.inflate(R.layout.fragment_verift_invitation, container, false);
        mSubmitBtn = root.findViewById(R.id.action_submit);
        mActionExit = root.findViewById(R.id.action_exit_1);
        mActionClear = root.findViewById(R.id.action_clear);
        mTipTextView = root.findViewById(R.id.edit_query_tip);
        mBreathView = root.findViewById(R.id.edit_query);
        mSubmitBtn.setOnClickListener(this);
        mActionExit.setOnClickListener(this);
        mActionClear.setOnClickListener(this);


        // The input starts empty, so the keyboard opens and submit starts disabled until the
        // watcher sees six characters.
        showSoftInput(mBreathView);
        setButtonEnable(false);

        mBreathView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mActionClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);

                if(s.length() < MAX_INPUT_COUNT) {
                    setButtonEnable(false);
                } else {
                    setButtonEnable(true);
                }

                // Dropping below six characters clears any error styling left from a failed
                // submit, so editing restores the default tip.
                if (null == s || s.length() < MAX_INPUT_COUNT) {
                    resetUI();
                }

                // A full code hides the keyboard so the submit button is reachable.
                if (!TextUtils.isEmpty(s) && s.length() >= MAX_INPUT_COUNT) {
                    hideSoftInput();
                }
            }
        });
        return root;
    }

    // Uses the tip's text colour as the marker of error state set by updateErrorUI. When it is not
    // white, this restores white input paint, removes the warning icon and restores the default
    // tip string; otherwise it does nothing.
    private void resetUI() {
        //expect white
        if (mTipTextView.getCurrentTextColor() != Color.WHITE) {
            mBreathView.getPaint().setColor(Color.WHITE);
            mTipTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTipTextView.setTextColor(Color.WHITE);
            mTipTextView.setText(getContext().getString(R.string.login_verify_invitaion_tip));
        }
    }

    @Override
    public void onClick(View v) {
        // Sends the typed code with bizType "afterlogin" and handles the reply asynchronously
        // through the listener below.
        if(v.getId() == R.id.action_submit) {
            final InvitationRequest request = new InvitationRequest();
            request.put("inviteCode", mBreathView.getInputContent());
            request.put("bizType", "afterlogin");

            MtopFitRequestBuilder.create(request, new IRemoteBaseListener() {
                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    // System errors share the business-error path and show the response's retMsg
                    // in the tip.
                    onError(i, mtopResponse,o);
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    JSONObject jsonObject = mtopResponse.getDataJsonObject();
                    updateUI(jsonObject);
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    updateErrorUI(mtopResponse.getRetMsg());
                }
            }).execute();
        } else if (v.getId() == R.id.action_exit_1) {
            // Exit behaves exactly like back, including logging out.
            onBackPressedSupport();
        } else if (v.getId() == R.id.action_clear) {
            // Styling is reset before clearing, and setting null text then fires the watcher,
            // which hides the clear icon and disables submit.
            resetUI();
            mBreathView.setText(null);
        }
    }

    // Expects the data object to hold, under the msCodes key, a "data" object with isSuccess and
    // resultCode. For example, isSuccess "N" shows resultCode as the error. A missing key throws
    // JSONException and shows a long toast instead.
    private void updateUI(JSONObject jsonObject) {
        // A response that arrives after the page has left (no context) is dropped.
        if (null != jsonObject && null != getContext()) {
            try {
                JSONObject response = jsonObject.getJSONObject(InvitationRequest.msCodes);
                JSONObject dataObject = response.getJSONObject("data");

                String isSuccess = dataObject.getString("isSuccess");
                String errorMsg = dataObject.getString("resultCode");
                if (!TextUtils.equals(isSuccess, "Y")) {
                    updateErrorUI(errorMsg);
                } else {
                    // Persists the verified flag under the "ihomeHP" preference group before
                    // notifying listeners and navigating.
                    PreferenceUtils.putString("ihomeHP", "verifyInvitation", "true");

                    // The local broadcast reaches only receivers registered in this app process.
                    LocalBroadcastManager.getInstance(getContext())
                                         .sendBroadcast(new Intent("tphome://m.tphome.com/verifyInvitation.VERIFY_SUCCESS"));
                    gotoHomePage();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "数据解析异常", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void gotoHomePage() {
        // Clears the login initial flag before IHomeAppEnv performs the actual navigation.
        if (IHomeLogin.initialFlag) {
            IHomeLogin.initialFlag = false;
        }
        IHomeAppEnv.getInstance().gotoHomePage();
    }

    private void updateErrorUI(String errorMsg) {
        Context context = getContext();
        if (null == context) {
            return;
        }
        int errorColor = context.getResources().getColor(R.color.login_verify_invitation_error);

        mTipTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_dangerous_point, 0, 0, 0);
        mTipTextView.setText(errorMsg);
        mTipTextView.setTextColor(errorColor);

        // The paint colour is changed directly, so invalidate is needed for the input to redraw in
        // the error colour.
        mBreathView.getPaint().setColor(errorColor);
        mBreathView.invalidate();
    }

    private void setButtonEnable(boolean isEnable) {
        // Half alpha gives the disabled button a dimmed look alongside setEnabled.
        mSubmitBtn.setAlpha(isEnable ? 1f : 0.5f);
        mSubmitBtn.setEnabled(isEnable);
    }


    // Request object handed to MtopFitRequestBuilder. It carries the API name, version and flags,
    // with the call parameters in paramMap.
    public class InvitationRequest implements Serializable, IMTOPDataObject {
        public String VERSION = "1.0";
        public static final String API_NAME = "mtop.taobao.aihome.tac.execute";
        /**
         * Also used by updateUI as the key under which the response's result object sits.
         */
        public static final String msCodes = "2018120301";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;

        public HashMap<String, String> paramMap;

        public InvitationRequest() {
            paramMap = new HashMap<>();
        }

        /**
         * A repeated key replaces the earlier value in paramMap.
         */
        public void put(String key, String value) {
            paramMap.put(key, value);
        }

    }

    // Obtained lazily on the first resume and reused on later resumes.
    private ClipboardManager myClipboard;
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (null == myClipboard) {
                myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            }
            // With no clip or no text, this chain throws. The catch below logs the exception and
            // the input stays as it was.
            String readFormClipboard = myClipboard.getPrimaryClip().getItemAt(0).getText().toString();
            if (!TextUtils.isEmpty(readFormClipboard)) {
                // Accepts only strings made entirely of digits and uppercase letters: "AB12CD"
                // fills the input, while "ab12" or "AB 12" is ignored. Length is not checked here;
                // the watcher decides whether submit is enabled.
                if (readFormClipboard.matches("^[0-9A-Z]+$")) {
                    String pattern = "^[0-9A-Z]+$";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(readFormClipboard);
                    // With both anchors the pattern can match only the whole string, so the input
                    // is set once to the full clipboard text.
                    while (m.find()) {
                        String value = readFormClipboard.substring(m.start(), m.end());
                        mBreathView.setText(value);
                    }
                }
            }
        } catch (Exception e) {
            TLog.loge("login","verifyInvitation",e.getMessage());
        }

    }

    @Override
    public boolean onBackPressedSupport() {
        // Back logs the user out before popping, and returning true consumes the back event.
        IHomeLogin.getInstance().logout();
        pop();
        return true;
    }
}
