/*
 * Singleton Converter that turns a StageHost into a StageRenderer by calling
 * VideoCompositorNode.createStage.
 */
package app.core;

import com.taobao.taopai.stage.Converter;
import com.taobao.taopai.stage.StageHost;

public final class SurfaceStageFactory implements Converter {
	public static final Converter INSTANCE = new SurfaceStageFactory();

	private SurfaceStageFactory() {
	}

	@Override
	public Object convert(Object v) {
		// Any argument that is not a StageHost throws ClassCastException.
		return VideoCompositorNode.createStage((StageHost) v);
	}
}
