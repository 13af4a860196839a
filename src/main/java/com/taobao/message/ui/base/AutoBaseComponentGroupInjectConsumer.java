/*
 * Binds an AutoBaseComponentGroup so that a ConsumerCallback can hand each InjectResult to the
 * static _lambda$componentWillMount$0 together with that group. lambdaFactory$ makes a new wrapper
 * on every call, unlike the error consumer, which shares one instance.
 */
package com.taobao.message.ui.base;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;

import tb.ConsumerCallback;

/**
 * Lambda conversion support.
 */
public final class AutoBaseComponentGroupInjectConsumer implements ConsumerCallback {
	public static transient volatile IpChange $ipChange;

	private final AutoBaseComponentGroup group;
	
	private AutoBaseComponentGroupInjectConsumer(AutoBaseComponentGroup group) {
		this.group = group;
	}
	
	@Override
	public void accept(Object value) throws Exception {
		IpChange ipChange = $ipChange;
		if(ipChange!=null){
			ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V",new Object[]{this,value});
			return;
		}
		// The group goes first and the value is cast to InjectResult, so any other type throws
		// ClassCastException.
		AutoBaseComponentGroup._lambda$componentWillMount$0(group, (InjectResult) value);
	}

	public static ConsumerCallback lambdaFactory$(AutoBaseComponentGroup group) {
		 IpChange ipChange = $ipChange;
		 if(ipChange!=null) {
  		     return (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/base/AutoBaseComponentGroup;)Ltb/fth;", new Object[]{group});
		 }
		return new AutoBaseComponentGroupInjectConsumer(group);
	}
}
