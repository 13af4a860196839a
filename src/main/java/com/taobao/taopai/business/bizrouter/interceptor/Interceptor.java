/*
 * Hook that InterceptorRegistry runs for a page move matching its PathCondition.
 */
package com.taobao.taopai.business.bizrouter.interceptor;

import android.app.Activity;
import android.os.Bundle;

public interface Interceptor {
    InterceptResult intercept(Activity activity, Bundle bundle);
}
