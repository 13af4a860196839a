/*
 * Turns the component mapping's infoList array into display strings by resolving each entry as a
 * template against the bundle's root data. The model is valid only when at least one string
 * results.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.DataUtils;
import com.taobao.android.detail.sdk.utils.Converter;
import com.taobao.android.detail.sdk.utils.TemplateResolver;

import java.util.ArrayList;
import java.util.List;

public class InfoListViewModel extends MainViewModel {

	public List<String> infoTexts = new ArrayList<>();

	public InfoListViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
		super(componentModel, nodeBundle);
		JSONObject mapping = componentModel.mapping;
		// A null or empty mapping skips conversion and keeps the initial empty list, so isValid
		// returns false.
		if (mapping != null && !mapping.isEmpty()) {
			infoTexts = DataUtils.toList(mapping.getJSONArray("infoList"), new Converter() {

				@Override
				public Object convert(Object obj) {
					return toText(obj);
				}

				public String toText(Object obj) {
					// Each array element is resolved against the bundle root, and the result is
					// cast to String before it is collected.
					return (String) TemplateResolver.resolveTemplate(mNodeBundle.root, obj);
				}
			});
		}
	}

	@Override
	public int getViewModelType() {
		return 30007;
	}

	@Override
	public boolean isValid() {
		return !infoTexts.isEmpty();
	}
}
