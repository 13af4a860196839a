/*
 * Shows the captured photo from BitmapCache's secondary slot and lets the user retake, edit or
 * apply it. Apply either returns an already edited file path or, depending on config and feature
 * checks, opens a clip screen or a multi-edit screen, or saves the bitmap to a file in the
 * background. A successful edit fills imagePath, and once it is set it takes priority over the
 * cached bitmap for both apply and edit. finishWithImage broadcasts the single image path, sets
 * RESULT_OK and closes, while a successful clip or multi-edit closes with RESULT_OK alone.
 */
package com.taobao.android.pissarro.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.BitmapCache;
import com.taobao.taopai.business.image.crop.ImageClipActivity;
import com.taobao.android.pissarro.album.ImageMultipleEditActivity;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.util.ConfigChecks;
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.homeai.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CameraPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView previewImage;
    /**
     * Null until the editor returns successfully; after that, apply and edit use this file instead
     * of the cached bitmap.
     */
    private String imagePath;
    /**
     * Read once when the activity is constructed, so config changes made later are not seen here.
     */
    private Config config = PissarroSettings.getInstance().getConfig();

    public static void finishWithImageOf(CameraPreviewActivity activity, String imagePath) {
        activity.finishWithImage(imagePath);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features and flags must be set before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pissarro_camera_preview_activity);
        initViews();

        Map<String, String> properties = new HashMap<>();
        properties.put("spm-cnt", "a2116i.11566225");
        properties.put("bizid", PissarroSettings.getInstance().getConfig().getBizId());
        PissarroSettings.getInstance().getEditor();
        PissarroSettings.getInstance().getEditor();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView edit = (TextView) findViewById(R.id.edit);
        edit.setOnClickListener(this);
        // The edit button is shown only when preview editing is enabled and at least one feature
        // is on; otherwise GONE removes it from the layout.
        if (config.isPreviewEditEnabled() && ConfigChecks.isAnyFeatureOn()) {
            edit.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.GONE);
        }
        previewImage = (ImageView) findViewById(R.id.preview);
        // The bitmap must already be in the secondary slot; this screen does not load it from
        // disk.
        previewImage.setImageBitmap(BitmapCache.getSecondaryBitmap());

        findViewById(R.id.anew).setOnClickListener(this);
        findViewById(R.id.apply).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retake just closes, without setting a result.
        if (id == R.id.anew) {
            finish();
        } else if (id == R.id.apply) {
            // With preview editing enabled, apply returns the edited file or a saved copy of the
            // bitmap; otherwise applyNewImage decides between clipping, multi-edit or a direct
            // save.
            if (config.isPreviewEditEnabled()) {
                applyImage();
            } else {
                applyNewImage();
            }
        } else if (id == R.id.edit) {
            openEdit();
        }
    }

    private void applyImage() {
        // TextUtils.isEmpty treats null and "" alike, so before any edit the bitmap is saved
        // instead.
        if (!TextUtils.isEmpty(imagePath)) {
            finishWithImage(imagePath);
        } else {
            processBitmapAsync();
        }
    }

    private void finishWithImage(String imagePath) {
        ImagePickerUtils.sendSingleImageResult(this, imagePath);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * -1 means Activity.RESULT_OK
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            switch (requestCode) {
                case 133:
                    // A successful edit returns its output path, which replaces the bitmap in the
                    // preview and is what later apply or edit calls use.
                    imagePath = data.getStringExtra("IMAGE_PATH");
                    PissarroSettings.getDelegate().displayImage(imagePath, null, previewImage);
                    break;
                case 135:
                // A successful clip or multi-edit closes this screen with RESULT_OK and no image
                // path of its own.
                case 136:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void applyNewImage() {
        // The clip check runs first, so it wins when both clip and multi-edit are available; if
        // neither is available, the bitmap is saved directly.
        if (ConfigChecks.isEnabled()) {
            openClip();
        } else if (ConfigChecks.isMultiFeatureOn()) {
            openMultipleEdit();
        } else {
            processBitmapAsync();
        }
    }

    private void openEdit() {
        Intent intent = new Intent(this, ImageMultipleEditActivity.class);
        if (TextUtils.isEmpty(imagePath)) {
            // Without a file, the editor is told to use the runtime bitmap, so the secondary
            // bitmap is copied into the primary slot first.
            intent.putExtra("RUNTIME_BITMAP", true);
            BitmapCache.setPrimaryBitmap(BitmapCache.getSecondaryBitmap());
        } else {
            intent.putExtra("RUNTIME_BITMAP", false);
            intent.putExtra("IMAGE_PATH", imagePath);
        }
        intent.putExtra("FROM_CAMERA_PREVIEW", true);
        startActivityForResult(intent, 133);
    }

    private void openClip() {
        Intent intent = new Intent(this, ImageClipActivity.class);
        // Unlike the edit paths, nothing is copied into the primary slot before the clip screen
        // opens.
        intent.putExtra("RUNTIME_BITMAP", true);
        startActivityForResult(intent, 136);
    }

    private void openMultipleEdit() {
        Intent intent = new Intent(this, ImageMultipleEditActivity.class);
        intent.putExtra("RUNTIME_BITMAP", true);
        // The same primary-slot copy as in openEdit, done before launching for request 135.
        BitmapCache.setPrimaryBitmap(BitmapCache.getSecondaryBitmap());
        startActivityForResult(intent, 135);
    }

    /**
     * Saves the preview bitmap in the background and finishes with the saved file.
     */
    private void processBitmapAsync() {
        new AsyncTask<Bitmap, Void, String>() {

            private WeakReference<CameraPreviewActivity> activityRef;

            @Override
            protected void onPreExecute() {
                // The reference is taken on the UI thread before the background work starts.
                activityRef = new WeakReference<>(CameraPreviewActivity.this);
            }

            @Override
            protected String doInBackground(Bitmap... params) {
                // params[0] is the secondary bitmap passed to execute, wrapped in a drawable for
                // saveAsFile.
                BitmapDrawable drawable = new BitmapDrawable(getResources(), params[0]);
                return ImagePickerUtils.saveAsFile(activityRef.get(), drawable);
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the UI thread and finishes with whatever path saveAsFile returned.
                finishWithImage(result);
            }
        }.execute(BitmapCache.getSecondaryBitmap());
    }

    @Override
    public void onResume() {
        super.onResume();
        PissarroSettings.getInstance().getEditor();
    }

    @Override
    public void onPause() {
        super.onPause();
        PissarroSettings.getInstance().getEditor();
    }
}
