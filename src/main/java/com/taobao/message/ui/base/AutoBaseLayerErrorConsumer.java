/*
 * Routes an error to AutoBaseLayer's static _lambda$componentWillMount$3 through a
 * ConsumerCallback. Because it holds no state, lambdaFactory$ hands out one shared instance.
 */
package com.taobao.message.ui.base;

import com.android.alibaba.ip.runtime.IpChange;

import tb.ConsumerCallback;

/**
 * Lambda conversion support.
 */
public final class AutoBaseLayerErrorConsumer implements ConsumerCallback {
	public static transient volatile IpChange $ipChange;

	/**
	 * Created when the class loads and returned by every lambdaFactory$ call.
	 */
	private static final AutoBaseLayerErrorConsumer instance = new AutoBaseLayerErrorConsumer();
	
	private AutoBaseLayerErrorConsumer() {
	}
	
	@Override
	public void accept(Object value) throws Exception {
		 IpChange ipChange = $ipChange;
		 if(ipChange!=null){
		 	ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V",new Object[]{this,value});
		 	return;
		 }
		// Any value that is not a Throwable fails here with ClassCastException.
		AutoBaseLayer._lambda$componentWillMount$3((Throwable) value);
	}

	public static ConsumerCallback lambdaFactory$() {
		 IpChange ipChange = $ipChange;
		 if(ipChange!=null) {
  		     return (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/fth;", new Object[]{});
		 }
		return instance;
	}
}
