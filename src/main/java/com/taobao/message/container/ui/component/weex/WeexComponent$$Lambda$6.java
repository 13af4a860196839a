/*
 * Provides a single stateless JAVA8.Function whose apply passes its argument straight to
 * WeexComponent._lambda$static$2 and returns that method's result unchanged. The factory hands out
 * the one cached instance. If $ipChange holds an IpChange, both the factory and apply instead
 * return whatever ipc$dispatch returns.
 */
package com.taobao.message.container.ui.component.weex;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.appfrm.JAVA8;

public final class WeexComponent$$Lambda$6 implements JAVA8.Function {
    public static transient volatile IpChange $ipChange;
    private static final WeexComponent$$Lambda$6 instance = new WeexComponent$$Lambda$6();

    private WeexComponent$$Lambda$6() {
    }

    public static JAVA8.Function lambdaFactory$() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JAVA8.Function) ipChange.ipc$dispatch("lambdaFactory$.()Lcom/taobao/message/container/common/custom/appfrm/JAVA8$Function;", new Object[0]);
        }
        return instance;
    }

    @Override // com.taobao.message.container.common.custom.appfrm.JAVA8.Function
    public Object apply(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // apply's return type is Object, so the dispatched result is returned with no cast.
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
        }
        return WeexComponent._lambda$static$2(obj);
    }
}
