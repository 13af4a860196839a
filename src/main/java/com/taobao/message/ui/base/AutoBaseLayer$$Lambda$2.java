/*
 * A stateless Consumer that casts each item to Throwable and hands it to
 * AutoBaseLayer._lambda$componentWillMount$1. Unless $ipChange supplies a value, lambdaFactory$
 * returns the single shared instance created when the class loads.
 */
package com.taobao.message.ui.base;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.Consumer;

public final class AutoBaseLayer$$Lambda$2 implements Consumer {
    public static transient volatile IpChange $ipChange;
    private static final AutoBaseLayer$$Lambda$2 instance = new AutoBaseLayer$$Lambda$2();

    private AutoBaseLayer$$Lambda$2() {
    }

    public static Consumer lambdaFactory$() {
        if($ipChange!=null)return(Consumer)$ipChange.ipc$dispatch("lambdaFactory$.()Ltb/fdy;",new Object[0]);
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        if($ipChange!=null){$ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V",new Object[]{this,obj});return;}
        AutoBaseLayer._lambda$componentWillMount$1((Throwable) obj);
    }
}
