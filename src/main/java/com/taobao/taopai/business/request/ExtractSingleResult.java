package com.taobao.taopai.business.request;

import io.reactivex.SingleSource;

import app.media.ComponentMapper;

/**
 * Shared stateless mapper. The input must be a SingleSource, which it hands back as it is.
 */
public class ExtractSingleResult implements ComponentMapper {
	public static final ExtractSingleResult INSTANCE = new ExtractSingleResult();

	@Override
	public Object apply(Object response) throws Exception {
		return DataService.unwrapSubmitResult((SingleSource) response);
	}

}
