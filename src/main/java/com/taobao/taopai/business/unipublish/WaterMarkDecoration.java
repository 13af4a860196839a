/*
 * Builds a watermark overlay as a FrameLayout that a layer container hosts as a decoration. The
 * constructor and setData both run parseData, which binds every animator in the model to this view
 * and then adds child views from the string values in the model's extra map, loading images
 * through setImage. attachToLayer turns the model's adapted size, margins, gravity, scale and
 * rotation into layout params and view transforms before adding the view, and detachFromLayer
 * removes it. Results are reported through statWatermarkSuccess and statWatermarkFail, and
 * asynchronous image failures come back through onImageFailed.
 */
package com.taobao.taopai.business.unipublish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.taopai.business.util.DensityUtil2;
import com.taobao.ugcvision.core.script.models.DecorationModel;
import com.taobao.ugcvision.core.script.models.animators.BaseAnimatorModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AnimatorModelBinder;
import app.core.ContentUtils;
import app.core.DecorationEventListener;
import app.core.DecorationView;
import app.core.FailureEvent;
import app.core.LayerContainer;
import app.core.ScriptFiles;
import app.core.UsageTracker;

/**
 * A watermark view built from the model's extra map: an icon logo at the left, then either a title
 * and subtitle pair or a text-logo image beside it. Each build reports a success or fail event
 * through UsageTracker.
 */
public class WaterMarkDecoration extends FrameLayout implements DecorationView {

    /**
     * The model drives both the layout (attachToLayer) and the content (parseData), and setData
     * replaces it.
     */
    private DecorationModel mDecoratorModel;
    /**
     * Passed to ScriptFiles.loadBitmap to find non-HTTP images; it is set only in the constructor,
     * so setData keeps the original script id.
     */
    private String mScriptId;

    /**
     * parseData runs here, so the children exist before the view is attached; the model, its
     * animators map and its extra map must be non-null by now, since parseData dereferences them
     * directly.
     */
    public WaterMarkDecoration(@NonNull Context context, DecorationModel decorationModel,String scriptId) {
        super(context);
        mDecoratorModel = decorationModel;
        mScriptId = scriptId;
        parseData();
    }

    public void setEventListener(DecorationEventListener listener) {
    }

    /**
     * Swaps the model and runs parseData for it; layout params from attachToLayer are not
     * recomputed, so an attached view keeps the old size and margins until it is attached again.
     */
    public void setData(DecorationModel data) {
        this.mDecoratorModel = data;
        parseData();
    }

    @Override
    public DecorationModel getData() {
        return mDecoratorModel;
    }

    public void update(String level, Object data) {

    }

    public String getDecorationType() {
        return mDecoratorModel.type;
    }

    @Override
    public void attachToLayer(LayerContainer layer) {
        // Size and margins come from the model's adapted getters, and gravity places the view
        // inside the layer; scale and rotation are render transforms about the view's pivot (its
        // center by default), so they change neither the laid-out bounds nor the margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                mDecoratorModel.getAdaptedWidth(),
                mDecoratorModel.getAdaptedHeight());
        layoutParams.gravity = mDecoratorModel.gravity;
        layoutParams.rightMargin = mDecoratorModel.getAdaptedMarginRight();
        layoutParams.bottomMargin = mDecoratorModel.getAdaptedMarginBottom();
        layoutParams.leftMargin = mDecoratorModel.getAdaptedMarginLeft();
        layoutParams.topMargin = mDecoratorModel.getAdaptedMarginTop();
        this.setScaleX(mDecoratorModel.scale);
        this.setScaleY(mDecoratorModel.scale);
        this.setRotation(mDecoratorModel.rotate);

