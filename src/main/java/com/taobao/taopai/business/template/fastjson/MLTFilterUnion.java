/*
 * Holds a filter as parsed from JSON, with a type string and a loose property block, and converts
 * it to a concrete filter element chosen by type. resolve picks one of four element classes. Each
 * factory creates the target's property object, then copyTo copies the track, in and out, and then
 * the property name is copied, plus params for animation filters. A type matching none of the four
 * cases resolves to this object unchanged.
 */
package com.taobao.taopai.business.template.fastjson;

import android.support.annotation.Keep;

import com.taobao.taopai.business.template.mlt.MLTAnimationFilterElement;
import com.taobao.taopai.business.template.mlt.MLTFilter;
import com.taobao.taopai.business.template.mlt.MLTGLFaceFilterElement;
import com.taobao.taopai.business.template.mlt.MLTGLTableFilterElement;
import com.taobao.taopai.business.template.mlt.MLTOpenGLFilterElement;
import com.taobao.taopai.business.template.mlt.MLTFilterVisitor;

import java.util.Map;

@Keep
public class MLTFilterUnion extends MLTFilter<MLTFilter.Property> {
	public String type;

	public PropertyUnion property;


	@Keep
	public class PropertyUnion {
		/**
		 * -1 stands for no track, the same value copyTo uses when the property block is missing.
		 */
		public int track = -1;

		public String name;

		public Map<String, Object> params;

	}

	@Override
	public MLTFilter.Property newProperty() {
		// Concrete property objects are made by the resolve factories, not through this method.
		throw new UnsupportedOperationException();
	}

	public MLTFilter resolve() throws Exception {
		// A switch on a null String throws NullPointerException, so type must be present.
		switch (type) {
			default:
				break;

			case "gl-filter":
				return createOpenGLFilter();

			case "face-striker-filter":
				return createGLFaceFilter();

			case "gl-table-filter":
				return createOpenGLTableFilter();

			case "animation-filter":
				return createAnimationFilter();
		}
		return this;
	}

	private MLTAnimationFilterElement createAnimationFilter() throws Exception {
		MLTAnimationFilterElement filter = new MLTAnimationFilterElement();
		filter.property = new MLTAnimationFilterElement.Property();
		copyTo(filter);
		// With no property block, name and params stay null.
		filter.property.name = null != property ? property.name : null;
		filter.property.params = null != property ? property.params : null;
		return filter;
	}

	private MLTGLFaceFilterElement createGLFaceFilter() throws Exception {
		MLTGLFaceFilterElement filter = new MLTGLFaceFilterElement();
		// copyTo sets the track only through filter.property, so the track reaches this element
		// only if that field is non-null.
		filter.faceProperty = new MLTGLFaceFilterElement.Property();
		copyTo(filter);
		if (filter.faceProperty != null) {
			filter.faceProperty.name = property.name;
		}
		return filter;
	}

	private MLTOpenGLFilterElement createOpenGLFilter() throws Exception {
		MLTOpenGLFilterElement filter = new MLTOpenGLFilterElement();
		filter.glProperty = new MLTOpenGLFilterElement.Property();
		copyTo(filter);
		if (filter.glProperty != null) {
			filter.glProperty.name = property.name;
		}
		return filter;
	}

	private MLTGLTableFilterElement createOpenGLTableFilter() {
		MLTGLTableFilterElement filter = new MLTGLTableFilterElement();
		filter.tableProperty = new MLTGLTableFilterElement.Property();
		copyTo(filter);
		if (filter.tableProperty != null) {
			filter.tableProperty.name = property.name;
		}
		return filter;
	}

	private void copyTo(MLTFilter<?> filter) {
		// The track is copied only when the target already has a property; a missing property
		// block gives no track (-1), as a block without one does. in and out are always copied.
		if (filter.property != null) {
			filter.property.track = property != null ? property.track : -1;
		}

		// in and out are copied whether or not a property block exists.
		filter.in = this.in;
		filter.out = this.out;
	}

 /**
  * Visiting this object does nothing.
  */
 @Override public void accept(MLTFilterVisitor visitor) { }
}
