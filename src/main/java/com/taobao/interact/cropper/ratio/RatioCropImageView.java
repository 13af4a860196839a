/*
 * Stacks a zoomable image view under a CropBorderView and produces the bitmap that lies inside the
 * crop window. The ratio is forwarded to the border view, which fits and draws the window. The
 * image goes to the ZoomImageView, which init sets to CROP mode. getCroppedImage renders only the
 * image child into a view-sized bitmap and cuts out the region held in CropBounds.
 */
package com.taobao.interact.cropper.ratio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class RatioCropImageView extends FrameLayout {
    /**
     * Hot-patch hook; when it is non-null, each method hands its call to it and returns instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;
    //默认X、Y的比例
    public static final int DEFAULT_ASPECT_RATIO_X = 1;
    public static final int DEFAULT_ASPECT_RATIO_Y = 1;
    public static final int DEFAULT_CROP_BORDER_WIDTH = 1;
    //X、Y的比例具体值
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_X, mAspectRatioY = DEFAULT_ASPECT_RATIO_Y;
    //边框视图
    private CropBorderView mCropBorderView;
    //设有手势的缩放显示图片的视图
    private ZoomImageView mZoomImageView;

    //初始化布局
    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // With attachToRoot true, the inflated children are added to this FrameLayout and the
        // returned view is this layout, so findViewById searches those children.
        View cropperView = LayoutInflater.from(context).inflate(R.layout.interact_radio_crop_imageview, this, true);
        mCropBorderView = (CropBorderView) cropperView.findViewById(R.id.CropBorderView);
        mZoomImageView = (ZoomImageView) cropperView.findViewById(R.id.ZoomImageView);
        //ZoomImageView的mode为CROP
        mZoomImageView.setMode(ZoomImageView.Mode.CROP);
    }

    public RatioCropImageView(Context context) {
        super(context);
        init(context);
    }

    public RatioCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RatioCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    //设置X、Y的比例值
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAspectRatio.(II)V", new Object[]{this, new Integer(aspectRatioX), new Integer(aspectRatioY)});
            return;
        }
        // Each setter refits and redraws a window that has already been laid out, so the window is
        // fitted twice, first with the new X and the old Y. A value of 0 or less makes
        // CropBorderView throw; for X, this happens before Y is touched.
        mAspectRatioX = aspectRatioX;
        mCropBorderView.setAspectRatioX(mAspectRatioX);
        mAspectRatioY = aspectRatioY;
        mCropBorderView.setAspectRatioY(mAspectRatioY);
    }

    //设置ZoomImageView的bitmap，{ setImageBitmap、setImageDrawable会重设ZoomImageView的bitmap }
    public void setImageBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImageBitmap.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
        } else if (bitmap != null) {
            mZoomImageView.setImageBitmap(bitmap);
        }
    }

    //设置ZoomImageView的Drawable
    public void setImageDrawable(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setImageDrawable.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
        } else if (drawable != null) {
            mZoomImageView.setImageDrawable(drawable);
        }
    }

    //合成新的bitmap
    public Bitmap getCroppedImage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("getCroppedImage.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        //先生成一个bitmap
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //将ZoomImageView上的内容（bitmap、矩阵变换后的内容）绘制在bitmap、canvas上
        mZoomImageView.draw(canvas);
        //再根据剪切的大小位置合成新的bitmap
        return Bitmap.createBitmap(bitmap, (int) CropBounds.left, (int) CropBounds.top, (int) CropBounds.getWidth(), (int) CropBounds.getHeight());
    }
}
