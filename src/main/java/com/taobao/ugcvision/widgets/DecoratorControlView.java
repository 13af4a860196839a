/*
 * Hosts two square icon children on a GravityLayout: a delete icon with a click callback and a
 * scale icon with a touch listener. Both are built in the constructor, so they exist as soon as
 * the view does. Each icon's handler keeps a back-reference to this view. The touch, rotation,
 * scale, matrix and point fields sit on the instance alongside the icons.
 */
package com.taobao.ugcvision.widgets;

import android.graphics.Matrix;
import android.graphics.Point;

import com.taobao.gpuview.view.BitmapView;
import com.taobao.gpuview.view.GravityLayout;
import com.taobao.ugcvision.element.AssetBitmapLoader;

public class DecoratorControlView extends GravityLayout
{

	private static float minScale = .3f;
	private static float maxScale = 4f;
	/**
	 * Width and height of both icons, also used to derive their top margins.
	 */
	private static int iconSize = 80;

	private BitmapView deleteIcon;
	private BitmapView scaleIcon;

	public DecoratorControlView() {
		super();
		// Children are added here, so a new instance already contains both icons before any
		// listener is set.
		initControls();
	}

	private DecoratorActionListener actionListener;

	private void initControls() {
		deleteIcon = new BitmapView();
		deleteIcon.setBitmap(AssetBitmapLoader.loadBitmap("icon_decor_del.png"));
		deleteIcon.setCallback(new DeleteActionHandler(this));
		deleteIcon.setClickable(true);
		scaleIcon = new BitmapView();
		scaleIcon.setBitmap(AssetBitmapLoader.loadBitmap("icon_decor_scale.png"));
		scaleIcon.setListener(new ScaleDragHandler(this));
		GravityLayoutParams deletelp = new GravityLayoutParams(iconSize, iconSize);
		// Unary minus binds tighter than the shift, so with iconSize 80 this is -80 << 1 = -160, a
		// negative offset of twice the icon size.
		deletelp.topMargin = -iconSize << 1;
		GravityLayoutParams scalelp = new GravityLayoutParams(iconSize, iconSize);
		scalelp.topMargin = -iconSize << 1;
		addChild(deleteIcon, deletelp);
		addChild(scaleIcon, scalelp);
	}

	public void setActionListener(DecoratorActionListener listener) {
		this.actionListener = listener;
	}

	public interface DecoratorActionListener
	{

	}

	private float touchStartX = 0.f;
	private float touchStartY = 0.f;
	private float startRotation = 0f;
	private float startScale = 0f;

	private Matrix matrix = new Matrix();
	private float[] matrixValues = new float[9];
	private Point lastPoint = new Point();
	private Point centerPoint = new Point();
	private Point startPoint = new Point();
	private Matrix workMatrix = new Matrix();
	private float[] workMatrixValues = new float[9];
}
