/*
 * Runs image selection through the system picker. It asks for storage read permission, launches an
 * ACTION_PICK or ACTION_GET_CONTENT chooser, turns the returned URIs into MediaImage entries, and
 * opens an edit preview page with them. The caller drives it in two steps:
 * requestPermissionAndPick, then handleResult from its own onActivityResult. The host activity is
 * finished when permission is denied or nothing usable comes back. Flags fixed at construction
 * choose the intent action, whether a file path is looked up through the media store, and whether
 * image bounds are decoded. Selections over maxCount are trimmed and reported to the tracker.
 */
package com.taobao.taopai.business.image.album;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.TPControllerManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.android.pissarro.permission.PermissionRequest;
import com.taobao.taopai.business.ut.BaseUtTracker;
import com.taobao.taopai.business.ut.ErrorLogger;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.taopai.business.util.PageUrls;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class ImagePicker {
    /**
     * When true, width and height are filled from decoded bounds and images whose bounds cannot be
     * read are dropped; when false both stay 0.
     */
    private final boolean readSize;
    private final int maxCount;
    /**
     * When true, a file path is looked up through the media store DATA column and stored instead
     * of the URI string.
     */
    private final boolean useFilePath;
    /**
     * Chooses ACTION_GET_CONTENT with openable content instead of ACTION_PICK on the external
     * images collection.
     */
    private final boolean useDocumentPicker;

    private final Activity activity;
    private BaseUtTracker tracker;

    public ImagePicker(Activity activity, BaseUtTracker tracker, int maxCount, boolean readSize, boolean useFilePath, boolean useDocumentPicker) {
        this.activity = activity;
        this.tracker = tracker;
        this.maxCount = maxCount;
        this.readSize = readSize;
        this.useFilePath = useFilePath;
        this.useDocumentPicker = useDocumentPicker;
    }

    /**
     * Uses ErrorLogger as tracker and takes the three flags from remote config switches.
     */
    public ImagePicker(Activity activity, int maxCount) {
        this(activity,
                ErrorLogger.TRACKER,
                maxCount,
                TaopaiOrangeConfig.isImageGalleryFallbackRequireImageSize(),
                TaopaiOrangeConfig.isImageGalleryFallbackPreferFilePath(),
                TaopaiOrangeConfig.isImageGalleryFallbackUseActionGetContent()
        );
    }

    /**
     * requestCode comes back to the activity's onActivityResult with the picker result; on denial
     * a toast is shown and the host activity finishes.
     */
    public void requestPermissionAndPick(final int requestCode) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        String rationale = activity.getString(R.string.taopai_pissarro_album_rational_str);
        PermissionRequest.with(activity, permissions)
                .setRationale(rationale)
                .onGranted(new Runnable() {
                    @Override
                    public void run() {
                        launchPicker(requestCode);
                    }
                })
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastRes(activity, R.string.taopai_pissarro_album_rational_str);
                        activity.finish();
                    }
                })
                .execute();
    }

    private void launchPicker(int requestCode) {
        Intent intent;
        if (useDocumentPicker) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is requested only when more than one image is allowed; either
            // action may still return extra items, which handleResult trims.
            if (maxCount > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (maxCount > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        Intent chooser = Intent.createChooser(intent, activity.getString(R.string.taopai_label_pick_image));
        activity.startActivityForResult(chooser, requestCode);
    }

    /**
     * @param requestCode request code for the preview activity
     */
    public void handleResult(int resultCode, Intent data, final int requestCode) {
        // A non-OK result code, or a result from which no image could be built, ends the host
        // activity.
        if (Activity.RESULT_OK == resultCode) {
            ArrayList<MediaImage> images = extractImages(activity, data);
            if (!images.isEmpty()) {

                // Keeps the first maxCount items. For example, with maxCount 3 and 5 picked, the
                // report says actual=5, the last two are removed, and three go to the preview.
                if (images.size() > maxCount) {
                    reportCountLimit(images.size());
                    while (images.size() > maxCount) {
                        images.remove(images.size() - 1);
                    }
                }

                launchPreview(images, requestCode);
                return;
            }
        }

        // Result null or canceled.
        finishActivity(activity);
    }

    private void reportCountLimit(int actualCount) {
        tracker.reportError("IMAGE_COUNT_LIMIT_EXCEEDED",
                "", null, "limit=" + maxCount + " actual=" + actualCount);
        // A failing toast is only logged, so trimming and the preview still proceed.
        try {
            ToastUtil.showFormattedToast(activity, R.string.taopai_toast_image_count_limit_exceeded, maxCount);
        } catch (Throwable e) {
            tracker.logThrowable(e);
        }
    }

    @NonNull
    private ArrayList<MediaImage> extractImages(Context context, Intent data) {
        ArrayList<MediaImage> images = new ArrayList<>();

        if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0, n = clipData.getItemCount(); i < n; ++i) {
                    ClipData.Item item = clipData.getItemAt(i);
                    if (item != null) {
                        Uri uri = item.getUri();
                        if (uri != null) {
                            MediaImage image = toMediaImage(context, uri, null);
                            if (image != null) {
                                images.add(image);
                            }
                        }
                    }
                }
            }

            if (images.isEmpty()) {
                Uri uri = data.getData();
                String type = data.getType();
                MediaImage image = toMediaImage(context, uri, type);
                if (image != null) {
                    images.add(image);
                }
            }
        }

        return images;
    }

    @Nullable
    private MediaImage toMediaImage(@NonNull Context context,
                                    @Nullable Uri uri, @Nullable String type) {
        if (uri == null) {
            return null;
        }

        String filePath = null;
        // A failed lookup is logged and treated as no path, so the URI string is stored instead.
        if (useFilePath) {
            try {
                filePath = resolveFilePath(context, uri);
            } catch (Throwable e) {
                tracker.logThrowable(e);
            }
        }

        int width = 0;
        int height = 0;
        // Bounds are read from the file path first and from a content stream second; if both fail
        // the image is skipped entirely.
        if (readSize) {
            BitmapFactory.Options options = null;
            if (filePath != null) {
                options = decodeBounds(filePath);
            }

            if (options == null) {
                options = decodeBoundsFromStream(context, uri);
            }

            if (options == null) {
                return null;
            }

            width = options.outWidth;
            height = options.outHeight;
        }

        if (type == null) {
            type = "image/jpeg";
        }

        // The stored path is the resolved file path when one was found, else the URI's string
        // form.
        MediaImage image = new MediaImage(Long.MIN_VALUE,
                filePath != null ? filePath : uri.toString(), 0L, "", type, width, height);
        return image;
    }

    /**
     * Reads the DATA column from the first row only. A failed query or missing column throws out
     * to toMediaImage, which logs it. An empty value, or a path that is not an existing regular
     * file, is reported and gives null.
     */
    private String resolveFilePath(Context context, Uri uri) throws Throwable {
        String path = null;
        try (Cursor cursor = context.getContentResolver()
                .query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                path = cursor.getString(idx);
            }
        }

        if (path == null || !new File(path).isFile()) {
            tracker.reportErrorMessage("CONTENT_URI_FILE_PATH", "", "uri=" + uri + " path=" + path);
            return null;
        }

        return path;
    }

    @Nullable
    private BitmapFactory.Options decodeBounds(String filePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only dimensions are read and no pixels are allocated; non-positive sizes mean the
            // file could not be decoded, so null makes the caller try the stream.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }

            return options;
        } catch (Throwable e) {
            tracker.logThrowable(e);
        }

        return null;
    }

    @Nullable
    private BitmapFactory.Options decodeBoundsFromStream(Context context, Uri uri) {
        // The stream is closed by try-with-resources; open or decode errors are logged and give
        // null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }

            return options;
        } catch (Throwable e) {
            tracker.logThrowable(e);
        }

        return null;
    }

    public void launchPreview(ArrayList<MediaImage> images, final int requestCode) {
        Bundle bundle = getIntentBundle();
        // The default page applies when no params are in the host intent. Otherwise the checks run
        // in order: degrade flag, fitting-room scene, the "puzzle" scene, then a lookup by
        // bizScene.
        String pageUrl = PageUrls.imageEditAltUrl;
        // The params are read from the host activity's extras, where
        // ImageGalleryActivity.initParams stores them.
        TaopaiParams taopaiParams = (TaopaiParams)bundle.getSerializable("pissaro_taopai_param");
        if (null != taopaiParams) {
            if (taopaiParams.isDegradeTaopai) {
                pageUrl = PageUrls.degradeImageEditUrl;
            } else if (taopaiParams.isOnionFittingRoomBizScene()) {
                pageUrl = PageUrls.poseEditUrl;
            } else if ("puzzle".equals(taopaiParams.uniSence)){
                pageUrl = PageUrls.puzzleUrl;
            }else{
                pageUrl = PageUrls.getPageUrl(taopaiParams.bizScene, activity);
            }
        }

        Bundle extras = new Bundle();
        extras.putSerializable("pissaro_taopai_param", taopaiParams);

        // Paths keep selection order, after trimming.
        String[] paths = new String[images.size()];
        for (int i = 0; i < images.size(); ++i) {
            paths[i] = images.get(i).getPath();
        }
        extras.putStringArray("pic_path", paths);

        // The full image list travels as parcelables only when the params do not route to another
        // bundle; the path array is always sent.
        if (!taopaiParams.toOtherBundle()) {
            extras.putParcelableArrayList("PREVIEW_CHECKED", images);
        }
        // The preview's result returns to the host activity with this requestCode.
        TPControllerManager.getInstance(activity).navigateForResult(pageUrl, extras, requestCode);
    }

    @NonNull
    private Bundle getIntentBundle() {
        Intent intent = activity.getIntent();
        Bundle bundle = null;
        if (null != intent) {
            try {
                bundle = intent.getExtras();
            } catch (Throwable e) {
                // ignore
            }
        }
        if (null == bundle) {
            bundle = new Bundle();
        }
        return bundle;
    }

    private static void finishActivity(Activity activity) {
        activity.finish();
    }

}
