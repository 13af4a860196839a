/*
 * Shared stateless mapper that casts its input to Response and returns
 * DataService.accessor$DataService$lambda11's result for it.
 */
package com.taobao.taopai.business.request;

import app.media.ComponentMapper;

public class MapResponseResult implements ComponentMapper {
	public static final MapResponseResult INSTANCE = new MapResponseResult();

	@Override
	public Object apply(Object response) {
		return DataService.accessor$DataService$lambda11((Response) response);
	}
}
