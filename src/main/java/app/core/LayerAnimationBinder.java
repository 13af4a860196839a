/*
 * Turns a layer's transform keyframes and effects into starting property values and named animator
 * models on a visual model. applyLayer resolves one anchor point, sets it as the pivot, then
 * applies position, scale, rotation and opacity in that order, handing every step the same PointF
 * object. Position runs first because, for text models, it shifts that shared anchor in place, so
 * later animators see the adjusted point. Each property's first keyframe seeds the model's static
 * field, and every keyframe that is not held adds an animator. applyEffects is called separately
 * and maps blur and drop-shadow effects.
 */
package app.core;

import android.graphics.Paint;
import android.graphics.PointF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.ugcvision.core.loader.LoaderFactory;
import com.taobao.ugcvision.core.loader.TextLoader;
import com.taobao.ugcvision.core.script.models.TextModel;
import com.taobao.ugcvision.core.script.models.VisualBaseModel;
import com.taobao.ugcvision.core.script.models.animators.AnimatorModelFactory;
import com.taobao.ugcvision.core.script.models.animators.BaseAnimatorModel;
import com.taobao.ugcvision.core.script.models.animators.FloatAnimatorModel;
import com.taobao.ugcvision.core.script.models.animators.IntegerAnimatorModel;
import com.taobao.ugcvision.liteeffect.script.ae.effect.Effect;
import com.taobao.ugcvision.liteeffect.script.ae.effect.EffectLevel;
import com.taobao.ugcvision.liteeffect.script.ae.layer.Layer;

import java.util.List;

public class LayerAnimationBinder {

    /**
     * Used only to resolve the typeface of text models when measuring them.
     */
    private LoaderFactory loader;
    /**
     * Created on first text measurement and kept across calls; its typeface and text size are
     * overwritten on every measurement.
     */
    private TextPaint paint;

    public LayerAnimationBinder(LoaderFactory loader) {
        this.loader = loader;
    }
    /**
     * Does nothing when the layer has no transform. Only the first anchor keyframe is read, so an
     * animated anchor keeps its starting value. The translate offset and any later text adjustment
     * change that keyframe's own PointF object, not a copy. For example, anchor (50,20) with
     * translate (10,5) gives pivot (60,25).
     */
    public void applyLayer(VisualBaseModel visualModel, Layer layer, PointF translate, VisualBaseModel parent) {
        if (layer.transform != null){
            PositionProp positionProp = layer.transform.getAnchor();
            PointF anchorPoint = null;
            if (positionProp != null && positionProp.getKeyframes().size() > 0) {
                anchorPoint = (PointF) positionProp.getKeyframes().get(0).startValue;
            }
            if (anchorPoint == null) {
                anchorPoint = new PointF(0, 0);
            }
            if (translate != null)
                anchorPoint.offset(translate.x, translate.y);
            visualModel.pivotX = anchorPoint.x;
            visualModel.pivotY = anchorPoint.y;
            // The pivot is set above, before applyPosition may adjust the anchor for text, so the
            // pivot keeps the unadjusted point while the animators hold the adjusted one.
            applyPosition(visualModel, layer.transform.getPosition(), anchorPoint,parent);
            applyScale(visualModel, layer.transform.getScale(), anchorPoint);
            applyRotation(visualModel, layer.transform.getRotation(), anchorPoint);
            applyAlpha(visualModel, layer.transform.getOpacity(), anchorPoint);
        }
    }

