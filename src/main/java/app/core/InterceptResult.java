/*
 * Result of one Interceptor; runVideoInterceptors stops and returns false as soon as proceed is
 * true.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class InterceptResult {

    public static transient volatile IpChange $ipChange;

    public boolean proceed;

    public InterceptResult(boolean proceed) {
        this.proceed = proceed;
    }
}
