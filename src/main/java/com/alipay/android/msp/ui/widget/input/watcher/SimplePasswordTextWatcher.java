/*
 * Reports each edit of a password field to the plugin's password service under the plugin's
 * business id, then overwrites every visible character with '0'. Each overwrite calls
 * onTextChanged again, so suppressNotify is raised before it and cleared there, keeping the
 * overwrites from the service. No character is screened out.
 */
package com.alipay.android.msp.ui.widget.input.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.alipay.android.msp.ui.widget.input.PasswordInputPlugin;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class SimplePasswordTextWatcher implements TextWatcher {
    public static transient volatile IpChange $ipChange;
    private int businessId;
    private PasswordInputPlugin plugin;
    private boolean suppressNotify = false;

    public SimplePasswordTextWatcher(PasswordInputPlugin plugin) {
        this.plugin = plugin;
        this.businessId = this.plugin.getBusinessId();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
        } else {
            if (!this.suppressNotify) {
                try {
                    this.plugin.getPasswordService().onTextChanged(this.businessId, s.toString(), start, before, count);
                } catch (Throwable throwable) {
                    LogUtil.printExceptionStackTrace(throwable);
                }
            }
            // Cleared after every call, so only the single callback caused by one replace is
            // skipped.
            this.suppressNotify = false;
        }
    }

    public void afterTextChanged(Editable s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
            return;
        }
        // Mask every digit; the replacement must not be reported to the password service.
        int n = s.length();
        // Example: typing 7 into "00" sends "007" (start 2, before 0, count 1) to the service;
        // here index 2 becomes '0' and the nested callback stays silent.
        for (int i = 0; i < n; i++) {
            if (s.charAt(i) != '0') {
                this.suppressNotify = true;
                s.replace(i, i + 1, "0");
            }
        }
    }
}