    /**
     * The first keyframe's start values set scaleX and scaleY directly. The hold flag is read from
     * the whole property, not per keyframe. Unless it is held, each keyframe adds an X and a Y
     * animator that share the anchor object.
     */
    private void applyScale(VisualBaseModel visualModel, ScaleProp scaleProp, PointF anchorPoint) {
        if (scaleProp != null) {
            List<Keyframe2<ScaleValue>> keyframes = scaleProp.getKeyframes();
            if (keyframes != null) {
                Keyframe2<ScaleValue> keyframe = null;
                for (int i = 0; i < keyframes.size(); i++) {
                    keyframe = scaleProp.getKeyframes().get(i);
                    if (i == 0) {
                        double x = keyframe.startValue.getX();
                        double y = keyframe.startValue.getY();
                        visualModel.scaleX = (float) x;
                        visualModel.scaleY = (float) y;
                    }
                    if (!scaleProp.isHold()) {
                        ScaleValue start = keyframe.startValue;
                        ScaleValue end = keyframe.endValue;
                        FloatAnimatorModel animatorX = createAnimator(keyframe, "float", "scaleX");
                        animatorX.fromValue = (float) start.getX();
                        animatorX.toValue = (float) end.getX();
                        animatorX.anchorPoint = anchorPoint;
                        FloatAnimatorModel animatorY = createAnimator(keyframe, "float", "scaleY");
                        animatorY.fromValue = (float) start.getY();
                        animatorY.toValue = (float) end.getY();
                        animatorY.anchorPoint = anchorPoint;
                        visualModel.putAnimatorModel("scaleX", animatorX);
                        visualModel.putAnimatorModel("scaleY", animatorY);
                    }
                }
            }
        }
    }

    /**
     * Split properties carry separate X and Y keyframe lists. Any other property is treated as one
     * list of points.
     */
    private void applyPosition(VisualBaseModel visualModel, KeyframeProp<PointF, PointF> positionProp, PointF anchorPoint, VisualBaseModel parent) {
        if (positionProp != null) {
            if (positionProp instanceof SplitPositionProp) {
                applySeparatePosition(visualModel, positionProp, anchorPoint,parent);
            } else {
                applyCombinedPosition(visualModel, positionProp, anchorPoint,parent);
            }
        }
    }

    /**
     * X and Y are processed independently, and hold is checked per keyframe here rather than on
     * the whole property.
     */
    private void applySeparatePosition(VisualBaseModel visualModel, KeyframeProp<PointF, PointF> positionProp, PointF anchorPoint, VisualBaseModel parent) {
        SplitPositionProp xy = (SplitPositionProp) positionProp;
        List<Keyframe2<Float>> xKeyframes = xy.getXKeyframes();
        if (xKeyframes != null && !xKeyframes.isEmpty()) {
            int count = xKeyframes.size();
            for (int i = 0; i < count; i++) {
                Keyframe2<Float> keyframe = xKeyframes.get(i);
                int leftEnd = visualModel.innerMarginLeft;
                if (i == 0) {
                    adjustTextAnchor(visualModel, anchorPoint);
                    // Converts an absolute position into the top-left offset within the parent.
                    // For example, start 300, inner margin 0, anchor.x 40 and parent marginLeft
                    // 100 give 160. The int cast truncates, so 160.7 becomes 160, while the
                    // animator keeps the float value.
                    visualModel.marginLeft = (int) (keyframe.startValue + leftEnd - anchorPoint.x - getMarginLeft(parent));

                }
                if (!keyframe.isHold()) {
                    FloatAnimatorModel animator = createAnimator(keyframe, "float", "translateX");
                    animator.fromValue = keyframe.startValue + leftEnd - anchorPoint.x - getMarginLeft(parent);
                    animator.toValue = keyframe.endValue + leftEnd - anchorPoint.x -  getMarginLeft(parent);
                    animator.anchorPoint = anchorPoint;
                    visualModel.putAnimatorModel("translateX", animator);
                }
            }
        }
        List<Keyframe2<Float>> yKeyframes = xy.getYKeyframes();
        if (yKeyframes != null && !yKeyframes.isEmpty()) {
            int count = yKeyframes.size();
            for (int i = 0; i < count; i++) {
                Keyframe2<Float> keyframe = yKeyframes.get(i);
                int topEnd = visualModel.innerMarginTop;
                if (i == 0) {
                    // Adjusting again would shift the anchor a second time, since adjustTextAnchor
                    // mutates it in place. So the Y loop adjusts only when no X keyframes ran.
                    if (xKeyframes == null || xKeyframes.isEmpty())
                        adjustTextAnchor(visualModel, anchorPoint);
                    visualModel.marginTop = (int) (keyframe.startValue + topEnd - anchorPoint.y - getMarginTop(parent));
                }
                if (!keyframe.isHold()) {
                    FloatAnimatorModel animator = createAnimator(keyframe, "float", "translateY");
                    animator.fromValue = keyframe.startValue + topEnd - anchorPoint.y - getMarginTop(parent);
                    animator.toValue = keyframe.endValue + topEnd - anchorPoint.y - getMarginTop(parent);
                    animator.anchorPoint = anchorPoint;
                    visualModel.putAnimatorModel("translateY", animator);
                }
            }
        }
    }


