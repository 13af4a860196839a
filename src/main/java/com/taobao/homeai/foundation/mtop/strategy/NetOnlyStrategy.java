/*
 * Sends each request straight to the network with no cache read or write: both onExecute overloads
 * build a RequestBuilder from the passed request, with this strategy as its callback, and start
 * it. The requester is kept so interrupt can cancel it before deferring to the base class.
 */
package com.taobao.homeai.foundation.mtop.strategy;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.mtop.GenericMarker;
import com.taobao.homeai.foundation.mtop.mtopfit.ICacheRemoteBaseListener;
import com.taobao.homeai.foundation.mtop.mtopfit.RequestBuilder;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 只使用Net的策略
 */
public class NetOnlyStrategy extends BaseStrategy {
	
	public static transient volatile IpChange $ipChange;
    /**
     * Holds the latest started request; it is replaced on every execute and is null before the
     * first.
     */
    public RequestBuilder mtopRequester;

    @Override
    public void onExecute(IMTOPDataObject mtopRequest, GenericMarker mListener, Class<?> outputClazz) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(
					"onExecute.(Lmtopsdk/mtop/domain/IMTOPDataObject;Lcom/taobao/homeai/foundation/mtop/a;Ljava/lang/Class;)V",
					new Object[] { this, mtopRequest, mListener, outputClazz });
		} else {
	        // Unlike CacheNetStrategy, the request argument itself is used here.
	        mtopRequester = RequestBuilder.create(mtopRequest, this);
	        mtopRequester.execute();
		}
    }

    @Override
    public void onExecute(IMTOPDataObject mtopRequest, ICacheRemoteBaseListener mListener, Class<?> outputClazz) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(
					"onExecute.(Lmtopsdk/mtop/domain/IMTOPDataObject;Lcom/taobao/homeai/foundation/mtop/mtopfit/ICacheRemoteBaseListener;Ljava/lang/Class;)V",
					new Object[] { this, mtopRequest, mListener, outputClazz });
		} else {
	        mtopRequester = RequestBuilder.create(mtopRequest, this);
	        mtopRequester.execute();
		}
    }

    @Override
    public boolean interrupt() {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Boolean) ipChange.ipc$dispatch("interrupt.()Z",
					new Object[] { this });
		}else{
			// Cancellation is skipped if no request was started; the base interrupt result is
			// returned either way.
			if(mtopRequester != null)
				mtopRequester.cancel();
			return super.interrupt();
		}
    }
}
