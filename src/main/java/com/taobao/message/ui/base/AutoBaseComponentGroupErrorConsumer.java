/*
 * Routes an error to AutoBaseComponentGroup's static _lambda$componentWillMount$1 through a
 * ConsumerCallback. It holds no state, so lambdaFactory$ returns one shared instance, and accept
 * casts its value to Throwable, throwing ClassCastException for any other type.
 */
package com.taobao.message.ui.base;

import com.android.alibaba.ip.runtime.IpChange;

import tb.ConsumerCallback;

/**
 * Lambda conversion support.
 */
public final class AutoBaseComponentGroupErrorConsumer implements ConsumerCallback {
	public static transient volatile IpChange $ipChange;

	/**
	 * Created when the class loads and reused for every lambdaFactory$ call.
	 */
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

	public static ConsumerCallback lambdaFactory$() {
		 IpChange ipChange = $ipChange;
		 if(ipChange!=null) {
  		     return (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/fth;", new Object[]{});
		 }
		return instance;
	}
}