    private void adjustTextAnchor(VisualBaseModel visualModel, PointF anchorPoint) {
        if (visualModel instanceof TextModel && !TextUtils.isEmpty(((TextModel)visualModel).content)){
            if (paint == null){
                paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            }
            TextLoader.TextStyle textStyle = loader.getTextLoader().resolveStyle((TextModel) visualModel);
            if (textStyle != null){
                paint.setTypeface(textStyle.typeface);
            }
            paint.setTextSize(((TextModel)visualModel).fontSize);
            StaticLayout layout = new StaticLayout(((TextModel)visualModel).content,paint,10000, Layout.Alignment.ALIGN_NORMAL,1.0f,0.f,false);
            StaticLayout placeHolderLayout = new StaticLayout(((TextModel)visualModel).placeHolderContent,paint,10000, Layout.Alignment.ALIGN_NORMAL,1.0f,0.f,false);
            float layoutWidth = layout.getLineWidth(0);
            float placeHolderWidth = placeHolderLayout.getLineWidth(0);
            // 修正锚点位置
            if (placeHolderWidth > 0 && layoutWidth >0)
                anchorPoint.x = anchorPoint.x / placeHolderWidth * layoutWidth;
            TextModel.Justification just = ((TextModel)visualModel).justification;
            // Centered text moves the anchor by half the measured width, right-aligned text by the
            // full width, and left alignment leaves it unchanged.
            if (just == TextModel.Justification.CENTER)
                anchorPoint.x = anchorPoint.x + layoutWidth / 2;
            else if (just == TextModel.Justification.RIGHT_ALIGN)
                anchorPoint.x = anchorPoint.x + layoutWidth;
            if (((TextModel)visualModel).obliqueEnable){
                // sin(atan(-0.25)) is about -0.2425, so this adds about 0.121 times the font size.
                // At font size 40 the anchor moves right by about 4.85.
                anchorPoint.x = (float) (anchorPoint.x - ((double) ((TextModel)visualModel).fontSize * Math.sin(Math.atan(-0.25)) / 2));
            }
            // Moves the anchor down by one font size, so positions refer to the text baseline area
            // rather than the top of the layout.
            anchorPoint.y = anchorPoint.y + ((TextModel)visualModel).fontSize;
        }
    }

    /**
     * Uses the same margin formula as the split case on both axes. The text anchor is adjusted
     * only on the first keyframe, and hold is read from the whole property.
     */
    private void applyCombinedPosition(VisualBaseModel model, KeyframeProp<PointF, PointF> positionProp, PointF anchor,VisualBaseModel parent) {
        if (positionProp.getKeyframes() != null) {
            for (int i = 0; i < positionProp.getKeyframes().size(); i++) {
                Keyframe2<PointF> keyframe = positionProp.getKeyframes().get(i);
                int leftEnd = model.innerMarginLeft;
                int topEnd = model.innerMarginTop;
                if (i == 0) {
                    adjustTextAnchor(model, anchor);
                    float left = keyframe.startValue.x + leftEnd - anchor.x;
                    float top = keyframe.startValue.y + topEnd - anchor.y;
                    model.marginLeft = (int) (left - getMarginLeft(parent) );
                    model.marginTop = (int) (top - getMarginTop(parent));
                }
                if (!positionProp.isHold()) {
                    FloatAnimatorModel animatorX = createAnimator(keyframe, "float", "translateX");
                    animatorX.fromValue = keyframe.startValue.x + leftEnd  - anchor.x - getMarginLeft(parent);
                    animatorX.toValue = keyframe.endValue.x + leftEnd  - anchor.x - getMarginLeft(parent);
                    animatorX.anchorPoint = anchor;
                    FloatAnimatorModel animatorY = createAnimator(keyframe, "float", "translateY");
                    animatorY.fromValue = keyframe.startValue.y + topEnd - anchor.y - getMarginTop(parent);
                    animatorY.toValue = keyframe.endValue.y + topEnd - anchor.y - getMarginTop(parent);
                    animatorY.anchorPoint = anchor;
                    model.putAnimatorModel("translateX", animatorX);
                    model.putAnimatorModel("translateY", animatorY);
                }
            }
        }
    }

