/*
 * Stores 22 face-shaping parameters as floats in a fixed array that single attributes and whole
 * sets both read and write.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.v1.FaceShaperTrack;

@JSONType(
	serialzeFeatures = {SerializerFeature.WriteClassName},
	typeName = DefaultFaceShaperTrack.TYPE_NAME
)
public class DefaultFaceShaperTrack extends AbstractTrack implements FaceShaperTrack {
	public static final String TYPE_NAME = "face";
	private final float[] parameterSet = new float[22];
	public DefaultFaceShaperTrack() {
	}

	@Override
	public float[] getParameterSet() {
		// Returns the live array, so writes to it change this track directly.
		return parameterSet;
	}

	@Override
	public float getAttribute(int id) {
		if (id >= parameterSet.length) {
			return 0;
		}
		return parameterSet[id];
	}

	@Override
	public void setAttribute(int id,float value) {
		if (id >= parameterSet.length) {
			return;
		}
		parameterSet[id] = value;
	}

	@Override
	public void setParameterSet(float[] value) {
		if (null != value ) {
			// Copies only the overlap: 10 values fill slots 0 to 9 and leave the rest, values past
			// 22 are dropped, and null changes nothing.
			int length =  Math.min(parameterSet.length,value.length);
			System.arraycopy(value,0,parameterSet,0,length);
		}
	}
}
