/*
 * Shows the image named by the "IMAGE_PATH" extra in a crop view, lets the user crop it, and
 * returns the saved crop's path as the activity result. onCreate sets up the toolbar and crop view
 * before it starts the asynchronous load, so the load callback can reach the view through
 * getCropView. Confirming the crop hands the bitmap to an ImageSaveTask. Its result sets RESULT_OK
 * with the saved path and, unless "isSelectFileFromLocation" is set, routes on to an editor page.
 * A missing path, a failed load, a null bitmap or a failed save each just finish the activity, and
 * any pending load is disposed in onDestroy.
 */
package com.taobao.taopai.business.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.BaseControllerActivity;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.crop.view.PissarroCropView;
import com.taobao.taopai.business.image.external.AspectRatio;
import com.taobao.taopai.business.image.external.BitmapSize;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.ExternalEvents;
import com.taobao.taopai.business.image.util.DisplayUtils2;
import com.taobao.taopai.business.util.PageUrls;

import java.io.File;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import app.core.ImageConfigManager;
import app.media.DisplayOptions2;
import app.media.ImageLoader8;

/**
 * 封装通用的图片裁剪Activity.
 */
public class ImageClipActivity extends BaseControllerActivity {

    private PissarroCropView cropView;
    /**
     * Crop settings are read once, when the activity is constructed; setupToolbar uses only their
     * aspect ratio.
     */
    private Config mConfig = ImageConfigManager.getInstance().getConfig();
    /**
     * Holds the subscription of the in-flight image load so that onDestroy can dispose it; it
     * stays null if loading never started.
     */
    private Disposable mLoadDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that it applies to the
        // inflated layout.
        setTheme(R.style.Theme_AppBase_Light);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_clip_activity);
        getWindow().setBackgroundDrawable( new ColorDrawable( 0xFF000000 ));
        // setupToolbar also looks up the crop view, so it must run before loadImage, whose success
        // callback uses that view.
        setupToolbar();
        final String imagePath = getIntent().getStringExtra("IMAGE_PATH");
        // An empty or missing path closes the screen without calling setResult, so the caller
        // receives RESULT_CANCELED.
        if(TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }

        loadImage(imagePath);
    }

    private void loadImage(String imagePath){
        BitmapSize size = DisplayUtils2.getDisplaySize(this);
        // The loader is asked for a bitmap bounded by the display size returned by DisplayUtils2.
        DisplayOptions2 options = new DisplayOptions2.Builder().setSize(size.getWidth(), size.getHeight()).build();
        findViewById(android.R.id.content).setEnabled(false);
        // The observer is raw, so the success value arrives as Object and is cast to
        // BitmapDrawable; the loader must deliver that type.
        ImageLoader8.fetchBitmap(imagePath,options).subscribe(new SingleObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                mLoadDisposable = d;
            }

            @Override
            public void onSuccess(Object drawable) {
                showBitmap((BitmapDrawable)drawable);
            }

            @Override
            public void onError(Throwable e) {
                // Any load error ends the activity with no result.
                finish();
            }
            public void showBitmap(final BitmapDrawable drawable) {
                Bitmap bitmap = drawable.getBitmap();
                // A drawable that has no bitmap is treated like a failed load.
                if( bitmap != null) {
                    getCropView(ImageClipActivity.this).getCropImageView()
                            .setImageBitmap(bitmap);
                } else {
                    finish();
                }
            }

        });
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.taopai_pissarro_gray));
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.tp_edit_cut));
        Drawable drawable = toolbar.getNavigationIcon();
        if(drawable != null) {
            // SRC_ATOP paints the gray over the icon's opaque pixels and keeps its alpha, so the
            // icon matches the title color.
            drawable.setColorFilter(getResources().getColor(R.color.taopai_pissarro_gray), PorterDuff.Mode.SRC_ATOP);
        }
        cropView = (PissarroCropView) findViewById(R.id.cropview);
        AspectRatio aspectRatio = mConfig.getAspectRatio();
        // A fixed ratio is applied only when both components are positive; otherwise the crop view
        // keeps its default mode. For example, 3 and 4 give a target of 3f / 4 = 0.75. The float
        // cast prevents integer division, which would give 0.
        if(aspectRatio != null && aspectRatio.getAspectRatioX() > 0 && aspectRatio.getAspectRatioY() > 0) {
            // 固定比例裁剪，关闭自由裁剪
            cropView.getOverlayView().setFreestyleCropMode(0);
            cropView.getCropImageView().setTargetAspectRatio( (float)aspectRatio.getAspectRatioX() / aspectRatio.getAspectRatioY());
            cropView.getCropImageView().setImageToWrapCropBounds(false );
        }

        TextView forward = (TextView) findViewById(R.id.ensure);
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipped flag is recorded before cropping, so it is set even if the crop or
                // the save then fails.
                ExternalEvents.ImageEditStatsReporter.setImageClipped(true);
                Bitmap bitmap = getCropView(ImageClipActivity.this).getCroppedBitmap();
                // A null crop result closes the screen without setting a result.
                if(bitmap == null) {
                    finish();
                    return;
                }
                // The bitmap is saved on a background thread. onPostExecute runs on the main
                // thread, so it can call setResult and finish directly.
                new ImageSaveTask(ImageClipActivity.this) {
                    @Override
                    protected void onPostExecute(String path) {
                        // The save counts only if a path came back and that file exists on disk;
                        // otherwise the activity finishes with no result.
                        if(path != null && new File(path).exists()) {
                            Intent intent = new Intent();
                            intent.putExtra("IMAGE_PATH", path);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            // The result is already set at this point. Callers that pass
                            // "isSelectFileFromLocation" as true only get the path back; all other
                            // callers also get the editor page opened.
                            if (!getIntent().getBooleanExtra("isSelectFileFromLocation", false)) {
                                launchEditor(path);
                            }
                        } else {
                            finish();
                        }
                    }

                }.execute(bitmap);
            }
        });
    }

    private void launchEditor(String path){
        // launchEditor reads bizScene from these params, so the launching intent must carry the
        // "pissaro_taopai_param" extra. The params are forwarded unchanged to the next page.
        TaopaiParams taopaiParams = (TaopaiParams) getIntent().getSerializableExtra("pissaro_taopai_param");
        Bundle params = new Bundle();
        params.putSerializable("pissaro_taopai_param",taopaiParams);
        params.putString("IMAGE_PATH",path);
        String edit = PageUrls.getPageUrl(taopaiParams.bizScene, this);
        // The target URL comes from PageUrls for the params' bizScene, and the route uses request
        // code 132 with the tag "imageEdit".
        ControllerHolder.getController(this).routeWithCode(
                edit,
                params,
                132,
                "imageEdit");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button finishes as a cancel, and the item is still passed on to super.
            case android.R.id.home:
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Disposing stops an unfinished load from calling back into the destroyed activity.
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * This static accessor is used by the anonymous callbacks. It returns null until setupToolbar
     * has run.
     */
    public static PissarroCropView getCropView(ImageClipActivity activity){
        return activity.cropView;
    }
}
