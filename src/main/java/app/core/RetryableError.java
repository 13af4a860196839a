/*
 * Holds an error's code, subcode and info text in the inherited fields a, b and c. The added
 * retryable flag tells whether the failed operation may be tried again.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class RetryableError extends com.uploader.export.j {

    public static transient volatile IpChange $ipChange;
    public boolean retryable;

    public RetryableError(String code, String subcode, String info, boolean retryable) {
        this.a = code;
        this.b = subcode;
        this.c = info;
        this.retryable = retryable;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Puts retryable first, then code, subcode and info, all in one bracketed line.
        return "[retryable:" + this.retryable + " code:" + this.a + " subcode:" + this.b + " info:" + this.c + "]";
    }
}