    /**
     * A null parent yields 0, so a top-level layer's margins stay in absolute coordinates.
     */
    private int getMarginLeft(VisualBaseModel visualModel)
    {
        return visualModel == null ? 0 : visualModel.marginLeft;
    }

    private int getMarginTop(VisualBaseModel visualModel)
    {
        return visualModel == null ? 0 : visualModel.marginTop;
    }

    /**
     * The first keyframe's start sets the static rotation. Unless the property is held, each
     * keyframe adds a rotation animator, with values passed through unscaled.
     */
    private void applyRotation(VisualBaseModel model, ShapePathProp rotationProp, PointF anchor) {
        if (rotationProp != null && rotationProp.getKeyframes() != null) {
            for (int i = 0; i < rotationProp.getKeyframes().size(); i++) {
                Keyframe2<Float> keyframe = rotationProp.getKeyframes().get(i);
                if (i == 0) {
                    model.rotate = keyframe.startValue;
                }
                if (!rotationProp.isHold()) {
                    FloatAnimatorModel animatorModel = createAnimator(keyframe, "float", "rotation");
                    animatorModel.fromValue = keyframe.startValue;
                    animatorModel.toValue = keyframe.endValue;
                    animatorModel.anchorPoint = anchor;
                    model.putAnimatorModel("rotation", animatorModel);
                }
            }
        }
    }

    /**
     * Opacity keyframes are read as percentages of the model's existing alpha. The alpha is
     * captured before the loop, so every keyframe scales the original value, not the one just
     * written. For example, start 50 with alpha 0.8 gives 0.4.
     */
    private void applyAlpha(VisualBaseModel model, OpacityProp opacityProp, PointF anchor) {
        if (opacityProp != null && opacityProp.getKeyframes() != null) {
            float alpha = model.alpha;
            for (int i = 0; i < opacityProp.getKeyframes().size(); i++) {
                Keyframe2<Integer> keyframe = opacityProp.getKeyframes().get(i);
                if (i == 0) {
                    model.alpha = keyframe.startValue * alpha / 100;
                }
                if (!opacityProp.isHold()) {
                    FloatAnimatorModel animatorModel = createAnimator(keyframe, "float", "alpha");
                    animatorModel.fromValue = keyframe.startValue * alpha / 100;
                    animatorModel.toValue = keyframe.endValue * alpha / 100;
                    animatorModel.anchorPoint = anchor;
                    model.putAnimatorModel("alpha", animatorModel);
                }
            }
        }
    }

    /**
     * Effects are applied in list order. Only the two blur types and drop shadow are handled; all
     * other types are skipped.
     */
    public void applyEffects(VisualBaseModel model, Layer layer) {
        if (layer.effects == null || layer.effects.isEmpty()) return;
        for (int i = 0; i < layer.effects.size(); i++) {
            Effect effect = layer.effects.get(i);
            switch (effect.getType()) {
                case GaussianBlur2:
                case RadialBlur:
                    applyEffect(model, effect);
                    break;
                case DropShadow:
                    applyShadow(model, effect);
                    break;
            }
        }
    }

    /**
     * Reads the first depth-0 level and requires a keyframed numeric value, otherwise it logs and
     * returns. Gaussian levels are divided by 100, so 50 becomes 0.5. Radial levels are truncated
     * to int, so 12.9 becomes 12. No hold check is made and no static value is set here.
     */
    private void applyEffect(VisualBaseModel model, Effect effect) {
        EffectLevel effectLevel = findRootEffect(effect.getLayers());
        if (effectLevel == null || effectLevel.getValue() == null || !(effectLevel.getValue() instanceof ShapePathProp)) {
            Log.e("AnimatableValueReader", "No effect level value found of effect type: " + effect.getType());
            return;
        }
        ShapePathProp prop = (ShapePathProp) effectLevel.getValue();
        List<Keyframe2<Float>> keyframes = prop.getKeyframes();
        for (int index = 0; index < keyframes.size(); index++) {
            Keyframe2<Float> keyframe = keyframes.get(index);
            switch (effect.getType()) {
                case GaussianBlur2:
                    FloatAnimatorModel animatorModel = createAnimator(keyframe, "float", "gaussianBlurLevel");
                    animatorModel.fromValue = keyframe.startValue / 100f;
                    animatorModel.toValue = keyframe.endValue / 100f;
                    model.putAnimatorModel("gaussianBlurLevel", animatorModel);
                    break;
                case RadialBlur:
                    IntegerAnimatorModel intAnimator = createAnimator(keyframe, "int", "radialBlurLevel");
                    intAnimator.fromValue = keyframe.startValue.intValue();
                    intAnimator.toValue = keyframe.endValue.intValue();
                    model.putAnimatorModel("radialBlurLevel", intAnimator);
                    break;
            }
        }
    }


