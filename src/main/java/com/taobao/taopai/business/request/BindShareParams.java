/*
 * Maps a submit Response to service.attachSubmitResult, using the ShareMetaInfo fixed at
 * construction. The input must be a Response.
 */
package com.taobao.taopai.business.request;

import com.taobao.taopai.business.request.share.ShareMetaInfo;

import app.media.ComponentMapper;

public class BindShareParams implements ComponentMapper {
	private final DataService service;

	private final ShareMetaInfo shareParams;

	public BindShareParams(DataService service, ShareMetaInfo shareParams) {
		this.service = service;
		this.shareParams = shareParams;
	}

	@Override
	public Object apply(Object response) throws Exception {
		return service.attachSubmitResult(shareParams, (Response) response);
	}
}
