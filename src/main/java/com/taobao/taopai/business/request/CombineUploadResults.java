package com.taobao.taopai.business.request;

import app.media.ComponentMapper;
import io.reactivex.functions.BiFunction;

/**
 * Joins the video and the cover image upload results (in that order, both com.uploader.export.e)
 * into the submission, with the title, the submit biz code and the submission handler fixed at
 * construction.
 */
public class CombineUploadResults implements BiFunction {
	private final DataService service;

	private final String apiName;

	private final String version;

	private final ComponentMapper mapper;

	public CombineUploadResults(DataService service, String name, String version, ComponentMapper mapper) {
		this.service = service;
		this.apiName = name;
		this.version = version;
		this.mapper = mapper;
	}

	@Override
	public Object apply(Object audio, Object video) throws Exception {
		return service.buildSubmitPipeline(apiName, version, mapper,
				(com.uploader.export.e) audio, (com.uploader.export.e) video);
	}
}
