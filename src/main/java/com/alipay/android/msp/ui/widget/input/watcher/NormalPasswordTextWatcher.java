/*
 * Watches a password EditText: each edit is screened for disallowed characters, then reported to
 * the plugin's password service under the plugin's business id, and finally every visible
 * character is overwritten with '*'. In onTextChanged, a disallowed character wipes the field and
 * clears the service's stored input for that id. The masking in afterTextChanged edits the
 * Editable, which calls onTextChanged again synchronously, so suppressNotify is raised before each
 * replacement and lowered by onTextChanged, keeping the masks out of the service. When $ipChange
 * is set, every method hands its call to it instead of running its body.
 */
package com.alipay.android.msp.ui.widget.input.watcher;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alipay.android.msp.ui.widget.input.PasswordInputPlugin;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class NormalPasswordTextWatcher implements TextWatcher {
    public static transient volatile IpChange $ipChange;
    /**
     * Read once from the plugin at construction; the watcher keeps this value from then on.
     */
    private int businessId;
    private EditText innerView;
    private PasswordInputPlugin plugin;
    /**
     * True only between a masking replace in afterTextChanged and the nested onTextChanged it
     * triggers; that call skips the service and resets the flag.
     */
    private boolean suppressNotify = false;

    public NormalPasswordTextWatcher(PasswordInputPlugin plugin) {
        this.plugin = plugin;
        this.innerView = (EditText) plugin.getInnerView();
        this.businessId = plugin.getBusinessId();
    }

    // Returns an empty string if the text contains CJK, full-width or punctuation characters.
    private String filterText(CharSequence s) {
        boolean isFiltered = false;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/CharSequence;)Ljava/lang/String;", new Object[]{this, s});
        }
        // Builds a copy of the allowed characters but discards it if any character was rejected,
        // so the result is all or nothing: "a中b" gives "" rather than "ab", while "ab1" gives
        // "ab1".
        int n = s.length();
        StringBuilder filteredSB = new StringBuilder();
        for (int i = 0; i < n; i++) {
            char cc = s.charAt(i);
            Character.UnicodeBlock cub = Character.UnicodeBlock.of(cc);
            if (cc == 247 || cc == 65509 || cub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || cub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || cub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || cub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || cub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || cub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || cub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
                isFiltered = true;
            } else {
                filteredSB.append(cc);
            }
        }
        return isFiltered ? "" : filteredSB.toString();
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
            return;
        }
        String filterString = filterText(s);
        // Because filterText returns either the whole text or "", a mismatch means a rejected
        // character arrived, so the field is reset to the filtered value and nothing is reported.
        if (!TextUtils.equals(filterString, s.toString())) {
            this.innerView.setText(filterString);
            if (TextUtils.isEmpty(filterString)) {
                this.plugin.getPasswordService().clear(this.businessId);
                return;
            }
            return;
        }
        // Reports the raw text, including the '*' placeholders left for earlier characters; e.g.
        // typing 5 after two masked characters sends "**5" with start 2, before 0, count 1.
        if (!this.suppressNotify) {
            try {
                this.plugin.getPasswordService().onTextChanged(this.businessId, s.toString(), start, before, count);
            } catch (Throwable throwable) {
                LogUtil.printExceptionStackTrace(throwable);
            }
        }
        this.suppressNotify = false;
    }

    public void afterTextChanged(Editable s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
            return;
        }
        try {
            if (this.plugin == null || this.innerView == null) {
                return;
            }
            String filtered = filterText(s);
            // Only text that passed screening is masked; text holding a rejected character is
            // replaced by the filtered result instead.
            if (this.innerView == null || TextUtils.equals(filtered, s.toString())) {
                // Mask every character; the replacement must not be reported to the password service.
                int length = s.length();
                for (int i = 0; i < length; i++) {
                    if (s.charAt(i) != 42) {
                        this.suppressNotify = true;
                        s.replace(i, i + 1, "*");
                    }
                }
                return;
            }
            this.innerView.setText(filtered);
        } catch (Throwable tr) {
            LogUtil.printExceptionStackTrace(tr);
        }
    }
}
