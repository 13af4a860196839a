package com.taobao.message.ui.base;

import com.android.alibaba.ip.runtime.IpChange;

import tb.fth;

/**
 * Lambda conversion support.
 */
public final class AutoBaseComponentGroupErrorConsumer implements fth {
	public static transient volatile IpChange $ipChange;

	private static final AutoBaseComponentGroupErrorConsumer instance = new AutoBaseComponentGroupErrorConsumer();
	
	private AutoBaseComponentGroupErrorConsumer() {
	}
	
	@Override
	public void accept(Object value) throws Exception {
		 IpChange ipChange = $ipChange;
		 if(ipChange!=null){
		 	ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V",new Object[]{this,value});
		 	return;
		 }
		AutoBaseComponentGroup._lambda$componentWillMount$1((Throwable) value);
	}

	public static fth lambdaFactory$() {
		 IpChange ipChange = $ipChange;
		 if(ipChange!=null) {
  		     return (fth) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/fth;", new Object[]{});
		 }
		return instance;
	}
}
