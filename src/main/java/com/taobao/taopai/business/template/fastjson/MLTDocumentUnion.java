/*
 * Converts the parsed JSON form of a version 2 document into a plain MLTDocumentElement. It copies
 * config and version, then resolves the producers through one shared ProducerRegistry.
 */
package com.taobao.taopai.business.template.fastjson;

import android.support.annotation.Keep;

import com.taobao.taopai.business.template.mlt.MLTDocumentElement;

@Keep
public class MLTDocumentUnion extends MLTDocumentElement {
	public MLTProducerUnion[] mlt;

	public MLTDocumentElement resolve() throws Exception {
		// Any version other than 2 is rejected before anything is converted.
		if (2 != this.version) {
			throw new Exception("unsupported version: " + this.version);
		}

		MLTDocumentElement document = new MLTDocumentElement();
		document.config = this.config;
		document.version = this.version;

		ProducerRegistry controller = new ProducerRegistry();
		document.mlt = MLTProducerUnion.resolve(controller, this.mlt);
		// resolveAll is called only after every producer has passed through the registry.
		controller.resolveAll();

		return document;
	}

}