    /**
     * Builds a static shadow from the first keyframe of each named level. Levels with no keyframes
     * or an unmatched name are skipped, and missing values stay 0. The shadow is assigned even
     * when every value is 0.
     */
    private void applyShadow(VisualBaseModel model, Effect effect) {
        if (effect == null || effect.getLayers() == null) return;
        float distance=0, angle=0, opacity=0, width=0; int color=0;

        for (EffectLevel level : effect.getLayers()) {
            ValueProp levelValue = level.getValue();
            if (levelValue == null
                    || levelValue.getKeyframes() == null
                    || levelValue.getKeyframes().size() <= 0) continue;
            switch (level.getName()) {
                case "ADBE Drop Shadow-0002": // 不透明度
                    if (levelValue instanceof ShapePathProp) {
                        opacity = ((ShapePathProp) levelValue).getKeyframes().get(0).startValue;
                    }
                    break;
                case "ADBE Drop Shadow-0003": // 角度
                    if (levelValue instanceof ShapePathProp) {
                        angle = ((ShapePathProp) levelValue).getKeyframes().get(0).startValue;
                    }
                    break;
                case "ADBE Drop Shadow-0004": // 距离
                    if (levelValue instanceof ShapePathProp) {
                        distance = ((ShapePathProp) levelValue).getKeyframes().get(0).startValue;
                    }
                    break;
                case "ADBE Drop Shadow-0005": // 大小
                    if (levelValue instanceof ShapePathProp) {
                        width = ((ShapePathProp) levelValue).getKeyframes().get(0).startValue;
                    }
                    break;
                case "ADBE Drop Shadow-0001": // 颜色
                    if (levelValue instanceof FillColorProp) {
                        // Only the color level expects a color property; the others expect numeric
                        // ones.
                        Keyframe2<Integer> startValue = ((FillColorProp) levelValue).getKeyframes().get(0);
                        if (startValue != null) color = startValue.startValue;
                    }
                    break;
            }
        }
        float dx=0, dy=0;
        // The angle is converted from degrees to radians, and with no positive distance both
        // offsets stay 0. For example, distance 10 at angle 90 gives dy 10 and dx about 0.
        if (distance > 0){
            double radian = (angle *  Math.PI) / 180;
            dy = (float) (distance *  Math.sin(radian));
            dx = (float) (distance *  Math.cos(radian));
        }
        // the sine part is passed as the first offset, the negated cosine part as the second
        model.mShadow = new VisualBaseModel.Shadow(width,dy,-dx,color,opacity);
    }

    /**
     * Returns the first level whose depth is 0, or null when the list is null, empty or has no
     * such level.
     */
    private EffectLevel findRootEffect(List<EffectLevel> levels) {
        if (levels == null || levels.isEmpty()) return null;
        for (EffectLevel level : levels) {
            if (level.getDepth() == 0) return level;
        }
        return null;
    }

    /**
     * The cast is unchecked, so the object the factory returns for the given type string must
     * match the variable the caller assigns it to. Otherwise the assignment throws
     * ClassCastException. The method copies the keyframe's interpolator and from/to values,
     * disables repeating, and leaves fromValue and toValue for the caller.
     */
    @SuppressWarnings("unchecked")
    private <T extends BaseAnimatorModel> T createAnimator(Keyframe2<?> key, String type, String prop) {
        T animatorModel = (T) AnimatorModelFactory.create(type);
        animatorModel.interpolator = key.interpolator;
        animatorModel.from = key.getFromValue();
        animatorModel.to = key.getToValue();
        animatorModel.repeatCount = 0;
        animatorModel.name = prop;
        animatorModel.valueType = type;
        return animatorModel;
    }
}
