/*
 * Turns scene-timeline callbacks into a tree of GPU views and calls on an audio player. The
 * constructor creates an empty root frame layout, and attachView installs it in a GL root view.
 * onStart clears that layout and prepares audio, the element callbacks build, show or hide views
 * and start or stop audio, and onStop tears everything down. Each visual model becomes an
 * ElementLayer, is wrapped in matte, corner or blur containers, gets animators and transforms, and
 * is inserted into the root by layer index. Built views are remembered per model autoId, so a
 * model that appears again reuses its view.
 */
package app.core;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.taobao.gpuviewx.GPULog;
import com.taobao.gpuviewx.internal.BitmapLayer;
import com.taobao.gpuviewx.support.BlendMode;
import com.taobao.gpuviewx.support.gaussian.GaussianBlurViewGroup;
import com.taobao.gpuviewx.support.matte.GPUMatteViewGroup;
import com.taobao.gpuviewx.support.radial.RadialBlurViewGroup;
import com.taobao.gpuviewx.view.CornerEffectViewGroup;
import com.taobao.gpuviewx.view.GLRootView2;
import com.taobao.gpuviewx.view.GPUFrameLayout;
import com.taobao.gpuviewx.view.GPUImageMediaView;
import com.taobao.gpuviewx.view.GPUTextView;
import com.taobao.gpuviewx.view.GPUView;
import com.taobao.ugcvision.core.element.ElementType;
import com.taobao.ugcvision.core.loader.LoaderFactory;
import com.taobao.ugcvision.core.loader.TextLoader.TextStyle;
import com.taobao.ugcvision.core.script.models.AudioModel;
import com.taobao.ugcvision.core.script.models.BaseModel;
import com.taobao.ugcvision.core.script.models.ImageModel;
import com.taobao.ugcvision.core.script.models.ShapeModel;
import com.taobao.ugcvision.core.script.models.TextModel;
import com.taobao.ugcvision.core.script.models.VisualBaseModel;
import com.taobao.ugcvision.core.script.models.animators.BaseAnimatorModel;
import com.taobao.ugcvision.liteeffect.DataManager;
import com.taobao.ugcvision.liteeffect.script.ae.effect.Effect;
import com.taobao.ugcvision.liteeffect.widget.EffectViewGroup;
import com.taobao.ugcvision.liteeffect.widget.GPUBlurBgImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LiteEffectWorker implements ElementListener {

    private final AudioPlayer2 audioPlayer;
    private GPUFrameLayout rootLayer;
    private ScenePlayer script;
    /**
     * Keyed by model autoId and holding weak references, so an entry whose view has been collected
     * reads as missing and the build methods create a new view.
     */
    private final Map<String, WeakReference<GPUView>> viewCache = new HashMap<>();
    private LoaderFactory resourceLoader;
    private Context context;
    private DataManager dataManager;
    /**
     * Audio model held back because its src was empty when playAudio ran; updateAudioSrc fills in
     * its src and plays it.
     */
    private AudioModel bgAudio;

    public LiteEffectWorker(Context context, ScenePlayer model, LoaderFactory resourceLoader) {
        this.context = context;
        script = model;
        this.resourceLoader = resourceLoader;
        audioPlayer = new AudioPlayer2(context);
        rootLayer = new GPUFrameLayout(false);
    }

    public void attachView(GLRootView2 glRootView) {
        glRootView.setContentView(rootLayer);
    }

    /**
     * Writes the new src into every scene audio model whose resourceId matches, so later plays use
     * it. It then plays the pending bgAudio if that model has the same resourceId. Nothing happens
     * while the script or its scene model is null.
     */
    public void updateAudioSrc(String resourceId, String src) {
        if (script != null && script.getSceneModel() != null) {
            for (AudioModel scriptBgAudio : script.getSceneModel().getAudioModels()) {
                if (TextUtils.equals(scriptBgAudio.resourceId, resourceId)) {
                    scriptBgAudio.src = src;
                }
            }
            if (bgAudio != null && TextUtils.equals(bgAudio.resourceId, resourceId)) {
                bgAudio.src = src;
                playAudio(bgAudio);
            }
        }
    }

    @Override
    public void onSeek(long progress) {
        audioPlayer.seekTo(progress);
    }

    @Override
    public void onElementAdded(ElementType type, Object data) {
        // data must be a BaseModel, and any non-audio model must be a VisualBaseModel, or the
        // casts throw; the switch reads the model's own elementType rather than the type argument.
        GPULog.logDebug("LiteEffectWorker", "on appear:  type-->  " + ((BaseModel) data).elementType + " from: " + ((BaseModel) data).from + "   to: " + ((BaseModel) data).to);
        switch (((BaseModel) data).elementType) {
            case AUDIO:
                playAudio((AudioModel) data);
                break;
            default:
                showModel((VisualBaseModel) data);
                break;
        }
    }

    @Override
    public void onElementRemoved(ElementType type, Object data) {
        GPULog.logDebug("LiteEffectWorker", "on disappear:  type-->  " + type + " from: " + ((BaseModel) data).from + "   to: " + ((BaseModel) data).to);
        // Unlike onElementAdded, this switches on the type argument; types not listed are ignored,
        // and hidden views stay in the tree and the cache.
        switch (type) {
            case AUDIO:
                stopAudio((AudioModel) data);
                break;
            case VIDEO:
            case VIDEO_MASK:
            case IMAGE:
            case TEXT:
            case SHAPE:
                hideModel((VisualBaseModel) data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(int progress) {
        // Every call adds another untagged background view, sized to the scene and filled with its
        // background colour. insertView skips untagged views when it orders model views.
        GPUView view = new GPUView();
        view.setBackgroundColor(script.getSceneModel().getBackgroundColor());
        rootLayer.addView(view, new GPUFrameLayout.LayoutParams(script.getSceneModel().getWidth(), script.getSceneModel().getHeight()));

        // Only when progress equals 203, the same value playAudio compares with the script state,
        // is every visual model built up front.
        if (progress == 203) {
            List<VisualBaseModel> models = script.getSceneModel().getVisualModels();
            for (Iterator<VisualBaseModel> iterator = models.iterator(); iterator.hasNext(); ) {
                VisualBaseModel item = iterator.next();
                // Models with a matteModel or a mattedModel are not added directly in this pass.
                if (item.matteModel != null || item.mattedModel != null) {
                    continue;
                }
                addModel(item);
            }
        }
    }

    public void pauseAudio() {
        // The isPlaying checks keep pause from reaching an idle player and resume from reaching
        // one that is already playing.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    public void resumeAudio() {
        if (!audioPlayer.isPlaying()) {
            audioPlayer.resume();
        }
    }

    @Override
    public void onStart() {
        if (rootLayer != null) {
            // Clearing the views together with the cache makes every model build again after a
            // restart, because no stale cache entry can point at a removed view.
            rootLayer.removeAllViews();
        }
        viewCache.clear();
        audioPlayer.prepare();
    }

    @Override
    public void onStop() {
        // The player is stopped before it is released, and the cache is cleared with the views so
        // that later showModel calls rebuild.
        audioPlayer.stop();
        rootLayer.removeAllViews();
        viewCache.clear();
        audioPlayer.release();
    }

    /**
     * A view is inserted only when building gives a valid layer, which is null when the model's
     * view is still cached; the layer's size and gravity become the layout params.
     */
    private void addModel(VisualBaseModel visualBaseModel) {
        ElementLayer elementLayer = buildElement(visualBaseModel);
        if (elementLayer != null && elementLayer.isValid()) {
            GPUFrameLayout.LayoutParams layoutParams = new GPUFrameLayout.LayoutParams(elementLayer.size.getWidth(), elementLayer.size.getHeight());
            layoutParams.gravity = elementLayer.gravity;
            insertView(elementLayer.view, layoutParams, visualBaseModel);
        }
    }

    /**
     * Builds the base view, wraps it in a matte group, then in effect containers, and finally
     * applies animators and transform to the outermost view. Types other than image, text and
     * shape give null here. With a matte model, applyMatte then hands the null back unchanged.
     */
    private ElementLayer buildElement(VisualBaseModel visualBaseModel) {
        ElementLayer elementHolder = null;
        switch (visualBaseModel.elementType) {
            case IMAGE:
                elementHolder = buildImageElement((ImageModel) visualBaseModel);
                break;
            case TEXT:
                elementHolder = buildTextElement((TextModel) visualBaseModel);
                break;
            case SHAPE:
                elementHolder = buildShapeElement((ShapeModel) visualBaseModel);
                break;
            default:
                break;
        }

        // The matte is applied before effects, so any blur container wraps the whole composited
        // matte group.
        if (visualBaseModel.matteModel != null) {
            elementHolder = applyMatte(elementHolder, visualBaseModel, visualBaseModel.matteModel);
        }
        if (elementHolder != null) {
            elementHolder = applyEffects(visualBaseModel, elementHolder);
            applyAnimators(elementHolder.view, visualBaseModel);
            applyTransform(elementHolder.view, visualBaseModel);
        }
        return elementHolder;
    }

    @Nullable
    private ElementLayer buildImageElement(ImageModel model) {
        // A view is built only when no live cached view exists; otherwise null is returned, and
        // addModel adds nothing.
        if (viewCache.get(model.autoId) == null || viewCache.get(model.autoId).get() == null) {
            BitmapLayer image = loadImageMedia(model);
            if (image != null && image.getBitmap() != null) {
                GPUView view;
                // wrapWithBlurBg picks the blur-background view, built at the model size with
                // factor 2.0f; otherwise a plain view scales the image with center crop.
                if (model.wrapWithBlurBg) {
                    GPUBlurBgImageView view2 = new GPUBlurBgImageView(model.width, model.height, 2.0f);
                    view = view2;
                    view2.setImageMedia(image);
                } else {
                    GPUImageMediaView view3 = new GPUImageMediaView();
                    view = view3;
                    view3.setScaleType(GPUImageMediaView.ScaleType.CENTER_CROP);
                    view3.setImageMedia(image);
                }
                return new ElementLayer(view, new Size(model.width, model.height));
            } else {
                GPULog.logError("LiteEffectWorker", "show image failed because BitmapImageMedia is invalid");
                return null;
            }
        }
        return null;
    }

    @Nullable
    private ElementLayer buildTextElement(TextModel textModel) {
        ElementLayer elementLayer = null;
        if (viewCache.get(textModel.autoId) == null || viewCache.get(textModel.autoId).get() == null) {
            GPUTextView view = new GPUTextView(context.getResources().getDisplayMetrics());
            view.setColor(textModel.textColorInt);
            // The text loader resolves the style; a resolved typeface is applied together with the
            // style, otherwise only the style is set, and a null result leaves the view's
            // defaults.
            TextStyle textSlice = resourceLoader.getTextLoader().resolveStyle(textModel);

            if (textSlice != null) {
                if (textSlice.typeface != null) {
                    view.setStyle(textSlice.typeface, textSlice.style);
                } else {
                    view.setStyle(textSlice.style);
                }
            }
            view.setStroke(textModel.strokeColor, textModel.strokeWidth, textModel.strokeOverFill);
            view.setText(textModel.content);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textModel.fontSize);

            if (textModel.mShadow != null) {
                // The shadow alpha is truncated to an int, so 0.9 becomes 0.
                view.setShadow(textModel.mShadow.radius, textModel.mShadow.offsetX, textModel.mShadow.offsetY, textModel.mShadow.color, (int) textModel.mShadow.alpha);
            }
            // WRAP_CONTENT lets the text view measure itself; gravity LEFT replaces the default
            // TOP|LEFT, but any wrapper built later gets a fresh layer with the default gravity.
            ElementLayer elementHolder = new ElementLayer(view, new Size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            elementHolder.gravity = Gravity.LEFT;
            elementLayer = elementHolder;
        }
        return elementLayer;
    }

    @Nullable
    private ElementLayer buildShapeElement(ShapeModel shapeModel) {
        ElementLayer elementHolder = null;
        if (viewCache.get(shapeModel.autoId) == null || viewCache.get(shapeModel.autoId).get() == null) {
            GPUView view = new GPUView();
            view.setBackgroundColor(shapeModel.fillColor);
            elementHolder = new ElementLayer(view, new Size(shapeModel.width, shapeModel.height));
            // Corners are rounded only for a positive radius; the layer passed in here always has
            // a view and a size, so applyCornerRadius does not return null.
            if (shapeModel.cornerRadius > 0) {
                ElementLayer elementHolder2 = applyCornerRadius(elementHolder, shapeModel.cornerRadius);
                elementHolder = elementHolder2;
            }
        }
        return elementHolder;
    }

    private void applyAnimators(GPUView view, VisualBaseModel model) {
        // Binds every animator in every named list; the names are not read here, though
        // applyEffects checks two of them as keys.
        for (Map.Entry<String, List<BaseAnimatorModel>> entry : model.animators.entrySet()) {
            for (BaseAnimatorModel animatorModel : entry.getValue()) {
                AnimatorModelBinder.bind(view, animatorModel, model);
            }
        }
    }

    private void insertView(GPUView view, GPUFrameLayout.LayoutParams layoutParams, BaseModel element) {
        // Inserts before the first tagged child with a higher layer index, or after a tagged child
        // whose next sibling is higher, untagged or absent. With tagged children at 1, 3 and 5:
        // index 4 goes at position 2, index 0 at position 0, index 7 at position 3, and index 3
        // lands at position 2, after its equal. With no tagged children, -1 is passed to addView.
        int myIndex = element.layerIndex;
        int insertIndex = -1;
        int childCount = rootLayer.getChildCount();
        // place the view by layer index among the views that carry a model tag
        for (int i = 0; i < childCount; i++) {
            GPUView target = rootLayer.getChildAtIndex(i);
            if (target != null && target.getTag() instanceof BaseModel) {
                if (myIndex < ((BaseModel) target.getTag()).layerIndex) {
                    insertIndex = i;
                    break;
                } else if (i >= childCount - 1 || rootLayer.getChildAtIndex(i + 1) == null || !(rootLayer.getChildAtIndex(i + 1).getTag() instanceof BaseModel) || myIndex < ((BaseModel) rootLayer.getChildAtIndex(i + 1).getTag()).layerIndex) {
                    insertIndex = i + 1;
                    break;
                }
            }
        }
        // The tag lets later insertions read this view's layerIndex; the cache entry lets
        // showModel and hideModel find the view by autoId.
        view.setTag(element);
        rootLayer.addView(view, layoutParams, insertIndex);
        viewCache.put(element.autoId, new WeakReference<>(view));
    }

    /**
     * Margins become translations. This runs at build time and again on every showModel, so a
     * returning model gets its current transform.
     */
    private void applyTransform(GPUView view, VisualBaseModel element) {
        view.setPivotX(element.pivotX);
        view.setPivotY(element.pivotY);
        view.setTranslateX(element.marginLeft);
        view.setTranslateY(element.marginTop);
        view.setScaleX(element.scaleX);
        view.setScaleY(element.scaleY);
        view.setRotation(element.rotate);
        view.setAlpha(element.alpha);
    }

    private ElementLayer applyEffects(VisualBaseModel model, ElementLayer holder) {
        // Bit mask of needed blurs: bit 0 for a gaussianBlurLevel animator list, bit 1 for
        // radialBlurLevel. For example, both keys give 3, and both effects go on one
        // EffectViewGroup. Only the key's presence counts, not what its list holds.
        int viewType = 0;
        if (model.animators.get("gaussianBlurLevel") != null) {
            viewType = 1;
        }
        if (model.animators.get("radialBlurLevel") != null) {
            viewType |= 1 << 1;
        }
        if (viewType > 0) {
            EffectViewGroup viewGroup = new EffectViewGroup(true);
            if ((viewType & 1) != 0) {
                viewGroup.registerEffect(Effect.EffectType.GaussianBlur2, GaussianBlurViewGroup.class);
            }
            if (((viewType >>> 1) & 1) != 0) {
                viewGroup.registerEffect(Effect.EffectType.RadialBlur, RadialBlurViewGroup.class);
            }
            // The inner view is laid out at the holder's size, and the returned layer keeps that
            // size with default gravity.
            viewGroup.addView(holder.view, new GPUFrameLayout.LayoutParams(holder.size.getWidth(), holder.size.getHeight()));
            return new ElementLayer(viewGroup, holder.size);
        }
        return holder;
    }

    /**
     * The matte model is built through buildElement, so it also gets its own effects, animators
     * and transform. If the source or the matte is invalid, including when the matte's view is
     * still cached, the source is returned unwrapped.
     */
    private ElementLayer applyMatte(ElementLayer src, VisualBaseModel element, VisualBaseModel matteElement) {
        if (src == null || !src.isValid()) {
            return src;
        }

        ElementLayer mattedView = buildElement(matteElement);
        if (mattedView == null || !mattedView.isValid()) {
            return src;
        }

        // 创建容器
        GPUMatteViewGroup vg = new GPUMatteViewGroup(true);

        // 添加原图
        vg.addView(src.view, new GPUFrameLayout.LayoutParams(src.size.getWidth(), src.size.getHeight()));

        // 添加模板
        vg.addView(mattedView.view, new GPUFrameLayout.LayoutParams(mattedView.size.getWidth(), mattedView.size.getHeight()), toBlendMode(element.matteType));

        // The matte group takes the source's size, not the matte's.
        return new ElementLayer(vg, src.size);
    }

    /**
     * Unlike applyMatte, an invalid input gives null here rather than the input itself.
     */
    private ElementLayer applyCornerRadius(ElementLayer src, int radius) {

        if (src == null || !src.isValid()) {
            return null;
        }

        // 创建容器
        CornerEffectViewGroup vg = new CornerEffectViewGroup(context);
        vg.setCornerRadius(radius);
        // 添加原图
        vg.addView(src.view, new GPUFrameLayout.LayoutParams(src.size.getWidth(), src.size.getHeight()));

        return new ElementLayer(vg, src.size);
    }

    /**
     * Maps the model's matteType: 1 gives MATTE_DST_IN, 2 gives MATTE_DST_OUT, and any other value
     * gives NORMAL.
     */
    private BlendMode toBlendMode(int blendMode) {
        if (blendMode == 1) {
            return BlendMode.MATTE_DST_IN;
        } else if (blendMode == 2) {
            return BlendMode.MATTE_DST_OUT;
        } else {
            return BlendMode.NORMAL;
        }
    }

    private void showModel(VisualBaseModel model) {
        // A live cached view is reused, given its transform again and set to visibility 0;
        // otherwise the model is built and inserted.
        final WeakReference<GPUView> viewWeakReference = viewCache.get(model.autoId);
        if (viewWeakReference != null && viewWeakReference.get() != null) {
            applyTransform(viewWeakReference.get(), model);
            viewWeakReference.get().setVisibility(0);
        } else {
            addModel(model);
        }
    }

    private void hideModel(VisualBaseModel model) {
        final WeakReference<GPUView> viewWeakReference = viewCache.get(model.autoId);
        if (viewWeakReference != null && viewWeakReference.get() != null) {
            // The view is only made invisible, not removed, so its cache entry and position stay
            // for the next showModel.
            viewWeakReference.get().setVisibility(1);
        }
    }

    public void showAllViews() {
        // Sets visibility 0 on every cached view that has not been collected, whatever its model's
        // timing.
        for (Map.Entry<String, WeakReference<GPUView>> entry : viewCache.entrySet()) {
            if (entry.getValue() != null && entry.getValue().get() != null) {
                entry.getValue().get().setVisibility(0);
            }
        }
    }

    public void playAudio(AudioModel audio) {
        // Audio starts only while the script state equals 203. An empty src stores the model as
        // bgAudio, replacing any earlier pending one, until updateAudioSrc supplies a source.
        if (script.getState() == 203) {
            if (TextUtils.isEmpty(audio.src)) {    // 音频资源还不可用
                bgAudio = audio;
            } else {
                audioPlayer.play(audio, script.getAudioParams());
            }
        }
    }

    public void stopAudio(AudioModel audio) {
        // The argument is ignored; whatever the player is playing stops.
        audioPlayer.stop();
    }

    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    private BitmapLayer loadImageMedia(ImageModel model) {
        // The lookup key is chosen in order: a non-empty bindDataName, then a non-negative
        // externalIndex as text, then src. For example, an empty bindDataName with externalIndex 2
        // looks up "2" as EXTERNAL_INDEX_DATA. Without a data manager or model the result is null.
        if (dataManager != null && model != null) {
            DataManager.DataType dataType;
            String data;
            if (!TextUtils.isEmpty(model.bindDataName)) {
                dataType = DataManager.DataType.BIND_DATA;
                data = model.bindDataName;
            } else if (model.externalIndex >= 0) {
                dataType = DataManager.DataType.EXTERNAL_INDEX_DATA;
                data = String.valueOf(model.externalIndex);
            } else {
                dataType = DataManager.DataType.SRC_DATA;
                data = model.src;
            }
            return dataManager.getMedia(data, dataType);
        }
        return null;
    }

    /**
     * Pairs a built view with the size and gravity its layout params should use; wrappers create a
     * new layer around the inner view.
     */
    public static class ElementLayer {
        public GPUView view;
        public Size size;
        public int gravity = Gravity.TOP | Gravity.LEFT;

        public ElementLayer(GPUView view, Size size) {
            this.view = view;
            this.size = size;
        }

        public boolean isValid() {
            // Both a view and a size are needed, because callers read the size to build layout
            // params.
            return view != null && size != null;
        }
    }

}
