/*
 * Turns a DecorationModel into a tree of child views and places that tree in a LayerContainer.
 * setData stores the model and calls parseData, which applies the model's own animators to this
 * element. It then builds one ImageView per image entry and one TextView per text entry, tagging
 * each with its model entry and applying that entry's animators. attachToLayer later sizes and
 * positions the element from the same model, applying its scale and rotation. setData must
 * therefore run before attachToLayer, getDecorationType or getData return anything useful.
 */
package com.taobao.ugcvision.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.gpuview.DebugLog;
import com.taobao.ugcvision.script.models.AnimatorModel;
import com.taobao.ugcvision.script.models.DecorationModel;
import com.taobao.ugcvision.script.models.ImageModel;
import com.taobao.ugcvision.script.models.TextModel;

import app.core.AnimatorApplier;
import app.core.DecorationEventListener;
import app.core.DecorationView;
import app.core.LayerContainer;
import app.core.ScriptFiles;

public class NDecoratorElement extends NEditableElement implements DecorationView
{
	private static final String TAG = "NDecoratorElement";
	private DecorationModel mDecoratorModel;
	private TextClickListener mTextClickListener;
	private Resources mResource;
	/**
	 * Script identifier passed to ScriptFiles when loading bitmaps for images whose source is a
	 * plain file reference.
	 */
	private String mScriptId;
	
	public void setEventListener(DecorationEventListener listener) {
}

	public interface TextClickListener
	{

	}

	public NDecoratorElement(Context context,String scriptId) {
		super(context);
		mScriptId = scriptId;
	}

	public void setData(DecorationModel model) {
		mDecoratorModel = model;
		parseData();
	}

	@Override
	public DecorationModel getData() {
		return mDecoratorModel;
	}

	public void update(String key, Object value) {

	}


	public String getDecorationType() {
		// Dereferences the model, so calling this before setData throws a NullPointerException.
		return this.mDecoratorModel.type;
	}

	@Override
	public void attachToLayer(LayerContainer layer) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mDecoratorModel.getAdaptedWidth(), mDecoratorModel.getAdaptedHeight());
		lp.gravity = mDecoratorModel.gravity;
		lp.rightMargin = mDecoratorModel.getAdaptedMarginRight();
		lp.bottomMargin = mDecoratorModel.getAdaptedMarginBottom();
		lp.leftMargin = mDecoratorModel.getAdaptedMarginLeft();
		lp.topMargin = mDecoratorModel.getAdaptedMarginTop();
		// The single model scale is applied to both axes, so the element keeps its aspect ratio.
		setScaleX(mDecoratorModel.scale);
		setScaleY(mDecoratorModel.scale);
		setRotation(mDecoratorModel.rotate);
		layer.addView2(this, lp);
	}

	@Override
	public void detachFromLayer(LayerContainer layer) {
		layer.removeView2(this);
	}

	private void parseData() {
		// Animators for the whole element are applied before any child exists; each child's own
		// animators are applied after it is added.
		if (mDecoratorModel.animators != null) {
			for (AnimatorModel animator : mDecoratorModel.animators) {
				AnimatorApplier.applyAnimator(this, animator);
			}
		}
		if (mDecoratorModel.images != null) {
			for (ImageModel image : mDecoratorModel.images) {
				ImageView imv = new ImageView(getContext());
				imv.setTag(image);
				// Variable-reference sources are resolved first and handed to the image loader
				// chain, which targets imv. Other sources are loaded as a bitmap from this
				// script's files before setImageBitmap is called.
				if (ScriptFiles.isVariableReference(image.src)) {
					com.taobao.phenix.intf.b.g().a(ScriptFiles.resolveValue(image.src)).into(imv);
				} else {
					imv.setImageBitmap(ScriptFiles.loadBitmap(getContext(), mScriptId, image.src));
				}
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(image.getAdaptedWidth(), image.getAdaptedHeight());
				lp.leftMargin = image.getAdaptedMarginLeft();
				lp.topMargin = image.getAdaptedMarginTop();
				lp.bottomMargin = image.getAdaptedMarginBottom();
				lp.rightMargin = image.getAdaptedMarginRight();
				lp.gravity = image.gravity;
				addView(imv, lp);
				if (image.animators != null) {
					for (AnimatorModel animator : image.animators) {
						AnimatorApplier.applyAnimator(imv, animator);
					}
				}
			}
		}
		if (mDecoratorModel.texts != null) {
			for (TextModel text : mDecoratorModel.texts) {
				TextView txv = new TextView(getContext());
				txv.setTag(text);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(text.getAdaptedWidth(), text.getAdaptedHeight());
				lp.gravity = text.gravity;
				lp.leftMargin = text.getAdaptedMarginLeft();
				lp.topMargin = text.getAdaptedMarginTop();
				lp.bottomMargin = text.getAdaptedMarginBottom();
				lp.rightMargin = text.getAdaptedMarginRight();
				// Pixel units keep the already adapted font size from being scaled again by the
				// display's text scale.
				txv.setTextSize(TypedValue.COMPLEX_UNIT_PX,text.getAdaptedFontSize());
				txv.setText(ScriptFiles.resolveValue(text.content));
                // When textColor is null or empty, the TextView keeps its default color.
                if (!TextUtils.isEmpty(text.textColor)) {
                    txv.setTextColor(ScriptFiles.parseColor(text.textColor));
                }
				addView(txv, lp);

				// Returning true on ACTION_DOWN makes this TextView the target for the rest of
				// that gesture; every other action returns false.
				txv.setOnTouchListener((v, event) -> {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						DebugLog.debug("DecoratorElement", new String[]{"gpuview touch"});
						return true;

					}
					return false;
				});

				if (text.animators != null) {
					for (AnimatorModel animator : text.animators) {
						AnimatorApplier.applyAnimator(txv, animator);
					}
				}
			}
		}
	}

	public void setOnTextClickListener(TextClickListener listener) {
		this.mTextClickListener = listener;
	}

}
