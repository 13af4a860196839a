/*
 * Clip view for video models: binding attaches one image media view, fitted with FIT_MAX and
 * showing the given render frame, on top of what the base view binds, and seeking is passed to
 * BaseClipView; as in ScriptTimeline, each method defers to $ipChange when that hook is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.gpuview.view.GPUImageMediaView;
import com.taobao.gpuview.view.GravityLayout;
import com.taobao.gpuview.view.ImageMediaView;
import com.taobao.gpuview.view.RenderableView;
import com.taobao.gpuview.view.ViewRenderer;
import com.taobao.ugcvision.core.script.models.VideoModel;

public class VideoClipView extends BaseClipView {
	public static transient volatile IpChange $ipChange;

	public VideoClipView(SceneEditorImpl editor) {
		super(editor);
	}

	public void bindView(ViewRenderer parent, RenderableView before, RenderFrame frame) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Lcom/taobao/gpuview/view/a;Lcom/taobao/gpuview/view/c;Ltb/cfn;)V", new Object[]{this, parent, before, frame});
		} else {
			// The base binding runs first, then the image view is added through viewBinder with
			// the supplied frame as its content.
			super.bindView(parent, before);

			GravityLayout.GravityLayoutParams params = new GravityLayout.GravityLayoutParams(-1, -1);
			ImageMediaView imageMediaView = new ImageMediaView();
			// FIT_MAX sets how the frame is scaled inside the view's bounds.
			imageMediaView.setScaleType(GPUImageMediaView.ScaleType.FIT_MAX);
			imageMediaView.setFrame(frame);
			viewBinder.bind(imageMediaView, params);
		}
	}

	@Override
	public void playVideo(VideoModel videoModel) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Lcom/taobao/ugcvision/script/models/VideoModel;)V", new Object[]{this, videoModel});
		} else {
			String log = "play video  " + videoModel.src + "     masker: " + videoModel.maskId;
		}

	}

	@Override
	public void seekTo(long migrationFixTime) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(migrationFixTime)});
		} else {
			// The seek time goes straight to the base class.
			super.seekTo(migrationFixTime);
			System.currentTimeMillis();
		}

	}
}
