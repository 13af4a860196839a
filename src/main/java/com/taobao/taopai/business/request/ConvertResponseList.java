/*
 * Shared stateless mapper that casts its input to Response and returns
 * DataService.accessor$DataService$lambda10's result for it.
 */
package com.taobao.taopai.business.request;

import app.media.ComponentMapper;

public class ConvertResponseList implements ComponentMapper {
	public static final ConvertResponseList INSTANCE = new ConvertResponseList();

	@Override
	public Object apply(Object response) {
		return DataService.accessor$DataService$lambda10((Response) response);
	}
}
