package com.taobao.homeai.foundation.mtop.strategy;

import com.taobao.homeai.foundation.mtop.mtopfit.ICacheRemoteBaseListener;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A request strategy: execute sends the request and reports to the listener, and interrupt answers
 * whether it was interrupted.
 */
public interface NetStrategy2 {
	
	/**
	 * @param param net request parameter
	 * @param cacheRemoteListener  net response result listener
	 * @param RemoreClazz remote return data type
	 */
	 void execute(IMTOPDataObject param, ICacheRemoteBaseListener cacheRemoteListener, Class<?> RemoreClazz);
	 
	 /**
	  * if interrupt net request
	  */
	 boolean interrupt();
	

}
