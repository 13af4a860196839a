/*
 * Binds an AutoBaseLayer so that each InjectResult received by accept reaches the static
 * _lambda$componentWillMount$2 along with that layer. lambdaFactory$ builds a new wrapper on each
 * call.
 */
package com.taobao.message.ui.base;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.model.InjectResult;

import tb.ConsumerCallback;

/**
 * Lambda conversion support.
 */
public final class AutoBaseLayerInjectConsumer implements ConsumerCallback {
	public static transient volatile IpChange $ipChange;

	private final AutoBaseLayer layer;
	
	private AutoBaseLayerInjectConsumer(AutoBaseLayer layer) {
		this.layer = layer;
	}
	
	@Override
	public void accept(Object value) throws Exception {
		 IpChange ipChange = $ipChange;
		 if(ipChange!=null){
		 	ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V",new Object[]{this,value});
		 	return;
		 }
		// The cast makes a value that is not an InjectResult throw ClassCastException, and the
		// layer is passed on unchanged even when it is null.
		AutoBaseLayer._lambda$componentWillMount$2(layer, (InjectResult) value);
	}

	public static ConsumerCallback lambdaFactory$(AutoBaseLayer layer) {
		 IpChange ipChange = $ipChange;
		 if(ipChange!=null) {
  		     return (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/base/AutoBaseLayer;)Ltb/fth;", new Object[]{layer});
		 }
		return new AutoBaseLayerInjectConsumer(layer);
	}
}
