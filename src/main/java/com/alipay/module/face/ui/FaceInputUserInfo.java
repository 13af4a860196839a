/*
 * Activity where the user enters a name and an 18-character ID number before face certification
 * starts. onCreate registers the confirm button and both text fields with an
 * EditTextHasNullChecker, which watches their text changes. It also limits the ID field through
 * IdCardKeyListener and schedules the keyboard for the name field. onClick hides the keyboard,
 * checks the name and the space-stripped ID, and on success starts a FaceCertHelper with the
 * inputs as typed. Back press finishes the module with result code "1003". Each overridden method
 * defers to $ipChange when it is set, and ipc$super gives that object access to the superclass
 * versions.
 */
package com.alipay.module.face.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.data.DefaultModuleResult;
import com.alipay.mobile.verifyidentity.log.BehaviourIdEnum;
import com.alipay.mobile.verifyidentity.log.VerifyBehavorLogger;
import com.alipay.mobile.verifyidentity.log.VerifyLogCat;
import com.alipay.mobile.verifyidentity.ui.APInputBox;
import com.alipay.mobile.verifyidentity.ui.BaseVerifyActivity;
import com.alipay.mobile.verifyidentity.ui.validator.EditTextHasNullChecker;
import com.alipay.module.face.FaceUserInputCertModule;
import com.alipay.module.face.helper.FaceCertHelper;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class FaceInputUserInfo extends BaseVerifyActivity implements OnClickListener {
    public static transient volatile IpChange $ipChange;

    /**
     * Used only as the tag for the warning logged when hiding the keyboard fails.
     */
    private static final String TAG       = FaceInputUserInfo.class.getSimpleName();
    private APInputBox          nameInput;
    private APInputBox          idInput;
    private Button              confirmButton;
    /**
     * Created with the instance, so it exists before onCreate registers the button and fields with
     * it.
     */
    private EditTextHasNullChecker inputChecker = new EditTextHasNullChecker();

    public FaceInputUserInfo() {
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_input_userinfo);
        nameInput = (APInputBox) findViewById(R.id.userName);
        idInput = (APInputBox) findViewById(R.id.userId);
        confirmButton = (Button) findViewById(R.id.confirmBtn);
        // Restricts the characters the ID field accepts to digits, x and X.
        idInput.getEtContent().setKeyListener(new IdCardKeyListener(this));

        confirmButton.setOnClickListener(this);
        // Each field is added both as a text watcher source and as a checked view, so the checker
        // sees its changes and can inspect its contents.
        inputChecker.addNeedEnabledButton(confirmButton);
        nameInput.getEtContent().addTextChangedListener(inputChecker);
        inputChecker.addNeedCheckView(nameInput.getEtContent());
        idInput.getEtContent().addTextChangedListener(inputChecker);
        inputChecker.addNeedCheckView(idInput.getEtContent());

        View nameInputView = nameInput.getEtContent();
        // The keyboard request runs later on the UI thread, so requestFocus below has already
        // moved focus to the name field by the time it fires.
        nameInputView.postDelayed(new ShowInputMethodRunnable(this, nameInputView), 500L);
        nameInput.getEtContent().requestFocus();

        VerifyBehavorLogger.logBehavor(BehaviourIdEnum.OPENPAGE,
            "UC-MobileIC-150527-11", "20000666", "rltxxxfw", mModule.getToken(), mModule.getVerifyId(), null, null);
    }

    @Override
    public void onClick(View v) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        try {
            // Any Throwable while hiding the keyboard is logged and ignored, so validation still
            // runs.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Throwable e) {
            VerifyLogCat.w(TAG, "hide InputMethod got EXCEPTION! ", e);
        }

        VerifyBehavorLogger.logBehavor(BehaviourIdEnum.CLICKED,
            "UC-MobileIC-150527-13", "20000666", "rltxxxtj", mModule.getToken(), mModule.getVerifyId(), null, null);
        String certName = nameInput.getInputedText();
        String certId = idInput.getInputedText();
        // The whole name must be at least two characters with no ASCII digit: "Li" passes, while
        // "A1" and a single character fail.
        boolean isNameValid = !TextUtils.isEmpty(certName) && certName.matches("[^0-9]{2,}");
        if (!isNameValid) {
            // On failure a short toast is shown and nothing is sent.
            toast("\u8bf7\u6b63\u786e\u586b\u5199\u59d3\u540d\uff0c\u4e14\u81f3\u5c11\u4e3a2\u4e2a\u5b57", Toast.LENGTH_SHORT);
            return;
        }
        //去掉空格后校验，传递的仍是原始输入
        String strippedId = certId;
        // The guard keeps replace off a null value; a null ID stays null and fails the check
        // below.
        if (!TextUtils.isEmpty(certId)) {
            strippedId = certId.replace(" ", "");
        }
        // After spaces are removed the ID must be exactly 17 digits then a digit, x or X. For
        // example, "110101 19900101 123X" strips to 18 characters and passes, while a 15-digit
        // number fails.
        boolean isIdValid = !TextUtils.isEmpty(strippedId) && strippedId.matches("^\\d{17}[0-9xX]$");
        if (!isIdValid) {
            toast("\u4ec5\u652f\u630118\u4f4d\u8eab\u4efd\u8bc1\u53f7", Toast.LENGTH_SHORT);
            return;
        }

        Bundle data = new Bundle();
        data.putString("certName", certName);
        data.putString("certNo", certId);
        // A fresh FaceCertHelper is built and started on every valid click, and mModule must be a
        // FaceUserInputCertModule or the cast throws ClassCastException.
        new FaceCertHelper(mModule, mModule.getVerifyId(), mModule.getToken(),
            ((FaceUserInputCertModule) mModule).getModuleData(), data).start();
    }

    @Override
    public void onBackPressed() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        // The superclass handles the back press first; then the module is finished with code
        // "1003" and the click is logged.
        super.onBackPressed();
        mMicroModuleContext.notifyAndFinishModule(mModule.getVerifyId(),
            mModule.getToken(), mModule.getModuleName(),
            new DefaultModuleResult("1003"));
        VerifyBehavorLogger.logBehavor(BehaviourIdEnum.CLICKED,
            "UC-MobileIC-150527-12", "20000666", "rltxxxfh", mModule.getToken(), mModule.getVerifyId(), null, null);
    }

    /**
     * Gives the object in $ipChange access to the superclass onCreate and onBackPressed, which are
     * only callable from within this subclass. The name is matched by its hashCode, any other name
     * throws InstantReloadException naming it, and both calls return null.
     */
    public static Object ipc$super(FaceInputUserInfo info, String methodName, Object... args)
        throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -641568046:
                info.super$onCreate((Bundle) args[0]);
                break;
            case 143326307:
                info.super$onBackPressed();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/alipay/module/face/ui/FaceInputUserInfo"));
        }
        return null;
    }

    /**
     * These bridges go straight to the superclass, skipping this class's overrides and their
     * $ipChange checks.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

}
