/*
 * Shared stateless mapper that casts its input to Response and returns
 * DataService.accessor$DataService$lambda0's result.
 */
package com.taobao.taopai.business.request;

import app.media.ComponentMapper;

public class UnwrapResponse implements ComponentMapper {
	public static final UnwrapResponse INSTANCE = new UnwrapResponse();

	@Override
	public Object apply(Object response) {
		return DataService.accessor$DataService$lambda0((Response) response);
	}
}
