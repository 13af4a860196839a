package com.taobao.taopai.business.request;

import io.reactivex.an;

import app.media.ComponentMapper;

/**
 * Shared stateless mapper. The input must be an an instance.
 */
public class ExtractSingleResult implements ComponentMapper {
	public static final ExtractSingleResult INSTANCE = new ExtractSingleResult();

	@Override
	public Object apply(Object response) {
		return DataService.accessor$DataService$lambda13((an) response);
	}

}
