/*
 * Failure raised by a data request. A Response-based instance takes its message from the API name;
 * an MtopResponse-based instance uses that response's toString. Only the matching field is
 * non-null.
 */
package com.taobao.taopai.business.request;

import mtopsdk.mtop.domain.MtopResponse;

public class DataServiceException extends Exception {
	public final Response<?> response;

	public DataServiceException(Response<?> response) {
		super(response.getApi());
		this.response = response;
		this.error = null;
	}

	public final MtopResponse error;

	public DataServiceException(MtopResponse error) {
		super(error.toString());
		this.response = null;
		this.error = error;
	}
}
