package com.taobao.taopai.business.request;

import app.media.ComponentMapper;
import app.media.ResultCombiner;

/**
 * Joins the audio and video upload results with the target API name, version and mapper fixed at
 * construction. Both inputs must be com.uploader.export.e.
 */
public class CombineUploadResults implements ResultCombiner {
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
	public Object apply(Object audio, Object video) {
		return DataService.accessor$DataService$lambda12(service, apiName, version, mapper,
				(com.uploader.export.e) audio, (com.uploader.export.e) video);
	}
}
