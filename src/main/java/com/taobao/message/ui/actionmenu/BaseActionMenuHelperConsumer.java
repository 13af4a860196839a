/*
 * Adapts BaseActionMenuHelper.handlePageLifecycle into a ConsumerCallback. lambdaFactory$ wraps
 * one helper in a new object, and accept casts each value to PageLifecycle and passes it to that
 * helper.
 */
package com.taobao.message.ui.actionmenu;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;

import tb.ConsumerCallback;

/**
 * Lambda conversion support.
 */
public final class BaseActionMenuHelperConsumer implements ConsumerCallback {
	public static transient volatile IpChange $ipChange;

	private final BaseActionMenuHelper helper;
	
	/**
	 * Private, so instances come only from lambdaFactory$.
	 */
	private BaseActionMenuHelperConsumer(BaseActionMenuHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void accept(Object value) {
		 IpChange ipChange = $ipChange;
		 if(ipChange!=null){
		 	// accept passes this first because it is an instance method, while the static factory
		 	// passes only its argument.
		 	ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V",new Object[]{this,value});
		 	return;
		 }
		// A value that is not a PageLifecycle throws ClassCastException here, and a null helper
		// throws NullPointerException.
		helper.handlePageLifecycle((PageLifecycle) value);
	}

	public static ConsumerCallback lambdaFactory$(BaseActionMenuHelper helper) {
		 IpChange ipChange = $ipChange;
		 if(ipChange!=null) {
  		     return (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/actionmenu/BaseActionMenuHelper;)Ltb/fth;", new Object[]{helper});
		 }
		return new BaseActionMenuHelperConsumer(helper);
	}
}
