package com.alipay.android.msp.ui.widget.input;

import android.content.Context;
import android.view.View;

import com.alipay.android.msp.ui.widget.input.watcher.NormalPasswordTextWatcher;
import com.alipay.android.msp.ui.widget.input.watcher.SimplePasswordTextWatcher;

/**
 * A cashier page's password box: its {@link SecureEditText} shows the password masked (a
 * six-digit "simple" password as '0's, any other as '*'), while each typed edit goes to the
 * page's password service under the page's business id.
 */
public class PasswordInputPlugin {
    private final int businessId;
    private final SecureEditText innerView;
    private final PasswordService passwordService;

    public PasswordInputPlugin(Context context, int businessId, boolean simplePassword, PasswordService passwordService) {
        this.businessId = businessId;
        this.passwordService = passwordService;
        this.innerView = new SecureEditText(context);
        innerView.addTextChangedListener(simplePassword ? new SimplePasswordTextWatcher(this) : new NormalPasswordTextWatcher(this));
    }

    public int getBusinessId() {
        return businessId;
    }

    public View getInnerView() {
        return innerView;
    }

    public PasswordService getPasswordService() {
        return passwordService;
    }

    /** Keeps the password typed into a box that shows it masked. */
    public interface PasswordService {
        /** The box's text changed: {@code count} characters at {@code start} replaced {@code before}. */
        void onTextChanged(int businessId, String text, int start, int before, int count);

        /** The box was emptied. */
        void clear(int businessId);
    }
}
