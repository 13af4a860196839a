/*
 * Shared stateless mapper that casts its input to Response and returns
 * DataService.accessor$DataService$lambda1's result for it.
 */
package com.taobao.taopai.business.request;

import app.media.ComponentMapper;

public class ExtractResponseData implements ComponentMapper {

	public static final ExtractResponseData INSTANCE = new ExtractResponseData();

	@Override
	public Object apply(Object response) {
		return DataService.accessor$DataService$lambda1((Response) response);
	}
}
