/*
 * Hosts a NativeView for a vision script inside a decor view, sized to the video's aspect ratio,
 * and drives a scene editor and a VideoClipView from it. canUseVision gates use. attach inflates
 * and inserts the view, looks up the editor registered under the script, and starts playback.
 * onRenderReady binds the renderer, seekTo moves the editor and the clip view together, and
 * release tears both down and unregisters the script. setDispatcher separately builds the frame
 * updater, view sizer and transform layer and passes them to the base class, and reset and
 * scheduleAfter depend on those.
 */
package app.core;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.taobao.gpuview.view.RenderableView;
import com.taobao.gpuview.view.ViewRenderer;
import com.taobao.gpuview.view.nativeview.NativeView;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.DensityUtil2;
import com.taobao.ugcvision.widgets.NDecorEditLayout;

public class UgcVisionAdapter extends LegacyReporter {


    /**
     * UGCVision view to be attached.
     */
    private NativeView nativeView;

    private VideoClipView videoClipView;

    private SceneEditorImpl sceneEditor;

    private FrameUpdater frameUpdater;

    private TransformedLayer transformLayer;

    private ViewSizer viewSizer;

    /**
     * Returns true only for a non-empty script with the feature enabled.
     */
    public boolean canUseVision(TaopaiParams taopaiParams) {
        if (TextUtils.isEmpty(taopaiParams.ugcVisionScript) || !UgcVisionConfig.isEnabled()) {
            return false;
        }
        return true;
    }

    public void attach(ViewGroup decorView, TaopaiParams taopaiParams) {
        Context context = decorView.getContext();

        // Inflated without attaching, so the parent can supply layout params before addView places
        // it.
        nativeView = (NativeView) LayoutInflater.from(context)
                .inflate(R.layout.taopai_ugc_native_view, decorView, false);
        // insert below the existing children
        decorView.addView(nativeView, 0);
        nativeView.setClickable(true);
        // Must run after the view is added, since it adjusts the view's layout params.
        applyVideoSize(context, taopaiParams);

        NDecorEditLayout decorEditLayout = new NDecorEditLayout(context);
        nativeView.addView(decorEditLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        /**
         * look up the editor registered for the script.
         */
        sceneEditor = (SceneEditorImpl) ProcessorRegistry.getProcessor(taopaiParams.ugcVisionScript);


        // The clip view wraps the editor found in the registry, which must be a SceneEditorImpl or
        // the cast throws.
        videoClipView = new VideoClipView(sceneEditor);
        videoClipView.playVideo(nativeView);

        sceneEditor.setMode(201);
    }

    public void seekTo(long timeMilli) {
        // Each part is null-checked, so seeking before attach or after release does nothing.
        if (sceneEditor != null) {
            sceneEditor.setPosition(timeMilli);
        }
        if (videoClipView != null) {
            videoClipView.seekTo(timeMilli);
        }
    }

    public void onRenderReady(ViewRenderer viewRenderer, RenderableView renderableView, RenderFrame renderFrame) {

        // bind view
        LogUtils2.logDebug("UGCVISION", "render ready");

        if (videoClipView != null) {
            videoClipView.bindView(viewRenderer, renderableView, renderFrame);
        }

    }

    /**
     * Width is the screen width, and height keeps the video's aspect ratio. A 1280×720 video on a
     * 1080-pixel screen gives 720·1080/1280 = 607 in integer math. Missing metadata or a zero
     * width throws. The error is caught and logged and the layout stays unchanged, while the
     * retriever is always released.
     */
    private void applyVideoSize(Context context, TaopaiParams params) {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(params.videoPath);
            String w = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            int width = DensityUtil2.getScreenWidth(context);
            int height = Integer.parseInt(h) * width / Integer.parseInt(w);
            ViewGroup.LayoutParams lp = nativeView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lp.width = width;
            lp.height = height;
            nativeView.setLayoutParams(lp);
        } catch (Throwable e) {
            LogUtils2.logError("UgcVisionAdapter", "MediaMetadataRetriever exception ");
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Throwable ignored) {
                }
            }
        }

    }

    public void release(TaopaiParams taopaiParams) {
        // Fields are nulled after teardown, so a later seekTo or release call does nothing. The
        // editor refreshes its decorations before its script is removed from the registry.
        if (videoClipView != null) {
            videoClipView.destroy();
            videoClipView = null;
        }
        if (sceneEditor != null) {
            sceneEditor.refreshDecorations();
            ProcessorRegistry.removeProcessor(taopaiParams.ugcVisionScript);
            sceneEditor = null;
        }
    }

    @Override
    public void setDispatcher(Dispatcher dispatcher) {
        super.setDispatcher(dispatcher);
        // Each call builds a fresh set of components for the new dispatcher.
        bindEditor(dispatcher);
    }

    @Override
    public void reset() {
        super.reset();
        // viewSizer and frameUpdater exist only after setDispatcher, so this must not run before
        // it.
        viewSizer.reset();
        frameUpdater.reset();
    }

    @Override
    public void scheduleAfter(int time, long delay) {
        frameUpdater.update(time, delay * 1000);
    }

    @Override
    public void report(int layer, int zOrder) {
        // Unlike reset, this is null-checked and does nothing before setDispatcher.
        if (viewSizer != null) {
            viewSizer.setSize(layer, zOrder);
        }
    }

    private void bindEditor(Dispatcher dispatcher) {
        final GLContext glContext = ChannelRunner.create(dispatcher);
        frameUpdater = new FrameUpdater(glContext);
        // Assigned to both the local and the field so reset and report can reach it later.
        ViewSizer viewSizer = this.viewSizer = new ViewSizer(frameUpdater);
        TransformedLayer transformedLayer = this.transformLayer = new TransformedLayer();

        setComponents(viewSizer, frameUpdater, transformedLayer);
    }
}