        layer.addView2(this, layoutParams);
    }

    @Override
    public void detachFromLayer(LayerContainer layer) {
        layer.removeView2(this);
    }

    /**
     * Children and animator bindings are added to this view and never removed here. The icon logo
     * is required: without it nothing is added and only "icon_logo_empty" is reported. Title text
     * needs both title and subtitle non-empty after resolveValue. Failing that, textLogo is used, and
     * failing both, "params_error" is reported.
     */
    private void parseData() {
        // Animators are bound before any child exists, and each binding targets this container as
        // a whole rather than the logo or text views.
        for (List<BaseAnimatorModel> animators : mDecoratorModel.animators.values()) {
            for (BaseAnimatorModel animatorModel : animators) {
                AnimatorModelBinder.bind(this, animatorModel, mDecoratorModel);
            }
        }
        // A missing key yields null, which then goes to resolveValue; the checks below test
        // resolved values, while setImage receives the raw strings.
        Map<String, String> map = mDecoratorModel.extra;
        String title = map.get("title");
        String subTitle = map.get("subTitle");
        String iconLogo = map.get("iconLogo");
        String textLogo = map.get("textLogo");

        if (TextUtils.isEmpty(ScriptFiles.resolveValue(iconLogo))){
            statWatermarkFail("icon_logo_empty");
        } else {
            ImageView logoImageView = new ImageView(getContext());
            logoImageView.setAlpha(0.8f);
            setImage(logoImageView,iconLogo,"icon_logo_fail");
            // The logo is 26 x 21 dp, centered vertically at the left edge.
            LayoutParams layoutParams = new LayoutParams(DensityUtil2.dpToPx(getContext(),26.0f),DensityUtil2.dpToPx(getContext(),21.0f));
            layoutParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
            addView(logoImageView,layoutParams);

            // Example: if title resolves to "A" but subTitle resolves to "", this test fails and
            // the build falls through to textLogo even though a title exists.
            if (!TextUtils.isEmpty(ScriptFiles.resolveValue(title)) && !TextUtils.isEmpty(ScriptFiles.resolveValue(subTitle))){
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // The title is 9 dp bold and the subtitle 6 dp; both are white at 0.8 alpha,
                // centered and stacked vertically.
                TextView titleTextView = new TextView(getContext());
                titleTextView.setAlpha(0.8f);
                titleTextView.setText(ScriptFiles.resolveValue(title));
                titleTextView.setTextColor(Color.WHITE);
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9.0f);
                titleTextView.setTypeface(null,Typeface.BOLD);
                titleTextView.setGravity(Gravity.CENTER);
                TextView subTitleTextView = new TextView(getContext());
                subTitleTextView.setTextColor(Color.WHITE);
                subTitleTextView.setAlpha(0.8f);
                subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,6.0f);
                subTitleTextView.setText(ScriptFiles.resolveValue(subTitle));
                subTitleTextView.setGravity(Gravity.CENTER);
                linearLayout.addView(titleTextView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.addView(subTitleTextView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                linearParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
                // The 25 dp left margin starts the text block inside the 26 dp logo width, so the
                // text sits against the logo; the 4 dp bottom padding lifts the two-line block
                // above the exact vertical center.
                linearParams.leftMargin = DensityUtil2.dpToPx(getContext(),25);
                linearLayout.setPadding(0,0,0,DensityUtil2.dpToPx(getContext(),4f));
                addView(linearLayout,linearParams);
                // Success is reported once the views are added; an image load that fails, before
                // this or later in its callback, still sends a fail event, so one build can report
                // both.
                statWatermarkSuccess();
            } else if (!TextUtils.isEmpty(ScriptFiles.resolveValue(textLogo))){
                ImageView textImageView = new ImageView(getContext());
                textImageView.setAlpha(0.8f);
                setImage(textImageView,textLogo,"text_logo_fail");
                // The text-logo image is sized 53 x 19 dp and uses the same 25 dp offset as the
                // title block.
                FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(DensityUtil2.dpToPx(getContext(),53),DensityUtil2.dpToPx(getContext(),19));
                linearParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
                linearParams.leftMargin = DensityUtil2.dpToPx(getContext(),25);
                addView(textImageView,linearParams);
                statWatermarkSuccess();
            } else {
                // The icon logo view is already added at this point, so the view shows the logo
                // alone.
                statWatermarkFail("params_error");
            }
        }
    }

    private void setImage(ImageView imageView,String url,String errorMsg){
        // isHttpUrl checks the raw string, while the loader receives the resolved one. Remote images
        // load asynchronously and report failure from the callback. Other values are read from the
        // script's resources by mScriptId, synchronously, and a null bitmap counts as a failure.
        if (ContentUtils.isHttpUrl(url)){
            com.taobao.phenix.intf.b.g().a(ScriptFiles.resolveValue(url)).failListener(new WaterMarkImagePredicate(this, errorMsg)).into(imageView);
        } else {
            Bitmap bitmap = ScriptFiles.loadBitmap(getContext(), mScriptId, url);
            if (bitmap == null) {
                statWatermarkFail(errorMsg);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Returns true without looking at the event; only the errorMsg captured when the image request
     * was made gets reported.
     */
    boolean onImageFailed(String errorMsg, FailureEvent event) {
        statWatermarkFail(errorMsg);
        return true;
    }

    /**
     * Sends no extra map, unlike statWatermarkFail.
     */
    private void statWatermarkSuccess(){
        UsageTracker.track("WaterMarkDecoration", "Watermark_export_Success", null);
    }

    /**
     * Each call builds a new map holding the single errorMsg key, for example "text_logo_fail"
     * when a local text-logo bitmap comes back null.
     */
    public void statWatermarkFail(String errorMsg){
        Map<String,String> extra = new HashMap<>();
        extra.put("errorMsg",errorMsg);
        UsageTracker.track("WaterMarkDecoration", "Watermark_export_Fail", extra);
    }
}
