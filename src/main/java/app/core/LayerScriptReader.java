/*
 * Converts a parsed layer composition into a Clip2 scene of audio, image, text and shape models.
 * decode stores the bound data, creates a binder from the loader, clears old results, parses the
 * loader's material file at the given frame and then builds the scene; getClip and isReady report
 * that scene, which is null until a build succeeds. buildScene walks the layer list from last to
 * first and dispatches each layer by type. For a visual layer with a matte type, the entry visited
 * next becomes its matte model and is marked hidden. Builder methods read the composition and
 * dataManager fields, so they depend on decode having set them first.
 */
package app.core;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import com.taobao.gpuviewx.GPULog;
import com.taobao.ugcvision.core.UgcUtils;
import com.taobao.ugcvision.core.element.ElementType;
import com.taobao.ugcvision.core.loader.LoaderFactory;
import com.taobao.ugcvision.core.script.models.AudioModel;
import com.taobao.ugcvision.core.script.models.BaseModel;
import com.taobao.ugcvision.core.script.models.ImageModel;
import com.taobao.ugcvision.core.script.models.ShapeModel;
import com.taobao.ugcvision.core.script.models.TextModel;
import com.taobao.ugcvision.core.script.models.VisualBaseModel;
import com.taobao.ugcvision.core.script.models.animators.AnimatorModelFactory;
import com.taobao.ugcvision.core.script.models.animators.BaseAnimatorModel;
import com.taobao.ugcvision.liteeffect.DataManager;
import com.taobao.ugcvision.liteeffect.EffectMath;
import com.taobao.ugcvision.liteeffect.script.ae.content.CircleShape;
import com.taobao.ugcvision.liteeffect.script.ae.content.ContentModel;
import com.taobao.ugcvision.liteeffect.script.ae.content.RectangleShape;
import com.taobao.ugcvision.liteeffect.script.ae.content.ShapeFill;
import com.taobao.ugcvision.liteeffect.script.ae.content.ShapeGroup;
import com.taobao.ugcvision.liteeffect.script.ae.content.SizedShape;
import com.taobao.ugcvision.liteeffect.script.ae.layer.Layer;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class LayerScriptReader implements MediaReader {
  public static final String TAG = "LayerScriptReader";

  /**
   * Parsed composition for the current decode, read by buildScene and findImageAsset; null after
   * reset.
   */
  private Composition composition;
  /**
   * Built result; stays null when parsing throws, so isReady is false until a later decode
   * succeeds.
   */
  private Clip2 scene;
  /**
   * Recreated on every decode from the current loader; applies transforms and effects to each
   * visual model.
   */
  private LayerAnimationBinder binder;
  /**
   * Source of values for text layers with a bind name; a non-String value or absent entry falls
   * back to the layer's own text.
   */
  private DataManager dataManager;

  /**
   * @param loader  loader对象
   * @param frame   当前帧frame
   * @param dataMap 绑定数据，key为占位图层的绑定ID
   */
  @Override
  public void decode(LoaderFactory loader, float frame, Object dataMap) {
    // dataMap must be a DataManager (or null), otherwise this cast throws ClassCastException; a
    // null one is only dereferenced when a text layer has a bind name.
    dataManager = (DataManager) dataMap;
    this.binder = new LayerAnimationBinder(loader);
    // Clearing first means a failed parse never leaves the previous scene visible through getClip.
    reset();
    String filePath = loader.getMaterialFile().getPath();
    try {
      composition = CompositionParser.parse(filePath, frame);
      scene = buildScene();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Leaves binder and dataManager in place; only the parse and build results are dropped.
   */
  public void reset() {
    composition = null;
    scene = null;
  }

  /**
   * @return 解析出的scene结构，未就绪时为null
   */
  @Override
  public Clip2 getClip() {
    return scene;
  }

  /**
   * @return true 表示已经准备就绪
   */
  @Override
  public boolean isReady() {
    return scene != null;
  }

  /**
   * Needs composition to be set; copies composition-level size, time range, speed and type, then
   * adds one model per visible layer.
   */
  private Clip2 buildScene() {
    Clip2 scene = new Clip2();
    scene.setName(composition.getName());
    Rect bounds = composition.getBounds();
    // Width and height are bound extents, e.g. left 0 and right 720 give width 720.
    scene.setWidth(bounds.right - bounds.left);
    scene.setHeight(bounds.bottom - bounds.top);
    scene.setStart(composition.getStart());
    scene.setEnd(composition.getEnd());
    scene.setSpeed(composition.getSpeed());
    scene.setType(composition.getType());

    List<Layer> layers = composition.getLayers();
    if (layers != null && !layers.isEmpty()) {
      // Walks from the end of the list; layerIndex counts up from there, so with three layers i=2
      // gets index 0 and i=0 gets index 2.
      for (int i = layers.size() - 1; i >= 0; i--) {
        Layer layer = layers.get(i);
        // Skipped layers still consume their index because layerIndex is derived from i, leaving
        // gaps in the numbering.
        if (layer == null || layer.hidden) {
          continue;
        }

        int layerIndex = layers.size() - 1 - i;
        switch (layer.layerType) {
          case AUDIO:
            addAudioLayer(layer, scene, layerIndex);
            break;
          default:
            VisualBaseModel baseModel = buildLayerModel(layer, layerIndex, scene, null);
            // 下一个处理的图层可能是当前图层的matte蒙版
            if (baseModel != null) {
              // The entry at i-1 is the one this loop visits next, which is why applyMatte can
              // claim it as the matte before it is processed; at i=0 there is no such entry.
              applyMatte(baseModel, layerIndex, layer, EffectMath.getOrNull(layers, i - 1));
            }
            break;
        }
      }
    }

    GPULog.logDebug(TAG, "content count:" + scene.getClipCount()
            + " layer count: " + ((layers == null) ? 0 : layers.size()));
    return scene;
  }

  /**
   * Audio layers get only base timing and ids; they get no transform, effects or animator padding.
   */
  private void addAudioLayer(Layer layer, Clip2 scene, int layerIndex) {
    AudioModel audioModel = new AudioModel();
    audioModel.elementType = ElementType.AUDIO;
    audioModel.resourceId = layer.resourceId;
    fillBaseInfo(ElementType.AUDIO, audioModel, layer, layerIndex);

    scene.addAudio(audioModel);
  }

  @Nullable
  private VisualBaseModel buildLayerModel(Layer layer, int layerIndex, @Nullable Clip2 clip2, VisualBaseModel contentModel) {
    VisualBaseModel baseModel = null;
    if (layer == null) {
      return baseModel;
    }
    switch (layer.layerType) {
      case IMAGE:
        ImageAsset imageAsset = findImageAsset(composition, layer.refId);
        if (imageAsset == null) {
          GPULog.logError(TAG, "ImageAsset is null: " + layer.refId);
          break;
        }
        // The source path joins the asset's directory and file name.
        String src = new File(imageAsset.getDirectory(), imageAsset.getFileName()).getPath();
        baseModel = buildImageLayer(src, imageAsset.getWidth(), imageAsset.getHeight(), layer, layerIndex, contentModel);
        if (clip2 != null) {
          clip2.addImage((ImageModel) baseModel);
        }
        break;
      case TEXT:
        baseModel = buildTextLayer(layer, layerIndex, contentModel);
        if (baseModel != null && clip2 != null) {
          clip2.addText((TextModel) baseModel);
        }
        break;
      case SHAPE:
        baseModel = buildShapeLayer(layer, layerIndex, contentModel);
        if (baseModel != null && clip2 != null) {
          clip2.addShape((ShapeModel) baseModel);
        }
        break;
      case SOLID:
        baseModel = buildSolidLayer(layer, layerIndex, contentModel);
        if (baseModel != null && clip2 != null) {
          clip2.addShape((ShapeModel) baseModel);
        }
        break;
      case PHOLDER_IMAGE:
        // Placeholder images start with a null src and take their size from the layer; the bind
        // name and external index tell later code what to load.
        baseModel = buildImageLayer(null, layer.imageWidth, layer.imageHeight, layer, layerIndex, contentModel);
        ImageModel imageModel = (ImageModel) baseModel;
        imageModel.isFullPath = true;
        imageModel.wrapWithBlurBg = layer.wrapWithBlurBg;
        imageModel.bindDataName = layer.bindDataName;
        imageModel.externalIndex = layer.externalIndex;
        if (clip2 != null) {
          clip2.addImage(imageModel);
        }
        break;
      default:
        break;
    }
    // Runs on every built model; a null result returns immediately.
    extendAnimators(baseModel);
    return baseModel;
  }

  /**
   * Pads each property's animator list so it covers the model's whole from–to range, holding the
   * first start value before the earliest animator and the last end value after the latest.
   * Example: element 0–5000 with animators spanning 1000–3000 gains a 0–1000 entry fixed at the
   * first fromValue and a 3000–5000 entry fixed at the last toValue. The list's first entry is
   * treated as earliest and its last as latest.
   */
  private void extendAnimators(VisualBaseModel baseModel) {
    if (baseModel == null) {
      return;
    }

    for (Map.Entry<String, List<BaseAnimatorModel>> wrapperEntry : baseModel.animators.entrySet()) {
      BaseAnimatorModel startAnimatorModel = null;
      BaseAnimatorModel endAnimatorModel = null;
      long startRangeOfElement = baseModel.from;
      long endRangeOfElement = baseModel.to;
      List<BaseAnimatorModel> animatorModels = wrapperEntry.getValue();
      // An empty list gets no padding.
      if (animatorModels.size() > 0) {
        long startRangeOfAnimator = animatorModels.get(0).from;
        long endRangeOfAnimator = animatorModels.get(animatorModels.size() - 1).to;
        if (startRangeOfElement < startRangeOfAnimator) {
          BaseAnimatorModel first = animatorModels.get(0);
          BaseAnimatorModel animatorModel = AnimatorModelFactory.create(first.valueType);
          animatorModel.fromValue = first.fromValue;
          animatorModel.toValue = first.fromValue;
          animatorModel.interpolator = new LinearInterpolator();
          animatorModel.from = startRangeOfElement;
          animatorModel.to = first.from;
          animatorModel.repeatCount = 0;
          animatorModel.anchorPoint = first.anchorPoint;
          animatorModel.name = first.name;
          animatorModel.valueType = first.valueType;
          startAnimatorModel = animatorModel;
        }
        if (endRangeOfElement > endRangeOfAnimator) {
          BaseAnimatorModel last = animatorModels.get(animatorModels.size() - 1);
          BaseAnimatorModel animatorModel = AnimatorModelFactory.create(last.valueType);
          animatorModel.fromValue = last.toValue;
          animatorModel.toValue = last.toValue;
          animatorModel.interpolator = new LinearInterpolator();
          animatorModel.from = last.to;
          animatorModel.to = endRangeOfElement;
          animatorModel.repeatCount = 0;
          animatorModel.anchorPoint = last.anchorPoint;
          animatorModel.name = last.name;
          animatorModel.valueType = last.valueType;
          endAnimatorModel = animatorModel;
        }
      }
      // Both paddings are computed before either insertion, so the get(0) lookups above see the
      // unmodified list.
      if (startAnimatorModel != null) {
        animatorModels.add(0, startAnimatorModel);
      }
      if (endAnimatorModel != null) {
        animatorModels.add(endAnimatorModel);
      }
    }
  }

  /**
   * Returns null when the layer has no shape contents, which buildLayerModel passes on without
   * adding it.
   */
  private ShapeModel buildShapeLayer(Layer layer, int layerIndex, VisualBaseModel matteModel) {
    List<ContentModel> contentAtoms = layer.shapes;
    if (contentAtoms == null) {
      return null;
    }
    ShapeModel shapeModel = new ShapeModel();
    shapeModel.elementType = ElementType.SHAPE;
    fillBaseInfo(ElementType.SHAPE, shapeModel, layer, layerIndex);

    // Contents are applied in order, so a later shape or fill overwrites size, corner radius,
    // color or margins set by an earlier one.
    for (ContentModel contentAtom : contentAtoms) {
      applyContent(shapeModel, contentAtom);
    }
    // 对于图形元素，一般都是基于内部图形形状的
    PointF innerAnchorPoint = new PointF(shapeModel.width / 2.0f, shapeModel.height / 2.0f);
    // The anchor is the shape's centre, e.g. 100 by 40 gives (50, 20).
    applyTransform(shapeModel, layer, innerAnchorPoint, matteModel);
    applyLayerProps(shapeModel, layer);

    return shapeModel;
  }

  /**
   * Recurses through groups and reads only the first keyframe of each property, so animated shape
   * values collapse to their initial value.
   */
  private void applyContent(ShapeModel shapeModel, ContentModel contentAtom) {
    if (contentAtom instanceof ShapeGroup) {
      List<ContentModel> shapeGroups = ((ShapeGroup) contentAtom).getItems();
      for (ContentModel atom : shapeGroups) {
        applyContent(shapeModel, atom);
      }
    } else if (contentAtom instanceof SizedShape) {
      SizedShape shapePath = (SizedShape) contentAtom;
      List<Keyframe2<PointF>> keyframes = shapePath.getSize().getKeyframes();
      if (keyframes.size() > 0) {
        PointF value = keyframes.get(0).value;
        // Sizes are rounded up, e.g. 99.2 becomes 100.
        shapeModel.width = (int) Math.ceil(value.x);
        shapeModel.height = (int) Math.ceil(value.y);
      }
      if (contentAtom instanceof CircleShape) {
        // 圆形的圆角就是半径
        int max = Math.max(shapeModel.width / 2, shapeModel.height / 2);
        shapeModel.cornerRadius = max + 2;
      } else if (contentAtom instanceof RectangleShape) {
        RectangleShape rectangle = (RectangleShape) contentAtom;
        BasePathProp basePathProp = rectangle.getCornerRadius();
        if (basePathProp != null && basePathProp.getKeyframes() != null && basePathProp.getKeyframes().size() > 0) {
          float radius = (Float) ((Keyframe2) rectangle.getCornerRadius().getKeyframes().get(0)).value;
          // The radius is clamped to half the shorter side, e.g. 200 by 60 with radius 50 becomes
          // 30.
          if (shapeModel.width > shapeModel.height) {
            radius = Math.min(radius, shapeModel.height / 2.0f);
          } else {
            radius = Math.min(radius, shapeModel.width / 2.0f);
          }
          shapeModel.cornerRadius = (int) radius;
        }
      }
    } else if (contentAtom instanceof ShapeFill) {

      ShapeFill fillContent = (ShapeFill) contentAtom;

      FillColorProp fillColorProp = fillContent.getColor();
      if (fillColorProp != null) {
        List<Keyframe2<Integer>> keyframeList = fillColorProp.getKeyframes();
        if (keyframeList.size() > 0) {
          Keyframe2<Integer> keyframe = keyframeList.get(0);
          shapeModel.fillColor = keyframe.value;
        }
      }

      OpacityProp opacityProp = fillContent.getOpacity();
      if (opacityProp != null && opacityProp.getKeyframes() != null && opacityProp.getKeyframes().size() > 0) {
        float opacity = shapeModel.alpha;
        // The fill opacity is a percentage multiplied into the current alpha, e.g. alpha 1.0 with
        // opacity 50 gives 0.5, so repeated fills compound.
        opacity *= (((Integer) ((Keyframe2) opacityProp.getKeyframes().get(0)).value) / 100.0f);
        shapeModel.alpha = opacity;
      }
    } else if (contentAtom instanceof PositionContent) {
      PositionProp positionProp = (PositionProp) ((PositionContent) contentAtom).getPosition();
      if (positionProp != null) {
        List<Keyframe2<PointF>> keyframeList = positionProp.getKeyframes();
        if (keyframeList.size() > 0) {
          Keyframe2<PointF> keyframe = keyframeList.get(0);
          // Position is truncated to whole pixels and stored as inner margins.
          shapeModel.innerMarginLeft = (int) keyframe.value.x;
          shapeModel.innerMarginTop = (int) keyframe.value.y;
        }
      }
    }
  }

  /**
   * Passes no inner anchor point to the binder, unlike shape layers.
   */
  private ImageModel buildImageLayer(String src, int width, int height, Layer layer, int layerIndex, VisualBaseModel contentModel) {
    ImageModel imageModel = new ImageModel();
    imageModel.elementType = ElementType.IMAGE;
    fillBaseInfo(ElementType.IMAGE, imageModel, layer, layerIndex);

    imageModel.src = src;
    imageModel.width = width;
    imageModel.height = height;
    applyTransform(imageModel, layer, null, contentModel);
    applyLayerProps(imageModel, layer);

    return imageModel;
  }

  private TextModel buildTextLayer(Layer layer, int layerIndex, VisualBaseModel matteModel) {

    if (layer.text == null) {
      return null;
    }

    TextModel textModel = new TextModel();
    textModel.elementType = ElementType.TEXT;
    fillBaseInfo(ElementType.TEXT, textModel, layer, layerIndex);

    // Only the first text keyframe is used; an empty keyframe list throws here.
    Keyframe2 textDocumentKeyframe2 = (Keyframe2) layer.text.getKeyframes().get(0);
    TextDocument textDocument = (TextDocument) textDocumentKeyframe2.value;
    textModel.placeHolderContent = textDocument.text;
    if (TextUtils.isEmpty(layer.bindDataName)) {
      textModel.content = textDocument.text;
    } else { // 处理绑定替换
      Object content = dataManager.getData(layer.bindDataName);
      if (content instanceof String) {
        textModel.content = (String) content;
      } else {
        textModel.content = textDocument.text;
      }
      textModel.bindDataName = layer.bindDataName;
    }
    // Font size is truncated toward zero, e.g. 23.8 becomes 23.
    textModel.fontSize = (int) textDocument.size;
    textModel.textColorInt = textDocument.color;
    textModel.fontName = textDocument.fontName;
    textModel.strokeColor = textDocument.strokeColor;
    textModel.strokeWidth = (float) textDocument.strokeWidth;
    textModel.strokeOverFill = textDocument.strokeOverFill;
    textModel.obliqueEnable = textDocument.oblique;
    textModel.tracking = textDocument.tracking;
    textModel.justification = textDocument.justification;

    applyTransform(textModel, layer, null, matteModel);
    applyLayerProps(textModel, layer);

    return textModel;
  }

  /**
   * Does nothing for a null, NONE or UNKNOWN matte type. Otherwise builds matteLayer with index
   * contentIndex + 1 and no clip, links the two models both ways, and calls setHidden(true) on the
   * matte layer before the loop reaches it.
   */
  private void applyMatte(VisualBaseModel baseModel, int contentIndex, Layer currentLayer, Layer matteLayer) {
    if (currentLayer.matteType == null || currentLayer.matteType == Layer.MatteType.NONE ||
            currentLayer.matteType == Layer.MatteType.UNKNOWN) {
      return;
    }
    baseModel.matteModel = buildLayerModel(matteLayer, contentIndex + 1, null, baseModel);
    // The enum ordinal is stored as an int, so reordering MatteType constants changes the value
    // downstream code receives.
    baseModel.matteType = currentLayer.matteType.ordinal();
    if (baseModel.matteModel != null) {
      baseModel.matteModel.mattedModel = baseModel;
    }
    if (matteLayer != null) {
      matteLayer.setHidden(true);
    }
  }

  /**
   * Solids are plain rectangles whose size and color come straight from the layer, with no content
   * parsing.
   */
  private ShapeModel buildSolidLayer(Layer layer, int layerIndex, VisualBaseModel matteModel) {
    ShapeModel shapeModel = new ShapeModel();
    shapeModel.elementType = ElementType.SHAPE;
    fillBaseInfo(ElementType.SHAPE, shapeModel, layer, layerIndex);

    shapeModel.width = layer.solidWidth;
    shapeModel.height = layer.solidHeight;
    shapeModel.fillColor = layer.solidColor;

    applyTransform(shapeModel, layer, null, matteModel);
    applyLayerProps(shapeModel, layer);
    return shapeModel;
  }


  /**
   * Sets timing from the layer's start and end times, uses the layer id as a string id, and builds
   * autoId by passing the type name to UgcUtils.appendNanoTime.
   */
  private void fillBaseInfo(ElementType type, BaseModel baseModel, Layer layer, int layerIndex) {
    baseModel.autoId = UgcUtils.appendNanoTime(type.name());
    baseModel.from = layer.getStartTime();
    baseModel.to = layer.getEndTime();
    baseModel.id = String.valueOf(layer.layerId);
    baseModel.layerIndex = layerIndex;
  }

  /**
   * Delegates to the binder, which must have been created by decode.
   */
  private void applyTransform(VisualBaseModel baseModel, Layer layer, PointF innerAnchorPoint, VisualBaseModel matteModel) {
    this.binder.applyLayer(baseModel, layer, innerAnchorPoint, matteModel);
  }

  private void applyLayerProps(VisualBaseModel baseModel, Layer layer) {
    this.binder.applyEffects(baseModel, layer);
  }

  /**
   * Returns null when the asset map is null or empty or has no entry for the id.
   */
  private ImageAsset findImageAsset(Composition composition, String imageRefId) {
    Map<String, ImageAsset> imageAssetMap = composition.getImageAssets();
    ImageAsset imageAsset = null;
    if (imageAssetMap != null && !imageAssetMap.isEmpty()) {
      imageAsset = imageAssetMap.get(imageRefId);
    }
    return imageAsset;
  }
}
