/*
 * mtop output type whose getData returns the typed data payload. from copies another response's
 * api, ret and v metadata, but not its data.
 */
package com.taobao.taopai.business.request;

import mtopsdk.mtop.domain.BaseOutDo;

public class Response<R> extends BaseOutDo {
	public R data;

	public Response() {
	}

	public Response(R data) {
		this.data = data;
	}

	@Override
	public R getData() {
		return data;
	}

	public void from(Response<?> other) {
		setApi(other.getApi());
		setRet(other.getRet());
		setV(other.getV());
	}
}
