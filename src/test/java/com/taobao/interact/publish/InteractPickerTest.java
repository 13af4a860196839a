package com.taobao.interact.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.R;
import com.taobao.interact.cropper.ratio.RatioCropImageView;
import com.taobao.interact.publish.activity.ImageChoiceActivity;
import com.taobao.interact.publish.activity.ImageCropActivity;
import com.taobao.interact.publish.activity.ImageFilterActivity;
import com.taobao.interact.publish.activity.ImageMultiActivity;
import com.taobao.interact.publish.activity.ImagePreviewActivity;
import com.taobao.interact.publish.bean.BitmapHolder2;
import com.taobao.interact.publish.fragment.ImageMultiFragment;
import com.taobao.interact.publish.fragment.ImagePreviewFragment;
import com.taobao.interact.publish.bean.ImageSnapshot;
import com.taobao.interact.publish.service.BitmapSize;
import com.taobao.interact.publish.service.PublishConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tb.ImageCompressor;
import tb.IntentHelper;
import tb.PublishEnvironment;

/**
 * interact's picture picker: the choice sheet, the multi picker over the media store, the
 * picked pictures' preview, the crop page and the filter page's result.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractPickerTest {

    /** The device's pictures: two, in one folder. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/b.jpg", "Camera", 20L});
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg", "Camera", 10L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void reset() {
        PublishEnvironment.getInstance().setPublishConfig(null);
        BitmapHolder2.clear();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void theChoiceSheetsAlbumOpensTheMultiPickerWhenThePicturesMayBeRead() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageChoiceActivity sheet = Robolectric.buildActivity(ImageChoiceActivity.class).setup().get();
        assertNotNull(sheet.findViewById(R.id.button_camera));
        sheet.findViewById(R.id.button_gallery).performClick();
        Intent next = shadowOf(sheet).getNextStartedActivity();
        assertEquals(ImageMultiActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theMultiPickerListsTheStoresPicturesAndAPickCountsOnItsBar() throws Exception {
        Robolectric.setupContentProvider(Pictures.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PublishEnvironment.getInstance().setPublishConfig(new PublishConfig.Builder().setMultiable2(true).setMaxMultiCount2(3).build());
        final ImageMultiActivity activity = Robolectric.buildActivity(ImageMultiActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.image_grid);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("imageMulti") instanceof ImageMultiFragment);

        // the camera cell first, then the pictures newest first
        assertTrue(((ImageSnapshot) grid.getAdapter().getItem(0)).isJumpCameraActivity());
        assertEquals("/sdcard/DCIM/b.jpg", ((ImageSnapshot) grid.getAdapter().getItem(1)).getPath());
        assertEquals("All pictures", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        View cell = grid.getAdapter().getView(1, null, grid);
        grid.performItemClick(cell, 1, 1);
        assertTrue(activity.findViewById(R.id.button_complete).isEnabled());
        assertEquals("1", ((TextView) activity.findViewById(R.id.text_number)).getText().toString());

        // the camera cell takes a photo
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("com.taobao.interact.publish.activity.ImageCaptrueActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePreviewPagesThePickedPicturesAndBackHandsBackThoseStillPicked() {
        List<ImageSnapshot> picked = Arrays.asList(new ImageSnapshot("/sdcard/a.jpg", 1), new ImageSnapshot("/sdcard/b.jpg", 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class).putExtra("KEY_IMAGE", JSON.toJSONString(picked));
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("imagePreview") instanceof ImagePreviewFragment);
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.text_number)).getText().toString());
        activity.findViewById(R.id.image_checked).performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.text_number)).getText().toString());

        activity.findViewById(R.id.layout_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<ImageSnapshot> back = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("KEY_IMAGESNAPSHOT");
        assertEquals(1, back.size());
        assertEquals("/sdcard/b.jpg", back.get(0).getPath());
    }

    @Test
    public void aRecreatedPreviewKeepsOnePreviewPage() {
        List<ImageSnapshot> picked = Arrays.asList(new ImageSnapshot("/sdcard/a.jpg", 1), new ImageSnapshot("/sdcard/b.jpg", 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class).putExtra("KEY_IMAGE", JSON.toJSONString(picked));
        org.robolectric.android.controller.ActivityController<ImagePreviewActivity> controller = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        int pages = 0;
        for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            pages += f instanceof ImagePreviewFragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    @Test
    public void aRecreatedCropPageKeepsOneCropperWithThePicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "again.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropActivity.class).setData(Uri.fromFile(file));
        final org.robolectric.android.controller.ActivityController<ImageCropActivity> controller = Robolectric.buildActivity(ImageCropActivity.class, intent).setup();
        idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("cropper") != null);
        controller.recreate();
        // the picture is loaded again for the new page
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        int croppers = 0;
        for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            croppers += "cropper".equals(f.getTag()) ? 1 : 0;
        }
        assertEquals(1, croppers);
    }

    @Test
    public void theCropPageShowsThePictureInTheCropView() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropActivity.class)
                .putExtra("KEY_IMAGE", JSON.toJSONString(new ImageSnapshot(file.getAbsolutePath(), 1)));
        final ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        idleUntil(() -> activity.findViewById(R.id.RatioCropImageView) != null);
        assertTrue(activity.findViewById(R.id.RatioCropImageView) instanceof RatioCropImageView);
    }

    @Test
    public void theFilterPagesConfirmHandsThePictureBackAsThePick() throws Exception {
        final List<ArrayList<ImageSnapshot>> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.<ImageSnapshot>getParcelableArrayListExtra("KEY_IMAGESNAPSHOT"));
            }
        }, new IntentFilter(IntentHelper.ACTION_RESULT));
        BitmapHolder2.setBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        ImageFilterActivity activity = Robolectric.buildActivity(ImageFilterActivity.class).setup().get();
        activity.findViewById(R.id.next_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(1, got.size());
        assertTrue(new File(got.get(0).get(0).getPath()).length() > 0);
    }

    @Test
    public void theCameraChannelAsksTheCameraForAShotAndSendsItToTheCropPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        com.taobao.interact.publish.activity.ImageCaptrueActivity activity =
                Robolectric.buildActivity(com.taobao.interact.publish.activity.ImageCaptrueActivity.class).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        assertEquals(2, asked.requestCode);

        // the default request crops: the shot goes to the crop page
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        assertNotNull(crop.getData());
    }

    @Test
    public void theGalleryChannelOpensTheSystemPickerAndAPlainPickClosesIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        PublishEnvironment.getInstance().setPublishConfig(new PublishConfig.Builder().setRequestCrop2(false).setRequestFilter2(false).build());
        com.taobao.interact.publish.activity.ImageGalleryActivity activity =
                Robolectric.buildActivity(com.taobao.interact.publish.activity.ImageGalleryActivity.class).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals(1, asked.requestCode);

        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/none.jpg"))));
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPlainGalleryPickHandsThePictureBackAsThePick() {
        final List<ArrayList<ImageSnapshot>> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.<ImageSnapshot>getParcelableArrayListExtra("KEY_IMAGESNAPSHOT"));
            }
        }, new IntentFilter(IntentHelper.ACTION_RESULT));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        PublishEnvironment.getInstance().setPublishConfig(new PublishConfig.Builder().setRequestCrop2(false).setRequestFilter2(false).build());
        com.taobao.interact.publish.activity.ImageGalleryActivity activity =
                Robolectric.buildActivity(com.taobao.interact.publish.activity.ImageGalleryActivity.class).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();

        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/a.jpg"))));
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, got.size());
        assertEquals("/sdcard/a.jpg", got.get(0).get(0).getPath());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPictureWithinTheTargetSizeIsHandedBackAsItIs() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        PublishConfig config = new PublishConfig.Builder().setTargetSize2(new BitmapSize(100, 100)).build();
        ImageSnapshot back = ImageCompressor.compressOne(new ImageSnapshot(file.getAbsolutePath(), 1), config,
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "small.jpg"));
        assertEquals(file.getAbsolutePath(), back.getPath());
    }

    @Test
    public void aParceledConfigKeepsItsStickerIds() {
        PublishConfig config = new PublishConfig.Builder().setStickerIds2(Arrays.asList("7", "9")).build();
        android.os.Parcel parcel = android.os.Parcel.obtain();
        config.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PublishConfig back = PublishConfig.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(Arrays.asList("7", "9"), back.getStickerIds());
    }

    @Test
    public void aFixedRatioPutsThePictureInTheRatioCropper() throws Exception {
        PublishEnvironment.getInstance().setPublishConfig(new PublishConfig.Builder()
                .setAspectRatio2(new com.taobao.interact.publish.service.AspectRatio(4, 3)).build());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ratio.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropActivity.class).setData(Uri.fromFile(file));
        final ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("cropper") != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("cropper")
                instanceof com.taobao.interact.publish.fragment.RatioCropperFragment);
    }
}
