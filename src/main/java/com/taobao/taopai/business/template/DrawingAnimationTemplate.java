/*
 * Turns a drawing document element into an ordered list of typed animation parameters, and uses
 * that list to build animation tracks and drawing elements. The constructor derives the parameters
 * from the element's name, type and default maps. createTrack stores one parsed value per
 * parameter in a new track, taking the caller's value first and the default otherwise.
 * appendDrawingElement reads those values back by index and appends the element built by
 * Drawing2DBuilder as the track's child. Parameter index i is the same slot in the track and the
 * same position in the builder arguments.
 */
package com.taobao.taopai.business.template;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.taopai.business.template.animation.AnimationParameter;
import com.taobao.tixel.content.drawing.Drawing2DBuilder;
import com.taobao.tixel.content.drawing.DrawingDocumentElement;
import com.taobao.tixel.dom.NodeFactory;
import com.taobao.tixel.dom.nle.AnimationTrack;

import java.util.LinkedHashMap;
import java.util.Map;

import app.media.ElementNode;

public class DrawingAnimationTemplate {
	public static final DrawingAnimationTemplate EMPTY_ARRAY[] = new DrawingAnimationTemplate[0];

	private final DrawingDocumentElement element;

	private final String sourceUri;

	@NonNull
	private final AnimationParameter parameters[];

	public DrawingAnimationTemplate(@NonNull String sourceUri, @NonNull DrawingDocumentElement element) {
		this.sourceUri = sourceUri;
		this.element = element;
		this.parameters = createParameters(element.paramsName, element.paramsTypes, element.defaultParams);
	}

	@Nullable
	public AnimationParameter getParameter(int i) {
		AnimationParameter parameters[] = this.parameters;
		// Indices at or past the end give null instead of throwing.
		if (parameters.length <= i) {
			return null;
		}
		return parameters[i];
	}

	public AnimationTrack createTrack(@NonNull NodeFactory factory, @Nullable Map<String, Object> params) {
		AnimationTrack track = factory.createNode(AnimationTrack.class);
		track.setSourceUri(sourceUri);
		track.setParameterCount(parameters.length);

		for (int i = 0; i < parameters.length; ++i) {
			AnimationParameter parameter = parameters[i];
			// A null map, a missing key or a null value all fall back to the default, which
			// createParameters already parsed, so parseValue sees that default a second time.
			Object value = params != null ? params.get(parameter.name) : null;
			if (null == value) {
				value = parameter.defaultValue;
			}
			// Slot i of the track matches parameter i, which appendDrawingElement relies on when
			// it reads the values back.
			track.setParameter(i, parameter.type.parseValue(value));
		}
		return track;
	}

	private static AnimationParameter[] createParameters(
		LinkedHashMap<String, String> paramsName, LinkedHashMap<String, AnimationParameter.Type> paramsTypes, LinkedHashMap<String, String> defaults) {
		// With no name map there are no parameters, even if type or default maps are present.
		if (null == paramsName) {
			return new AnimationParameter[0];
		}

		int count = 0;
		// The array is sized to the name map, and LinkedHashMap iteration keeps insertion order,
		// so the i-th declared name becomes parameter i.
		AnimationParameter parameters[] = new AnimationParameter[paramsName.size()];
		for (Map.Entry<String, String> entry : paramsName.entrySet()) {
			String name = entry.getKey();
			String label = entry.getValue();
			AnimationParameter.Type type = paramsTypes != null ? paramsTypes.get(name) : null;
			if (null == type) {
				// A name with no declared type is treated as a String parameter.
				type = AnimationParameter.Type.String;
			}
			String defaultValue = defaults != null ? defaults.get(name) : null;
			// A missing default reaches parseValue as null, and its result becomes the stored
			// default.
			Object value = type.parseValue(defaultValue);
			parameters[count++] = new AnimationParameter(name, type, value, label);
		}

		return parameters;
	}

	public ElementNode createDrawingElement(NodeFactory factory, Object[] params) {
		return new Drawing2DBuilder(parameters, params).build(factory, element);
	}

	public void appendDrawingElement(NodeFactory factory, AnimationTrack track) {
		// The values are read slot by slot, so the track needs one slot per parameter, as
		// createTrack sets up.
		Object params[] = new Object[parameters.length];
		for (int i = 0; i < parameters.length; ++i) {
			params[i] = track.getParameter(i);
		}
		track.appendChild(createDrawingElement(factory, params));
	}
}
